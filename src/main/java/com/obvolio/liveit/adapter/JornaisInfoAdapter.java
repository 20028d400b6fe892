/*
 * Binds ListJornaisInfoSetterGetter items into RecyclerView rows that show a name and a logo. The
 * item's image value is loaded by Picasso as a complete URL, or a round letter badge is drawn when
 * it is blank. Tapping the name, the row or linearLayout2 stores only the item's image in the
 * SessionManager and then calls setInfoProgram on the host JornaisInfoActivity. The context passed
 * in must therefore be that activity.
 */
package com.obvolio.liveit.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.JornaisInfoActivity;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class JornaisInfoAdapter extends RecyclerView.Adapter<JornaisInfoAdapter.MyViewHolder> {
    private ArrayList<ListJornaisInfoSetterGetter> list_item;
    private Context context;
    /**
     * Holds the last tapped item; each click replaces it before its image goes to the session.
     */
    private ListJornaisInfoSetterGetter mFilterChannelSetterGetter;
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;
    AlertDialog alert;
    JSONObject jsonURLList;
    private String playing_url;
    private String stream_id;
    String realURL = "";
    String canalType = "";

    /**
     * The MATERIAL palette gives each letter badge a random colour, so a badge can change colour
     * on each bind.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    /**
     * The list reference itself is kept, and every click handler casts context to
     * JornaisInfoActivity.
     */
    public JornaisInfoAdapter(Context context, ArrayList<ListJornaisInfoSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListJornaisInfoSetterGetter();
        this.mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.archive_jornais_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JornaisInfoAdapter.MyViewHolder myViewHolder, final int position) {

        // With the session's isChannelnoselected flag set, the label is the name joined to itself
        // with ". ", otherwise it is the name alone.
        if (mSessionManager.isChannelnoselected()) {
            myViewHolder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());
        } else {
            myViewHolder.tv_channel_name_list.setText(list_item.get(position).getName());
        }

        // getImagem must not be null here, and for a blank image getName must be non-empty because
        // charAt(0) is read for the badge letter.
        if (list_item.get(position).getImagem().trim().equals("")) {
            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            myViewHolder.channel_logo_list.setImageDrawable(textDrawable);
        } else {
            // Unlike JornaisGetAdapter, the image value is loaded as given, with no path
            // prepended; a failed load shows noimagefound.
            String imgURL = list_item.get(position).getImagem();
            Picasso.with(context)
                    .load(imgURL)
                    .error(R.drawable.noimagefound)
                    .into(myViewHolder.channel_logo_list);
        }

        // The name, the whole row and linearLayout2 share one action: store the tapped item's
        // image, then let the activity refresh.
        myViewHolder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                // Only the image is stored, so setInfoProgram sees the other session values from
                // whatever set them before.
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                JornaisInfoActivity activity = (JornaisInfoActivity) context;
                activity.setInfoProgram();
            }
        });

        // Same action as the name tap, for a tap anywhere on the row.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                JornaisInfoActivity activity = (JornaisInfoActivity) context;
                activity.setInfoProgram();

            }
        });
        // Same action again, for taps that land on linearLayout2.
        myViewHolder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                JornaisInfoActivity activity = (JornaisInfoActivity) context;
                activity.setInfoProgram();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }

    /**
     * Looks up the name, logo and linearLayout2 views once per created row so binding does not
     * search for them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_channel_name_list;
        ImageView channel_logo_list;
        LinearLayout linearLayout2;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_channel_name_list = (TextView) itemView.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) itemView.findViewById(R.id.channel_logo_list);
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.linearLayout2);
        }
    }
}
