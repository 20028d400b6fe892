/*
 * Shows ListMoviesSetterGetter items as rows of the archive_film_list3 layout, each with a name, a
 * logo or lettered placeholder, and a "Tempo:" line built from the item's category.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its four child views once.
 * onBindViewHolder fills those views for a position and installs click listeners. A tap hands the
 * item to goReturnVideo on whichever of three activities the constructor's context is, so that
 * context decides where selections go.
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
import com.obvolio.liveit.activity.EpisodeActivity3;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.VodFilmListActivity3;
import com.obvolio.liveit.activity.VodSeriesListActivity3;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class VodFilmAdapter4 extends RecyclerView.Adapter<VodFilmAdapter4.MyViewHolder> {

    /**
     * Used for Picasso loads and for the instanceof checks that route clicks; if it is not a
     * VodFilmListActivity3, VodSeriesListActivity3 or EpisodeActivity3, taps are ignored.
     */
    private Context context;
    /**
     * Keeps the reference given to the constructor; binding and counting read it directly.
     */
    private ArrayList<ListMoviesSetterGetter> list_item;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    JSONObject jsonURLList;

    /**
     * Starts as an empty ListMoviesSetterGetter and is overwritten with the tapped item on every
     * click before being passed on.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter;
    /**
     * Read on each bind to choose which of two name formats the row shows.
     */
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    public VodFilmAdapter4(Context context, ArrayList<ListMoviesSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListMoviesSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_film_list3, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name() + ". " + list_item.get(position).getPraias_name());
        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name());
        }

        // Only an empty or whitespace-only image string gets the placeholder, a round drawable of
        // the name's upper-cased first letter on a colour from colorGenerator, so the name must be
        // non-empty here.
        if (list_item.get(position).getPraias_imagem().trim().equals("")) {
            TextDrawable drawable = TextDrawable.builder().buildRound(String.valueOf(list_item.get(position).getPraias_name().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            holder.channel_logo_list.setImageDrawable(drawable);
        } else {
            String image = list_item.get(position).getPraias_imagem();
            // Picasso loads the image into the logo view and falls back to noimagefound if the
            // load fails.
            Picasso.with(context).load(image).error(R.drawable.noimagefound).into(holder.channel_logo_list);
        }

        // Kept when the category is the literal text "null" or empty; for example, an empty
        // category shows "Tempo: Não definido.".
        String categorias = "Não definido.";

        if (!list_item.get(position).getCategoria().equals(null) &&
                !list_item.get(position).getCategoria().equals("null") &&
                !list_item.get(position).getCategoria().equals("")) {
            categorias = list_item.get(position).getCategoria();
        }

        holder.tv_estreia.setText("Tempo: " + categorias);

        // The listener uses the position value this row was bound with, and it dispatches exactly
        // as the row-level listener below does.
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);

                // The checks run in order, so at most one goReturnVideo call happens per tap.
                if(context instanceof VodFilmListActivity3){
                    ((VodFilmListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }

                else if(context instanceof VodSeriesListActivity3){
                    ((VodSeriesListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }

                else if(context instanceof EpisodeActivity3){
                    ((EpisodeActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }
            }
        });

        // Handles taps on the rest of the row, since linearLayout2 has its own listener and
        // consumes taps inside it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                if(context instanceof VodFilmListActivity3){
                    ((VodFilmListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }

                else if(context instanceof VodSeriesListActivity3){
                    ((VodSeriesListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }

                else if(context instanceof EpisodeActivity3){
                    ((EpisodeActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size.
        return list_item.size();
    }

    /**
     * Looks up the four child views by id once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list;
        ImageView channel_logo_list;
        TextView tv_estreia;
        LinearLayout linearLayout2;

        public MyViewHolder(View itemView) {

            super(itemView);
            tv_channel_name_list = (TextView) itemView.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) itemView.findViewById(R.id.channel_logo_list);
            tv_estreia = (TextView) itemView.findViewById(R.id.tv_estreia);
            linearLayout2 = (LinearLayout) itemView.findViewById(R.id.linearLayout2);

        }
    }

}
