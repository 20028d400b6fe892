/*
 * Binds a list of radio entries to rows inflated from archive_thumbnail_list and starts playback
 * when a row is tapped. onCreateViewHolder inflates a row, and MyViewHolder looks up its child
 * views once. onBindViewHolder then fills the name label, subtitle and logo for one position and
 * installs click handlers. Each handler copies the tapped entry's id, stream URL and name into
 * adapter fields and passes the URL and name to MethodCollection.playWhenPlayerRadios. The
 * constructor keeps the caller's list by reference, so the owner must call the adapter's notify
 * methods after changing it.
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
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListRadiosSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.MyViewHolder> {

    /**
     * Rows to show. This is the caller's own list, not a copy, and getItemCount follows its size.
     */
    private ArrayList<ListRadiosSetterGetter> list_item;
    private Context context;
    /**
     * Read on every bind to choose the label format.
     */
    private SessionManager mSessionManager;
    private String playing_url;
    private MethodCollection methodCollection;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    /**
     * Starts as an empty instance and is overwritten by each tap, so it always holds the last
     * tapped entry.
     */
    private ListRadiosSetterGetter mFilterChannelSetterGetter;
    String nomeData="";
    JSONObject jsonURLList;
    private String stream_id;




    /**
     * The session and MethodCollection helpers are built once from the given context and shared by
     * every row.
     */
    public RadioAdapter(Context context, ArrayList<ListRadiosSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListRadiosSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public RadioAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RadioAdapter.MyViewHolder holder, final int position) {

        // When the session flag is set, the label repeats the name around a period, so "Alpha"
        // shows as "Alpha. Alpha". Otherwise the bare name is shown.
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getRadios_name() + ". " + list_item.get(position).getRadios_name());

        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getRadios_name());

        }
        holder.tv_channel_description.setText(list_item.get(position).getRadios_desc());




        // Empty or whitespace-only image text falls back to a round letter tile. getRadios_imagem
        // must not be null here. The name must be non-empty because charAt(0) reads its first
        // letter; "radio x" gives "R".
        if (list_item.get(position).getRadios_imagem().trim().equals("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getRadios_name().charAt(0)).toUpperCase()
                            , colorGenerator.getRandomColor());

            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            // The stored image value is a file name appended to a fixed logos folder. Picasso
            // shows noimagefound if the download fails.
            String imgURL= "http://media-host.example/Logos/"+list_item.get(position).getRadios_imagem();

            Picasso.with(context).load(imgURL).error(R.drawable.noimagefound).into(holder.channel_logo_list);
        }

        // A child view with its own click listener handles taps in its area before the row does.
        // That is why the same play action is set on the name, the whole row and linearLayout2, so
        // every region behaves alike.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when this row was bound. The tapped entry, its id,
                // URL and name are stored in adapter fields before playback starts, so the last
                // tap wins.
                mFilterChannelSetterGetter = list_item.get(position);
                stream_id = mFilterChannelSetterGetter.getRadios_id();
                String urlData = list_item.get(position).getRadios_url();
                nomeData = list_item.get(position).getRadios_name();

                playing_url = urlData;
                methodCollection.playWhenPlayerRadios(playing_url, nomeData);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);
                stream_id = mFilterChannelSetterGetter.getRadios_id();
                String urlData = list_item.get(position).getRadios_url();
                nomeData = list_item.get(position).getRadios_name();

                playing_url = urlData;
                methodCollection.playWhenPlayerRadios(playing_url, nomeData);

            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);
                stream_id = mFilterChannelSetterGetter.getRadios_id();
                String urlData = list_item.get(position).getRadios_url();
                nomeData = list_item.get(position).getRadios_name();

                playing_url = urlData;
                methodCollection.playWhenPlayerRadios(playing_url, nomeData);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero rows when the list is empty.
        return list_item.size();
    }


    /**
     * Caches the row's child views so binding does not search the layout each time.
     * tv_channel_description maps to the tv_subtitle view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_channel_name_list,tv_channel_description;
        LinearLayout linearLayout2;
        ImageView channel_logo_list;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_channel_name_list = itemView.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = itemView.findViewById(R.id.channel_logo_list);
            tv_channel_description=itemView.findViewById(R.id.tv_subtitle);
            linearLayout2= itemView.findViewById(R.id.linearLayout2);

        }
    }


}
