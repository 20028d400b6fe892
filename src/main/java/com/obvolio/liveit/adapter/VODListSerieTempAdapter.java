/*
 * Shows a filterable list of video-on-demand entries, each row with an image, a title, and lines
 * for rating, duration, category and release. The constructor keeps the full list and starts the
 * visible list as that same object. getFilter builds a Filter whose results replace the visible
 * list and redraw every row, and each bind, click handler and item count reads that visible list.
 * Tapping the title, the row or its inner layout passes the entry's stream URL and name to
 * MethodCollection, while the info button hands the entry to the hosting
 * VODListSeriesTempActivity.
 */
package com.obvolio.liveit.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.VODListSeriesTempActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VODListSerieTempAdapter extends RecyclerView.Adapter<VODListSerieTempAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list given to the constructor; filtering always scans this list, so one query never
     * narrows the results of the next.
     */
    private ArrayList<ListJornaisInfoSetterGetter> mArrayList;
    /**
     * Rows currently shown; binding and getItemCount read only this list, so it must be replaced
     * whenever the filter publishes.
     */
    private List<ListJornaisInfoSetterGetter> mFilteredList;
    private Context context;
    private SessionManager mSessionManager;
    /**
     * Holds the last entry whose info button was tapped; the empty instance made in the
     * constructor is replaced on the first tap.
     */
    private ListJornaisInfoSetterGetter mFilterChannelSetterGetter;
    public View rootView;
    private MethodCollection methodCollection;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    AlertDialog alert;
    JSONObject jsonURLList;

    public VODListSerieTempAdapter(Context context, ArrayList<ListJornaisInfoSetterGetter> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;
        this.mSessionManager = new SessionManager(context);
        mFilterChannelSetterGetter = new ListJornaisInfoSetterGetter();
        methodCollection = new MethodCollection(context);
        // Starts as the same list object as the full list, so before any filtering every entry is
        // shown.
        this.mFilteredList = arrayList;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Item names are lowercased and trimmed, then tested for containing the query as
                // given, so a name "Lost " matches the query "los".
                String charString = charSequence.toString();
                ArrayList<ListJornaisInfoSetterGetter> resultList;

                // An empty query returns the full list itself rather than a copy, which brings
                // back every row.
                if (charString.isEmpty()) {

                    resultList = mArrayList;

                } else {

                    ArrayList<ListJornaisInfoSetterGetter> filteredList = new ArrayList<>();

                    for (ListJornaisInfoSetterGetter item : mArrayList) {

                        if (item.getName().toLowerCase().trim().contains(charString)) {

                            filteredList.add(item);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering; swapping the reference and then
                // calling notifyDataSetChanged redraws all rows from the new list.
                mFilteredList = (ArrayList<ListJornaisInfoSetterGetter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list,tv_subtitle, tv_estreia;
        ImageView channel_logo_list;
        LinearLayout linearLayout2;
        ImageButton view_detail_info;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_channel_name_list = (TextView) itemView.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) itemView.findViewById(R.id.channel_logo_list);
            tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tv_estreia = (TextView) itemView.findViewById(R.id.tv_estreia);
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.linearLayout2);
            view_detail_info = (ImageButton) itemView.findViewById(R.id.view_detail_info);
        }
    }

    @Override
    public VODListSerieTempAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passes false because RecyclerView attaches the row itself; the latest inflated view is
        // also kept in rootView.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod, parent, false);

        return new VODListSerieTempAdapter.MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(VODListSerieTempAdapter.MyViewHolder holder, final int position) {


        // A blank image field draws a round badge with the name's first letter, uppercased, on a
        // random material color, so "lost" gets "L"; this needs a non-empty name, and the color is
        // picked again each time the row is bound.
        if (mFilteredList.get(position).getImagem().trim().equals("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(mFilteredList.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);


        } else {
            String image = mFilteredList.get(position).getImagem();
            // The value "1" selects the bundled login logo; any other value is loaded by Picasso
            // as a URL, which shows noimagefound if the load fails.
            if (image.equals("1")) {
                Picasso.with(context).load(R.drawable.login_logo).error(R.drawable.noimagefound).into(holder.channel_logo_list);
            } else {
                Picasso.with(context).load(image).error(R.drawable.noimagefound).into(holder.channel_logo_list);
            }
        }

        // With the session flag set, the number comes before the name, joined by ". ", so number 2
        // and "Lost" show as "2. Lost".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(mFilteredList.get(position).getNum() + ". " + mFilteredList.get(position).getName());
        } else {
            holder.tv_channel_name_list.setText(mFilteredList.get(position).getName());
        }


        // Tapping the title plays the entry's stream URL under its name.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                methodCollection.playWhenPlayerFilmesLista(mFilteredList.get(position).getStream_url(), mFilteredList.get(position).getName());

            }
        });

        holder.view_detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the tapped entry, but the detail screen opens only when the context is a
                // VODListSeriesTempActivity; in any other host the tap only updates the field.
                mFilterChannelSetterGetter = mFilteredList.get(position);

                if (context instanceof VODListSeriesTempActivity) {
                    ((VODListSeriesTempActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }
            }
        });

        // Builds the subtitle from the rating and duration getters, so rating "12" and duration
        // "90 min" produce the rating label, "12", " - ", the duration label, then "90 min".
        holder.tv_subtitle.setText("Classifica\u00e7\u00e3o: "+mFilteredList.get(position).getRating()+" - Dura\u00e7\u00e3o: "+mFilteredList.get(position).getDuracao());

        // Combines the category and release values in the same label-value form as the subtitle
        // line.
        holder.tv_estreia.setText("Categoria(s): "+mFilteredList.get(position).getCategoria()+" - Estreia: "+mFilteredList.get(position).getRealisado());

        // The row and its inner layout repeat the title's play action, so a tap anywhere on the
        // row starts playback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerFilmesLista(mFilteredList.get(position).getStream_url(), mFilteredList.get(position).getName());
            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerFilmesLista(mFilteredList.get(position).getStream_url(), mFilteredList.get(position).getName());
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the visible list, so after a filter this is the number of matches.
        return mFilteredList.size();
    }


}
