/*
 * Shows live TV channels in archive_thumbnail_list rows and tells the hosting TVActivity which
 * channel was tapped. onBindViewHolder builds the label and picks one of three logo paths: a
 * letter tile for blank image text, a bundled drawable for a marker value, or a remote load with a
 * second attempt on failure. Click handlers on the name, the row and linearLayout2 cast the
 * context to TVActivity and call setInfoProgram with the entry's name and channel. The adapter
 * therefore only works inside that activity.
 */
package com.obvolio.liveit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.TVActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressWarnings("All")
public class TVGetAdapter extends RecyclerView.Adapter<TVGetAdapter.MyViewHolder> {

    private ArrayList<ListJornaisGetSetterGetter> list_item;


    private Context context;
    private SessionManager mSessionManager;

    private MethodCollection methodCollection;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private ListJornaisGetSetterGetter mFilterChannelSetterGetter;




    /**
     * The helpers are built once from the given context and reused by every row.
     */
    public TVGetAdapter(Context context, ArrayList<ListJornaisGetSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListJornaisGetSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public TVGetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TVGetAdapter.MyViewHolder holder, final int position) {

        // With the session flag set, the label is the channel followed by the name. Channel "5"
        // and name "News" give "5. News".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getCanal() + ". " + list_item.get(position).getName());

        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());

        }

        // Blank image text gives a round tile of the name's first letter, upper-cased, so the name
        // must not be empty.
        if (list_item.get(position).getImagem().trim().equals("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase()
                            , colorGenerator.getRandomColor());

            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            final String imageUrl = list_item.get(position).getImagem();
            // Both values are final so the Picasso callback below can still reach them after this
            // bind returns.
            final ImageView reiImag= holder.channel_logo_list;

            // "1" stands for the app's own logo
            if (imageUrl.equals("1")){
                Picasso.with(context).load(R.drawable.login_logo).error(R.drawable.noimagefound).into(holder.channel_logo_list);

            }else{
                // The first attempt sets no error drawable, and a failure is handled in onError.
                Picasso.with(context).load(imageUrl)
                        .into(holder.channel_logo_list, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // Retry the image over plain http
                                String httpImageUrl=imageUrl.replaceAll("https","http");

                                Picasso.with(context).load(httpImageUrl).error(R.drawable.login_logo).into(reiImag);

                            }
                        });

            }

        }

        // The same action is set on all three views because a child view with its own listener
        // receives taps in its area before the row does.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Throws ClassCastException when the context is not a TVActivity.
                TVActivity activity = (TVActivity) context;
                activity.setInfoProgram(list_item.get(position).getName(),list_item.get(position).getCanal());

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TVActivity activity = (TVActivity) context;
                activity.setInfoProgram(list_item.get(position).getName(),list_item.get(position).getCanal());
            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TVActivity activity = (TVActivity) context;
                activity.setInfoProgram(list_item.get(position).getName(),list_item.get(position).getCanal());

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is empty, so no rows are drawn.
        return list_item.size();
    }


    /**
     * Caches the row's name label, logo and linearLayout2 so reused rows skip the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_channel_name_list;
        LinearLayout linearLayout2;
        ImageView channel_logo_list;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_channel_name_list = itemView.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = itemView.findViewById(R.id.channel_logo_list);
            linearLayout2 = itemView.findViewById(R.id.linearLayout2);


        }
    }



}
