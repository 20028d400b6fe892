/*
 * Shows a fixed, unfiltered list of series entries as rows with a title and an image or a letter
 * badge. A tap on a row's title, on the row itself or on its inner layout stores that entry. It
 * then passes the entry's name and getCanal value to the hosting VODListSeriesActivity through
 * setInfoProgram. Each click handler casts the context to that activity without a check, so the
 * adapter must be built with it.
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
import com.obvolio.liveit.activity.VODListSeriesActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VODListSeriesGetAdapter extends RecyclerView.Adapter<VODListSeriesGetAdapter.MyViewHolder>{

    /**
     * The constructor stores the caller's list reference, and binding and the count read it
     * directly.
     */
    private ArrayList<ListJornaisGetSetterGetter> list_item;
    private Context context;
    private SessionManager mSessionManager;
    /**
     * Last tapped entry; it starts as an empty instance from the constructor and is replaced on
     * each tap.
     */
    private ListJornaisGetSetterGetter mFilterChannelSetterGetter;
    public View rootView;
    private MethodCollection methodCollection;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    public VODListSeriesGetAdapter(Context context, ArrayList<ListJornaisGetSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListJornaisGetSetterGetter();
        this.mSessionManager = new SessionManager(context);
        this.methodCollection = new MethodCollection(context);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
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

    @Override
    public VODListSeriesGetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates archive_thumbnail_list, whose rows hold only the title, image and inner layout
        // that this holder looks up.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list, parent, false);

        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(VODListSeriesGetAdapter.MyViewHolder holder, final int position) {

        // With the session flag set, the title is getName, then ". ", then getName again;
        // otherwise it is just the name.
        if(mSessionManager.isChannelnoselected())
        {
            holder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());
        }else
        {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());
        }

        // A blank image field gets a round badge with the uppercased first letter on a random
        // material color, which needs a non-empty name. The value "1" loads the bundled login
        // logo, and any other value is loaded as a URL with noimagefound on error.
        if (list_item.get(position).getImagem().trim().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);

        } else {
                String image = list_item.get(position).getImagem();
            if(image.equals("1"))
            {
                Picasso.with(context).load(R.drawable.login_logo).error(R.drawable.noimagefound).into(holder.channel_logo_list);
            }else
            {
                Picasso.with(context).load(image).error(R.drawable.noimagefound).into(holder.channel_logo_list);
            }
        }

        // The three listeners below do the same thing, so the title, the whole row and the inner
        // layout all select the entry.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);
                // The cast throws ClassCastException if the context is any other Context.
                VODListSeriesActivity activity = (VODListSeriesActivity) context;
                activity.setInfoProgram(mFilterChannelSetterGetter.getName(), mFilterChannelSetterGetter.getCanal());

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);
                VODListSeriesActivity activity = (VODListSeriesActivity) context;
                activity.setInfoProgram(mFilterChannelSetterGetter.getName(), mFilterChannelSetterGetter.getCanal());

            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);
                VODListSeriesActivity activity = (VODListSeriesActivity) context;
                activity.setInfoProgram(mFilterChannelSetterGetter.getName(), mFilterChannelSetterGetter.getCanal());

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the constructor's list, since this adapter never filters.
        return list_item.size();
    }

}
