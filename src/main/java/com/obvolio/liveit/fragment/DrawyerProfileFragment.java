package com.obvolio.liveit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.SessionManager;

public class DrawyerProfileFragment extends Fragment {

    private View rootView;
    TextView tv_email_admin;
    Button btn_website;
    private String  website;
    RelativeLayout email_row,website_row;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SessionManager mSessionManager = new SessionManager(getActivity());
        rootView = inflater.inflate(R.layout.fragment_drawyer_profile, container, false);
        tv_email_admin = rootView.findViewById(R.id.tv_email_admin);
        btn_website = (Button) rootView.findViewById(R.id.btn_lwebsite);
        // The listener reads website when the button is clicked, not when it is attached, so the
        // assignment further down is what it opens.
        btn_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(website));
                startActivity(i);
            }
        });
        email_row = (RelativeLayout)rootView.findViewById(R.id.relative_8);
        website_row= (RelativeLayout)rootView.findViewById(R.id.relative_9);

        // "email" is treated as "no address". INVISIBLE hides the row but keeps its space in the
        // layout, so the rows below do not move up.
        if (mSessionManager.getEmailAdmin().equals("email")){
            tv_email_admin.setText("");
            email_row.setVisibility(View.INVISIBLE);
        }else{
            tv_email_admin.setText(mSessionManager.getEmailAdmin());
        }
        if (mSessionManager.getWebSite().equals("http://")){
            btn_website.setText("");
            website_row.setVisibility(View.INVISIBLE);
        }else{
            website = mSessionManager.getWebSite();
            btn_website.setText(mSessionManager.getWebSite());
        }

        TextView tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        TextView tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        TextView tv_expiry_date = (TextView) rootView.findViewById(R.id.tv_expiry_date);
        TextView tv_trail_account = (TextView) rootView.findViewById(R.id.tv_trail_account);
        TextView tv_max_connections = (TextView) rootView.findViewById(R.id.tv_max_connections);

        // Values are shown as the login stored them.
        tv_username.setText(mSessionManager.getUserName());
        tv_status.setText(mSessionManager.getUserStatus());
        tv_expiry_date.setText(mSessionManager.getUserExpiryDate());
        tv_trail_account.setText(mSessionManager.getUserIsTrial());
        tv_max_connections.setText(mSessionManager.getUserMaxConnections());


        // Returns the inflated view, which the fragment also keeps in rootView.
        return rootView;
    }
}
