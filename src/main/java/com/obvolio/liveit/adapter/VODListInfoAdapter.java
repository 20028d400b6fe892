/*
 * Feeds a RecyclerView with video-on-demand entries and lets a text query narrow them by name. The
 * adapter keeps the full list and a filtered view of it; getFilter replaces the filtered view, and
 * getItemCount and onBindViewHolder read only that view, so every position refers to the current
 * filter result. SessionManager settings choose the row layout in onCreateViewHolder and the
 * fields that onBindViewHolder fills, and they are read again on each call rather than cached.
 * Taps on a row either start playback through MethodCollection or hand the entry to
 * VODListInfoActivity for its detail screen.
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
import com.obvolio.liveit.activity.VODListInfoActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VODListInfoAdapter extends RecyclerView.Adapter<VODListInfoAdapter.MyViewHolder> implements Filterable {
    public View rootView;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context context;
    private SessionManager mSessionManager;
    AlertDialog alert;
    /**
     * Entries currently shown. It starts as the very same list object as mArrayList and is only
     * ever replaced by publishResults, never edited here.
     */
    private List<ListJornaisInfoSetterGetter> mFilteredList;
    /**
     * Full list from the caller. The filter always searches this one, so a new query never narrows
     * an earlier result further.
     */
    private ArrayList<ListJornaisInfoSetterGetter> mArrayList;
    /**
     * Receives the entry whose detail button was tapped just before it is passed on; the
     * constructor's empty instance is replaced on the first such tap.
     */
    private ListJornaisInfoSetterGetter mFilterChannelSetterGetter;
    JSONObject jsonURLList;
    private MethodCollection methodCollection;

    public VODListInfoAdapter(Context context, ArrayList<ListJornaisInfoSetterGetter> mArrayList) {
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

        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread, so only publishResults changes the list the adapter shows.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<ListJornaisInfoSetterGetter> resultList;

                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {

                    resultList = mArrayList;
                } else {

                    ArrayList<ListJornaisInfoSetterGetter> filteredList = new ArrayList<>();

                    for (ListJornaisInfoSetterGetter item : mArrayList) {

                        // Case-insensitive substring match on the trimmed name. The query is
                        // lowercased but not trimmed, so "ma" matches " Matrix " while "ma " does
                        // not.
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
                // Swaps the shown list and rebinds every row, which also refreshes the positions
                // captured by click listeners.
                mFilteredList = (ArrayList<ListJornaisInfoSetterGetter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The series flag is stored as a string. With orientation 0 the row layout differs between
        // series and non-series lists, while 1 and 2 use the square and grid layouts in both
        // cases.
        if (mSessionManager.getSeries().equals("false")) {
            if (mSessionManager.getorientationVODList() == 0) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod, parent, false);
            } else if (mSessionManager.getorientationVODList() == 1) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod_quadrado, parent, false);
            } else if (mSessionManager.getorientationVODList() == 2) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod_grade, parent, false);
            }
        } else {
            if (mSessionManager.getorientationVODList() == 0) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_v, parent, false);
            } else if (mSessionManager.getorientationVODList() == 1) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod_quadrado, parent, false);
            } else if (mSessionManager.getorientationVODList() == 2) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_thumbnail_list_vod_grade, parent, false);
            }
        }
        // rootView is a shared field that holds the most recently inflated row.
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A blank image value (after trimming) gets a round badge with the name's first letter,
        // e.g. "matrix" gives "M". The colour is random, so it can change each time the row is
        // rebound.
        if (mFilteredList.get(position).getImagem().trim().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(mFilteredList.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            final String imageUrl = mFilteredList.get(position).getImagem();
            // Copied to a final local so the error callback can load into the same view.
            final ImageView reiImag = holder.channel_logo_list;
            // An image value of exactly "1" loads the bundled login_logo instead of a URL.
            if (!imageUrl.equals("1")) {
                Picasso.with(context)
                        .load(imageUrl)
                        .into(holder.channel_logo_list, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                // Retry the image over plain http when the https load fails
                                String imageUrl2 = imageUrl.replaceAll("https", "http");
                                Picasso.with(context)
                                        .load(imageUrl2)
                                        .error(R.drawable.login_logo)
                                        .into(reiImag);

                            }

                        });
            } else {
                Picasso.with(context)
                        .load(R.drawable.login_logo)
                        .error(R.drawable.noimagefound)
                        .into(holder.channel_logo_list);
            }
        }

        // Orientation 0 fills the name, the detail button and the subtitle lines. Orientation 1
        // leaves all three as they are, and orientation 2 fills only the name and the detail
        // button.
        if (mSessionManager.getorientationVODList() == 0) {

            if (mSessionManager.isChannelnoselected()) {
                // With numbering on, num 7 and name "Matrix" show as "7. Matrix".
                holder.tv_channel_name_list.setText(mFilteredList.get(position).getNum() + ". " + mFilteredList.get(position).getName());
            } else {
                holder.tv_channel_name_list.setText(mFilteredList.get(position).getName());
            }

            // When info is 0, the detail button is hidden and, in this orientation, gets no
            // listener. A recycled row gets it back for an entry with info.
            holder.view_detail_info.setVisibility(View.VISIBLE);
            // getInfo is compared with the boxed integer 0.
            if (mFilteredList.get(position).getInfo().equals(0)) {
                holder.view_detail_info.setVisibility(View.INVISIBLE);
            } else {
                // The listener keeps the bind-time position and reads mFilteredList only when
                // tapped, so it opens whichever entry sits at that index in the list shown at that
                // moment.
                holder.view_detail_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFilterChannelSetterGetter = mFilteredList.get(position);

                        // Only VODListInfoActivity can open the detail screen; from any other
                        // context the tap does nothing.
                        if (context instanceof VODListInfoActivity) {
                            ((VODListInfoActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                        }
                    }
                });
            }

            holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In this orientation a tap on the title starts the same playback as a tap on
                    // the whole row.
                    methodCollection.playWhenPlayerFilmesLista(mFilteredList.get(position).getStream_url(),
                            mFilteredList.get(position).getName());

                }
            });


            // Subtitle lines apply only to non-series lists. When new is not 0, both lines are
            // hidden. When new is 0, they are shown, and filled only if info is not 0.
            if (mSessionManager.getSeries().equals("false")) {
                if (mFilteredList.get(position).getNew().equals(0)) {
                    holder.tv_subtitle.setVisibility(View.VISIBLE);
                    holder.tv_estreia.setVisibility(View.VISIBLE);
                    if (mFilteredList.get(position).getInfo().equals(0)) {
                        holder.view_detail_info.setVisibility(View.INVISIBLE);
                        holder.tv_subtitle.setText("");
                        holder.tv_estreia.setText("");
                    } else {
                        // Rating and duration go on the first line, categories and release on the
                        // second, with fixed Portuguese labels.
                        holder.tv_subtitle.setText("Classificação" + ": " + mFilteredList.get(position).getRating() + " - Duração" + ": " + mFilteredList.get(position).getDuracao());
                        holder.tv_estreia.setText("Categoria(s)" + ": " + mFilteredList.get(position).getCategoria() + " - Estreia" + ": " + mFilteredList.get(position).getRealisado());
                    }
                } else {
                    holder.tv_subtitle.setVisibility(View.INVISIBLE);
                    holder.tv_estreia.setVisibility(View.INVISIBLE);
                }
            }
        } else if (mSessionManager.getorientationVODList() == 1) {
        } else if (mSessionManager.getorientationVODList() == 2) {
            // Same numbering rule as orientation 0.
            if (mSessionManager.isChannelnoselected()) {
                holder.tv_channel_name_list.setText(mFilteredList.get(position).getNum() + ". " + mFilteredList.get(position).getName());
            } else {
                holder.tv_channel_name_list.setText(mFilteredList.get(position).getName());
            }

            // Visibility is reset first so that a recycled row hidden for an entry without info
            // shows again.
            holder.view_detail_info.setVisibility(View.VISIBLE);
            if (mFilteredList.get(position).getInfo().equals(0)) {
                holder.view_detail_info.setVisibility(View.INVISIBLE);
            }

            // Unlike orientation 0, the listener is attached even when the button is hidden.
            holder.view_detail_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterChannelSetterGetter = mFilteredList.get(position);

                    if (context instanceof VODListInfoActivity) {
                        ((VODListInfoActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                    }
                }
            });

        }

        // The row and linearLayout2 listeners are set in every orientation, so every layout
        // inflated above must contain linearLayout2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerFilmesLista(mFilteredList.get(position).getStream_url(),
                        mFilteredList.get(position).getName());

            }
        });

        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                methodCollection.playWhenPlayerFilmesLista(mFilteredList.get(position).getStream_url(),
                        mFilteredList.get(position).getName());

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, not the full one, so the RecyclerView sizes itself to the filter
        // result.
        return mFilteredList.size();
    }

    /**
     * Finds its views once per inflated row so binding does not search again. An id missing from
     * the inflated layout leaves that field null.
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
