/*
 * Binds TV channel records into a RecyclerView whose row layout comes from a session setting, and
 * lets the user filter rows by name, open a channel, view its programme info and add or remove
 * favourites. The constructor keeps the full list and a displayed list that starts as the same
 * object. The filter swaps in a new displayed list, and binding, counting and every click read
 * that displayed list by position. Favourite changes update the record in memory, refresh the row,
 * then write to a per-user database. Taps go to the host TVInfoActivity, so the context passed in
 * must be one.
 */
package com.obvolio.liveit.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.TVInfoActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.DBHelperFavoritos;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisInfoSetterGetter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter over channel records; implements Filterable so a search box can narrow the rows by name.
 */
public class TVInfoAdapter extends RecyclerView.Adapter<TVInfoAdapter.MyViewHolder> implements Filterable {
    /**
     * Full, unfiltered list; each filter pass searches this list, never the current filtered one.
     */
    private ArrayList<ListJornaisInfoSetterGetter> mArrayList;
    /**
     * List the rows are drawn from; starts as the same object as mArrayList and is replaced only
     * in publishResults.
     */
    private List<ListJornaisInfoSetterGetter> mFilteredList;
    /**
     * Supplies the random background colour for letter tiles drawn when a channel has no image.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context context;
    private ArrayList<ListJornaisInfoSetterGetter> showList;


    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    private DBHelperFavoritos dbHelper;

    /**
     * Most recently inflated row view; onCreateViewHolder overwrites it on every call.
     */
    public View rootView;

    private ArrayList<ListJornaisInfoSetterGetter> EPGList;
    /**
     * Holds the last favourite dialog built, replaced each time one is shown.
     */
    AlertDialog alert;
    JSONObject jsonURLList;


    /**
     * The context must be a TVInfoActivity, since binding and the click handlers cast it to that
     * type.
     */
    public TVInfoAdapter(Context context, ArrayList<ListJornaisInfoSetterGetter> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;
        this.mSessionManager = new SessionManager(context);
        this.methodCollection = new MethodCollection(context);
        this.mFilteredList = arrayList;
        // The database name is a session prefix, then the user name, then ".db", so prefix "fav"
        // and user "u1" give "favu1.db" and each user gets a separate favourites store.
        String dbName = mSessionManager.getBDFAVORITOS() + mSessionManager.getUserName() + ".db";
        this.dbHelper = new DBHelperFavoritos(context, dbName);

    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; performFiltering builds the result list and
        // publishResults installs it on the adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                ArrayList<ListJornaisInfoSetterGetter> resultList;

                // An empty query returns the full list object itself, not a copy, so rows show
                // everything again.
                if (charString.isEmpty()) {

                    resultList = mArrayList;
                } else {

                    ArrayList<ListJornaisInfoSetterGetter> filteredList = new ArrayList<>();

                    for (ListJornaisInfoSetterGetter channel : mArrayList) {

                        // A channel matches when its name, lowercased and trimmed, contains the
                        // query text as given; for example name " News 24 " becomes "news 24" and
                        // matches the query "news".
                        if (channel.getName().toLowerCase().trim().contains(charString)) {

                            filteredList.add(channel);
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
                // Replaces the displayed list and redraws all rows; getItemCount then reports the
                // new size.
                mFilteredList = (ArrayList<ListJornaisInfoSetterGetter>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Caches the row's views. Rows inflated from a layout that lacks one of these ids leave that
     * field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list;
        ImageView channel_logo_list;
        LinearLayout linearLayout2;
        TextView tv_channel_subtt;
        public ProgressBar progressBar;
        ImageButton butt_epg_list;
        ImageButton view_favorite;


        public MyViewHolder(View view) {
            super(view);
            tv_channel_name_list = (TextView) view.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) view.findViewById(R.id.channel_logo_list);
            linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
            butt_epg_list = (ImageButton) view.findViewById(R.id.view_detail_epg);
            view_favorite = (ImageButton) view.findViewById(R.id.view_favorite);
            tv_channel_subtt = (TextView) view.findViewById(R.id.tv_subtitle);
            progressBar = (ProgressBar) view.findViewById(R.id.tv_channel_show_progressBar);
        }
    }

    /**
     * Picks the row layout from the session's orientation value: 0 is a list, 1 a grid, 2 a square
     * layout.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mSessionManager.getorientation() == 0) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_tv_list, parent, false);
        } else if (mSessionManager.getorientation() == 1) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_tv_list_grade, parent, false);
        } else if (mSessionManager.getorientation() == 2) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_tv_list_quadrado, parent, false);
        }

        // For any orientation other than 0, 1 or 2 no layout is inflated and rootView keeps the
        // last view inflated, which is null before the first one.
        return new MyViewHolder(rootView);


    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The cast throws ClassCastException if the adapter was built with a context other than
        // TVInfoActivity.
        final TVInfoActivity context = (TVInfoActivity) this.context;
        // With the channel-number option on, the row reads number, ". ", then name, for example
        // "5. News".
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(mFilteredList.get(position).getNum() + ". " + mFilteredList.get(position).getName());
        } else {
            holder.tv_channel_name_list.setText(mFilteredList.get(position).getName());
        }

        final String imageUrl = mFilteredList.get(position).getImagem();
        final ImageView channel_logo = holder.channel_logo_list;

        // Orientation 0 is the only mode that binds the programme-info button and the favourite
        // button.
        if (mSessionManager.getorientation() == 0) {
            holder.tv_channel_subtt.setVisibility(View.VISIBLE);
            // A now-playing value of "1" shows progress and the programme-info button; "2" hides
            // subtitle, progress bar and button; any other value hides only the button.
            if (mFilteredList.get(position).getNow_playing().equals("1")) {
                holder.progressBar.setVisibility(View.VISIBLE);

                // The start value is parsed straight into the progress bar, so it must be a whole
                // number string; a non-numeric value throws NumberFormatException.
                if (mFilteredList.get(position).getStart() != null)
                    holder.progressBar.setProgress(Integer.parseInt(mFilteredList.get(position).getStart()));
                holder.butt_epg_list.setVisibility(View.VISIBLE);

                holder.butt_epg_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TVInfoActivity context = (TVInfoActivity) TVInfoAdapter.this.context;

                        // Forwards the channel name and its URL id as text so the activity can
                        // show that channel's programme details.
                        context.setInfoProgram(mFilteredList.get(position).getName(), mFilteredList.get(position).getUrlID().toString());
                    }
                });
            } else if (mFilteredList.get(position).getNow_playing().equals("2")) {
                holder.tv_channel_subtt.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.butt_epg_list.setVisibility(View.GONE);
            } else {
                holder.butt_epg_list.setVisibility(View.GONE);
            }

            holder.tv_channel_subtt.setText(mFilteredList.get(position).getSub());
            // The favourite flag is the string "true" or anything else, and it picks between the
            // filled and empty favourite icons.
            if (mFilteredList.get(position).getFavorito().equals("true")) {
                holder.view_favorite.setBackgroundResource(R.drawable.buton_fav2);

            } else {
                holder.view_favorite.setBackgroundResource(R.drawable.buton_fav1);

            }

            holder.view_favorite.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The stored flag decides whether the dialog offers removal or
                            // addition; both confirm before changing anything.
                            if (mFilteredList.get(position).getFavorito().equals("true")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(mSessionManager.getNameAPP() + "- Favoritos");
                                builder.setMessage("Pretende Remover dos Favoritos?");
                                builder.setPositiveButton("Sim?", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The in-memory flag changes before the database call, so
                                        // the icon flips even if the delete then fails.
                                        mFilteredList.get(position).setFavorito("false");
                                        try {

                                            notifyItemChanged(position);
                                        } catch (Exception ex) {

                                        }
                                        try {
                                            // Deletes by the channel's URL id turned into a
                                            // string; a failure is only logged and the success
                                            // toast still shows.
                                            dbHelper.deleteChannel(mFilteredList.get(position).getUrlID() + "");
                                        } catch (Exception ex) {
                                            Log.println(Log.ASSERT, "Error@SetFavrotie", ex.getMessage());
                                        }
                                        Toast.makeText(TVInfoAdapter.this.context, "Favorito removido com sucesso.", Toast.LENGTH_SHORT).show();
                                        dialog.cancel();
                                    }
                                });
                                builder.setNegativeButton("Não.", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                alert = builder.create();
                                alert.show();

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                builder.setTitle(mSessionManager.getNameAPP() + "- Favoritos");
                                builder.setMessage("Pretende adicionar aos Favoritos?");
                                builder.setPositiveButton("Sim?", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Because the flag is set to "true" here first, the
                                        // getFavorito value passed to inserChannel below is always
                                        // "true".
                                        mFilteredList.get(position).setFavorito("true");
                                        try {
                                            notifyItemChanged(position);
                                        } catch (Exception ex) {
                                        }
                                        try {

                                            // Stores every field of the record so the favourites
                                            // list can rebuild the channel from the database
                                            // alone; the channel number is passed as text.
                                            dbHelper.inserChannel(mFilteredList.get(position).getUrlID(),
                                                    mFilteredList.get(position).getName(),
                                                    mFilteredList.get(position).getStart(),
                                                    mFilteredList.get(position).getEnd(),
                                                    mFilteredList.get(position).getStart_timestamp(),
                                                    mFilteredList.get(position).getStop_timestamp(),
                                                    mFilteredList.get(position).getNow_playing(),
                                                    mFilteredList.get(position).getImagem(),
                                                    mFilteredList.get(position).getStream_url(),
                                                    mFilteredList.get(position).getSub(),
                                                    mFilteredList.get(position).getNum() + "",
                                                    mFilteredList.get(position).getaberto(),
                                                    mFilteredList.get(position).getFavorito());

                                        } catch (Exception ex) {
                                            Log.println(Log.ASSERT, "Error@SetFavrotie", ex.getMessage());
                                        }
                                        Toast.makeText(TVInfoAdapter.this.context, "Adicionado favorito com sucesso.", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();


                                    }
                                });
                                builder.setNegativeButton("Não.", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                            }
                        }
                    }
            );
        } else if (mSessionManager.getorientation() == 1) {
        } else if (mSessionManager.getorientation() == 2) {
            // Square mode shows the subtitle and a progress bar for playing channels but binds no
            // programme-info or favourite button.
            holder.tv_channel_subtt.setVisibility(View.VISIBLE);

            // In mode 2, names longer than 9 characters are cut to 9 plus "..". For example,
            // "ABCDEFGHIJKL" (12 characters) shows as "ABCDEFGHI.." (11). This replaces the text
            // set above, including the number-and-name form.
            Integer tamanho = mFilteredList.get(position).getName().length();

            if (tamanho > 9) {
                String shortName = mFilteredList.get(position).getName().substring(0, 9) + "..";
                holder.tv_channel_name_list.setText(shortName);
            }
            // Same now-playing rules as list mode, without the programme-info button.
            if (mFilteredList.get(position).getNow_playing().equals("1")) {
                holder.progressBar.setVisibility(View.VISIBLE);

                if (mFilteredList.get(position).getStart() != null)
                    holder.progressBar.setProgress(Integer.parseInt(mFilteredList.get(position).getStart()));


            } else if (mFilteredList.get(position).getNow_playing().equals("2")) {
                holder.tv_channel_subtt.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);


            }
            holder.tv_channel_subtt.setText(mFilteredList.get(position).getSub());
        }


        // Image choice: a blank value draws a round tile with the name's first letter uppercased,
        // "1" loads the bundled logo, and anything else is loaded as a remote image address.
        if (mFilteredList.get(position).getImagem().trim().equals("")) {
            // Needs a non-empty channel name, because charAt(0) throws on an empty string.
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(mFilteredList.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            if (imageUrl.equals("1")) {
                Picasso.with(this.context).load(R.drawable.login_logo).error(R.drawable.noimagefound).into(holder.channel_logo_list);
            } else {
                Picasso.with(this.context).load(imageUrl).into(holder.channel_logo_list, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // Retry over plain http when the https load fails
                        String otherImageUrl = imageUrl.replaceAll("https", "http");


                        // Loads into channel_logo, the same view as the holder's logo field; if
                        // the second load also fails, the bundled logo is shown.
                        Picasso.with(TVInfoAdapter.this.context).load(otherImageUrl).error(R.drawable.login_logo).into(channel_logo);

                    }
                });
            }

        }

        // The name, the inner layout and the whole row each start the channel the same way, so a
        // tap anywhere on the row plays it.
        holder.tv_channel_name_list.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {

                        // The opened flag is "true" only while setTVCHANNEL runs and goes back to
                        // "false" straight after.
                        mFilteredList.get(position).setaberto("true");
                        TVInfoActivity context = (TVInfoActivity) TVInfoAdapter.this.context;
                        // Passes the stream address, name and number to the activity, which starts
                        // playback.
                        context.setTVCHANNEL(mFilteredList.get(position).getStream_url(),
                                mFilteredList.get(position).getName(),
                                mFilteredList.get(position).getNum());

                        mFilteredList.get(position).setaberto("false");

                    }

                }

        );

        holder.linearLayout2.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {

                        mFilteredList.get(position).setaberto("true");
                        TVInfoActivity context = (TVInfoActivity) TVInfoAdapter.this.context;
                        context.setTVCHANNEL(mFilteredList.get(position).getStream_url(),
                                mFilteredList.get(position).getName(),
                                mFilteredList.get(position).getNum());

                        mFilteredList.get(position).setaberto("false");


                    }

                }

        );

        holder.itemView.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {


                        mFilteredList.get(position).setaberto("true");
                        TVInfoActivity context = (TVInfoActivity) TVInfoAdapter.this.context;
                        context.setTVCHANNEL(mFilteredList.get(position).getStream_url(),
                                mFilteredList.get(position).getName(),
                                mFilteredList.get(position).getNum());
                        mFilteredList.get(position).setaberto("false");


                    }

                }

        );


    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so while a filter is active the count is the number of
        // matches.
        return mFilteredList.size();
    }
}
