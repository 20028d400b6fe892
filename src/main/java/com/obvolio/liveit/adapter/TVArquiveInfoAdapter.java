/*
 * Lists playable entries in archive_thumbnail_list rows and plays the one that is tapped.
 * onBindViewHolder fills the name and logo, then binds the same handler to the name text, the row
 * and linearLayout2. The handler reads the entry at the bound position and passes its stream URL
 * and name to MethodCollection.playWhenPlayerGravacao. The constructor creates that helper once
 * from the given context. The entry list is the caller's own, and its size gives the row count.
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
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class TVArquiveInfoAdapter extends RecyclerView.Adapter<TVArquiveInfoAdapter.MyViewHolder> {

    private ArrayList<ListJornaisInfoSetterGetter> list_item;
    private Context context;
    private SessionManager mSessionManager;
    private String playing_url;
    private MethodCollection methodCollection;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private ListJornaisInfoSetterGetter mFilterChannelSetterGetter;
    String realURL= "";
    String canalType="";
    JSONObject jsonURLList;
    AlertDialog alert;

    private String stream_id;

    /**
     * The session and MethodCollection helpers are created once here and shared by all rows.
     */
    public TVArquiveInfoAdapter(Context context, ArrayList<ListJornaisInfoSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListJornaisInfoSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public TVArquiveInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TVArquiveInfoAdapter.MyViewHolder holder, final int position) {

        // When the session flag is set, the name is doubled, so "Ep 1" becomes "Ep 1. Ep 1".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());

        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());

        }

        // Blank image text (spaces only counts as blank) draws a letter tile from the first
        // character of the name, which must be non-empty. Any other value is treated as a complete
        // image URL.
        if (list_item.get(position).getImagem().trim().equals("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase()
                            , colorGenerator.getRandomColor());

            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            String img = list_item.get(position).getImagem();

            // If loading fails, Picasso puts noimagefound in the logo view.
            Picasso.with(context).load(img).error(R.drawable.noimagefound).into(holder.channel_logo_list);
        }

        // Each of the three handlers reads list_item at click time, using the position captured
        // when the row was bound. They are duplicated because a child view with a listener
        // consumes taps in its area.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerGravacao(list_item.get(position).getStream_url(),list_item.get(position).getName());

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerGravacao(list_item.get(position).getStream_url(),list_item.get(position).getName());
            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerGravacao(list_item.get(position).getStream_url(),list_item.get(position).getName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }


    /**
     * Holds the name label, logo and linearLayout2, found once when the row is inflated.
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
