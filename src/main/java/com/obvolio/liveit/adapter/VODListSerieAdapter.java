/*
 * Lists series entries in a RecyclerView with a name search, using the same pair of full and
 * filtered lists as VODListInfoAdapter: getFilter swaps the filtered list, and binding and
 * counting read only that list. Every row uses one layout whatever the orientation setting. A tap
 * on the detail button hands the entry to goFilmDetailInfo of VODListSeriesPrimActivity, while a
 * tap on the name, the row or linearLayout2 hands it to goFilmTemporadas. From any other context
 * these taps do nothing.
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
import com.obvolio.liveit.activity.VODListSeriesPrimActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VODListSerieAdapter extends RecyclerView.Adapter<VODListSerieAdapter.MyViewHolder> implements Filterable {
    public View rootView;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context context;
    private SessionManager mSessionManager;
    AlertDialog alert;
    /**
     * Entries currently shown. It starts as the same object as mArrayList and is only ever
     * replaced by publishResults.
     */
    private List<ListJornaisInfoSetterGetter> mFilteredList;
    /**
     * Full list from the caller. Each query searches this list from scratch.
     */
    private ArrayList<ListJornaisInfoSetterGetter> mArrayList;
    /**
     * Set to the tapped entry right before it is handed to the activity.
     */
    private ListJornaisInfoSetterGetter mFilterChannelSetterGetter;
    JSONObject jsonURLList;
    private MethodCollection methodCollection;

    public VODListSerieAdapter(Context context, ArrayList<ListJornaisInfoSetterGetter> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        mSessionManager = new SessionManager(context);
        mFilterChannelSetterGetter = new ListJornaisInfoSetterGetter();
        methodCollection = new MethodCollection(context);

        // Until a filter publishes, the shown list and the full list are one object.
        this.mFilteredList = mArrayList;
    }

    @Override
    public Filter getFilter() {

        // performFiltering runs on a worker thread and publishResults on the UI thread, following
        // Android's Filter contract.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<ListJornaisInfoSetterGetter> resultList;

                // An empty query restores the full list object itself.
                if (charString.isEmpty()) {

                    resultList = mArrayList;
                } else {

                    ArrayList<ListJornaisInfoSetterGetter> filteredList = new ArrayList<>();

                    for (ListJornaisInfoSetterGetter item : mArrayList) {

                        // Case-insensitive substring match on the trimmed name, e.g. the query
                        // "the" finds " The Wire ". The query itself is not trimmed.
                        if ((item.getName().toLowerCase().trim()).contains(charString.toLowerCase())) {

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
                // Swapping the list and rebinding every row refreshes the positions the click
                // listeners captured.
                mFilteredList = (ArrayList<ListJornaisInfoSetterGetter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always the non-series list layout, whatever the orientation and series settings, so
        // every view the holder binds must exist in it.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A blank image value gets a round badge with the name's first letter in a random colour,
        // which can change on each rebind.
        if (mFilteredList.get(position).getImagem().trim().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(mFilteredList.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            final String imageUrl = mFilteredList.get(position).getImagem();
            // An image value of exactly "1" loads the bundled login_logo. Any other URL that fails
            // shows noimagefound, with no http retry as in VODListInfoAdapter.
            if (!imageUrl.equals("1")) {
                Picasso.with(context)
                        .load(imageUrl)
                        .error(R.drawable.noimagefound)
                        .into(holder.channel_logo_list);
            } else {
                Picasso.with(context)
                        .load(R.drawable.login_logo)
                        .error(R.drawable.noimagefound)
                        .into(holder.channel_logo_list);
            }
        }

        // With numbering on, num 3 and name "Lost" show as "3. Lost".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(mFilteredList.get(position).getNum() + ". " + mFilteredList.get(position).getName());
        } else {
            holder.tv_channel_name_list.setText(mFilteredList.get(position).getName());
        }

        // The detail button stays in its layout's visibility and gets a listener for every entry;
        // there is no info check here.
        holder.view_detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = mFilteredList.get(position);

                if (context instanceof VODListSeriesPrimActivity) {
                    ((VODListSeriesPrimActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }
            }
        });

        // Both subtitle lines are filled on every bind, so a recycled row never keeps text from an
        // earlier entry.
        holder.tv_subtitle.setText("Classificação" + ": " + mFilteredList.get(position).getRating() + " - Realização" + ": " + mFilteredList.get(position).getRealisado());
        holder.tv_estreia.setText("Categoria(s)" + ": " + mFilteredList.get(position).getCategoria() + " - Director" + ": " + mFilteredList.get(position).getDirector());

        // The name, the row and linearLayout2 all call goFilmTemporadas with the entry found at
        // the bind-time position when the tap happens.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = mFilteredList.get(position);

                if (context instanceof VODListSeriesPrimActivity) {
                    ((VODListSeriesPrimActivity) context).goFilmTemporadas(mFilterChannelSetterGetter);
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = mFilteredList.get(position);

                if (context instanceof VODListSeriesPrimActivity) {
                    ((VODListSeriesPrimActivity) context).goFilmTemporadas(mFilterChannelSetterGetter);
                }

            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = mFilteredList.get(position);

                if (context instanceof VODListSeriesPrimActivity) {
                    ((VODListSeriesPrimActivity) context).goFilmTemporadas(mFilterChannelSetterGetter);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the RecyclerView sizes itself to the filter result.
        return mFilteredList.size();
    }

    /**
     * Finds its views once per inflated row; an id missing from the layout leaves that field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list, tv_subtitle, tv_estreia;
        ImageView channel_logo_list;
        LinearLayout linearLayout2;
        ImageButton view_detail_info;

        public MyViewHolder(View view) {
            super(view);
            tv_channel_name_list = (TextView) view.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) view.findViewById(R.id.channel_logo_list);
            tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            tv_estreia = (TextView) view.findViewById(R.id.tv_estreia);
            linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
            view_detail_info = (ImageButton) view.findViewById(R.id.view_detail_info);


        }
    }
}
