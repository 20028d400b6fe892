/*
 * Binds video-on-demand list items into a RecyclerView that shows a name, optionally prefixed by
 * the item's channel value, and either a remote image or a letter tile. Tapping the name, the
 * inner layout or the row stores the tapped item and asks the host VODListActivity to show its
 * programme info. The context passed in must therefore be a VODListActivity.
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
import com.obvolio.liveit.activity.VODListActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Unlike the TV adapter it has no filtering, so the list passed in is the one shown.
 */
public class VODListGetAdapter extends RecyclerView.Adapter<VODListGetAdapter.MyViewHolder> {

    private ArrayList<ListJornaisGetSetterGetter> list_item;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context context;

    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    /**
     * Holds the item from the most recent tap; it starts as an empty record and is only read right
     * after being set.
     */
    private ListJornaisGetSetterGetter mFilterChannelSetterGetter;


    /**
     * Keeps the caller's list object, so changes the caller makes to it show up after the adapter
     * is notified.
     */
    public VODListGetAdapter(Context context, ArrayList<ListJornaisGetSetterGetter> arrayList_item) {
        this.context = context;
        this.list_item = arrayList_item;
        this.mFilterChannelSetterGetter = new ListJornaisGetSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list;
        ImageView channel_logo_list;
        LinearLayout linearLayout2;

        public MyViewHolder(View view) {
            super(view);
            tv_channel_name_list = (TextView) view.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) view.findViewById(R.id.channel_logo_list);
            linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses one thumbnail layout for every row, whatever the session's orientation setting.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list, parent, false);

        return new MyViewHolder(rootView);


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // When the channel-number option is on, the number comes before the name, joined by ". ".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getCanal() + ". " + list_item.get(position).getName());
        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());
        }

        // A blank image gets a letter tile, which needs a non-empty name for charAt(0). Any other
        // value is loaded as the item's image address, with noimagefound on error.
        if (list_item.get(position).getImagem().trim().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            final String imageUrl = list_item.get(position).getImagem();

            // Picasso loads the image without blocking and swaps in noimagefound if the address
            // cannot be loaded.
            Picasso.with(this.context).load(imageUrl).error(R.drawable.noimagefound).into(holder.channel_logo_list);


        }

        // All three click targets do the same thing, so a tap on any part of the row opens the
        // item's programme info.
        holder.tv_channel_name_list.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFilterChannelSetterGetter = list_item.get(position);
                        VODListActivity context = (VODListActivity) VODListGetAdapter.this.context;
                        // The item's channel value is passed as the identifier the activity uses
                        // to look up programme info.
                        context.setInfoProgram(mFilterChannelSetterGetter.getName(), mFilterChannelSetterGetter.getCanal());

                    }
                });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                VODListActivity context = (VODListActivity) VODListGetAdapter.this.context;
                context.setInfoProgram(mFilterChannelSetterGetter.getName(), mFilterChannelSetterGetter.getCanal());
            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                VODListActivity context = (VODListActivity) VODListGetAdapter.this.context;
                context.setInfoProgram(mFilterChannelSetterGetter.getName(), mFilterChannelSetterGetter.getCanal());
            }
        });


    }


    @Override
    public int getItemCount() {
        // Row count equals the size of the list given to the constructor.
        return list_item.size();
    }


}
