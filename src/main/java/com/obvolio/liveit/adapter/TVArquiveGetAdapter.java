/*
 * Shows archived TV entries in archive_thumbnail_list rows and, on tap, hands the chosen entry's
 * details to the hosting TVArquiveActivity. onBindViewHolder sets the name label and logo for one
 * position, then installs identical click handlers on the name text, the row and linearLayout2.
 * Each handler casts the adapter's context to TVArquiveActivity and calls setInfoProgram with the
 * entry's name, stream URL, web site, image and channel. The adapter must therefore be built with
 * that activity as its context. The entry list is held by reference, and its size drives
 * getItemCount.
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
import com.obvolio.liveit.activity.TVArquiveActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TVArquiveGetAdapter extends RecyclerView.Adapter<TVArquiveGetAdapter.MyViewHolder> {

    private ArrayList<ListJornaisGetSetterGetter> list_item;


    private Context context;
    private SessionManager mSessionManager;

    private MethodCollection methodCollection;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    /**
     * Holds the last tapped entry. It starts as an empty instance, so it is not null before the
     * first tap.
     */
    private ListJornaisGetSetterGetter mFilterChannelSetterGetter;




    /**
     * The helpers are created once here from the given context and shared by all rows.
     */
    public TVArquiveGetAdapter(Context context, ArrayList<ListJornaisGetSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListJornaisGetSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public TVArquiveGetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TVArquiveGetAdapter.MyViewHolder holder, final int position) {

        // With the session flag set, the name is shown twice joined by ". ", so "News" becomes
        // "News. News".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());

        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());

        }

        // Empty or blank image text gives a round tile with the upper-cased first letter of the
        // name, so the name needs at least one character. Any other value is loaded as a full URL,
        // with noimagefound shown on failure.
        if (list_item.get(position).getImagem().trim().equals("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase()
                            , colorGenerator.getRandomColor());

            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            String img = list_item.get(position).getImagem();

            Picasso.with(context).load(img).error(R.drawable.noimagefound).into(holder.channel_logo_list);
        }

        // The same handler is set on three views because a child with a listener takes taps on its
        // own area before the row sees them.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);

                // Throws ClassCastException if the adapter was created with any context other than
                // a TVArquiveActivity.
                TVArquiveActivity activity = (TVArquiveActivity) context;
                activity.setInfoProgram(mFilterChannelSetterGetter.getName(),mFilterChannelSetterGetter.getStream_url(),mFilterChannelSetterGetter.getWebSite(),mFilterChannelSetterGetter.getImagem(),mFilterChannelSetterGetter.getCanal());

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                TVArquiveActivity activity = (TVArquiveActivity) context;
                activity.setInfoProgram(mFilterChannelSetterGetter.getName(),mFilterChannelSetterGetter.getStream_url(),mFilterChannelSetterGetter.getWebSite(),mFilterChannelSetterGetter.getImagem(),mFilterChannelSetterGetter.getCanal());

            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                TVArquiveActivity activity = (TVArquiveActivity) context;
                activity.setInfoProgram(mFilterChannelSetterGetter.getName(),mFilterChannelSetterGetter.getStream_url(),mFilterChannelSetterGetter.getWebSite(),mFilterChannelSetterGetter.getImagem(),mFilterChannelSetterGetter.getCanal());

            }
        });

    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }


    /**
     * Looks up the name label, logo and linearLayout2 once per inflated row, for reuse across
     * binds.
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
