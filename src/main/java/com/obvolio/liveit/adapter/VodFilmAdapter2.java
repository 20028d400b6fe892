/*
 * Binds a list of ListMoviesSetterGetter entries to RecyclerView rows, showing each film's name,
 * logo, categories and rating, or back and next buttons when the entry is a pagination entry.
 * onBindViewHolder sets visibility from the entry's id, page number, max page and description. It
 * then wires click listeners that pass the clicked entry to whichever hosting activity the Context
 * turns out to be: VodFilmListActivity2, VodSeriesListActivity2 or EpisodeActivity2. The adapter
 * keeps no copy of the list; it reads list_item by position both at bind time and at click time,
 * so the caller owns the list and any change to it.
 */
package com.obvolio.liveit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.EpisodeActivity2;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.VodFilmListActivity2;
import com.obvolio.liveit.activity.VodSeriesListActivity2;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class VodFilmAdapter2 extends RecyclerView.Adapter<VodFilmAdapter2.MyViewHolder> {
    private Context context;
    private ArrayList<ListMoviesSetterGetter> list_item;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    /**
     * Holds the entry of the most recent click; each listener overwrites it just before handing it
     * to the activity, so it carries nothing from one click to the next.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter;
    private MethodCollection methodCollection;
    private SessionManager mSessionManager;

    JSONObject jsonURLList;



    public VodFilmAdapter2(Context context, ArrayList<ListMoviesSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        mFilterChannelSetterGetter=new ListMoviesSetterGetter();
        // Read on every bind to choose how the row's name text is built.
        mSessionManager=new SessionManager(context);
        methodCollection=new MethodCollection(context);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored; attachToRoot is false so that the
        // RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_film_list2, parent, false);
        return new MyViewHolder(rootView);
    }

    /**
     * Holders are recycled, so the branches below set visibility both ways; otherwise a view
     * hidden for one row would stay hidden for the next row bound into the same holder. Order
     * matters: the later last-page and "tugazeca" checks override visibility set earlier in this
     * method.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        if (mSessionManager.isChannelnoselected()){
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name()+". "+list_item.get(position).getPraias_name());
        }else{
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name());}

        // A null page number marks an ordinary film row; a non-null one marks a pagination row,
        // and the logo is switched off for it below.
        final String pageNum=list_item.get(position).getPageNavNum();

        // Pagination entry: show the next-page button and hide the film details
        if("-1000".equals(list_item.get(position).getPraias_id())){
            holder.view_detail_info_page.setVisibility(View.VISIBLE);
            holder.tv_estreia.setVisibility(View.INVISIBLE);
            holder.tv_subtitle.setVisibility(View.INVISIBLE);

        }else{
            holder.view_detail_info_page.setVisibility(View.INVISIBLE);
            holder.tv_estreia.setVisibility(View.VISIBLE);
            holder.tv_subtitle.setVisibility(View.VISIBLE);

            // Non-empty categories are joined with ", ", skipping any that equal "null" or "". For
            // example "Ação", "", "Drama" gives "Categoria(s): Ação, Drama", and if all three are
            // "null" or empty the text stays "Não definido.".
            String categorias="Não definido.";
            if(!list_item.get(position).getCategoria().equals(null) && !list_item.get(position).getCategoria().equals("null") && !list_item.get(position).getCategoria().equals("")){
                categorias=list_item.get(position).getCategoria();
            }
            if(!list_item.get(position).getCategoria2().equals(null) && !list_item.get(position).getCategoria2().equals("null") && !list_item.get(position).getCategoria2().equals("")){
                categorias=categorias+", "+list_item.get(position).getCategoria2();
            }
            if(!list_item.get(position).getCategoria3().equals(null) && !list_item.get(position).getCategoria3().equals("null") && !list_item.get(position).getCategoria3().equals("")){
                categorias=categorias+", "+list_item.get(position).getCategoria3();
            }
            holder.tv_estreia.setText("Categoria(s): "+categorias);

            // Falls back to "Não definido." when the rating is empty or the literal string "null".
            String rating="Não definido.";
            if(!list_item.get(position).getRating().equals("") && !list_item.get(position).getRating().equals(null) && !list_item.get(position).getRating().equals("null")){
                rating=list_item.get(position).getRating();
            }

            holder.tv_subtitle.setText("Classificação: "+rating);



        }

        // Pagination entries and entries described as "reiepisodio" get no detail button.
        if("reiepisodio".equals(list_item.get(position).getPraias_desc()) || "-1000".equals(list_item.get(position).getPraias_id())){
            holder.detail_info.setVisibility(View.INVISIBLE);
        }else{
            holder.detail_info.setVisibility(View.VISIBLE);
        }

        if(pageNum==null){

            holder.channel_logo_list.setVisibility(View.VISIBLE);
            holder.preback_btn.setVisibility(View.INVISIBLE);
            // Requires a non-null image string. A blank or whitespace-only value skips Picasso and
            // draws a letter avatar; a failed load shows noimagefound.
            if (!list_item.get(position).getPraias_imagem().trim().equals("")) {
                String image=list_item.get(position).getPraias_imagem();
                Picasso.with(context).load(image)
                        .error(R.drawable.noimagefound)
                        .into(holder.channel_logo_list);
            } else {
                // Uses the upper-cased first character of the name, so the name must be non-empty.
                // getRandomColor runs on every bind, so the colour can change when a row is
                // rebound.
                TextDrawable drawable1 = TextDrawable.builder()

                        .buildRound(String.valueOf(list_item.get(position).getPraias_name().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());

                holder.channel_logo_list.setImageDrawable(drawable1);

            }

        }else{

            holder.channel_logo_list.setVisibility(View.INVISIBLE);

            // Page "1" hides the back button; any other value, such as "2", shows it.
            if(!pageNum.equals("1")){
                holder.preback_btn.setVisibility(View.VISIBLE);
            }else{
                holder.preback_btn.setVisibility(View.INVISIBLE);
            }

            // The values are compared as strings. With pageNum "5" and max "5", the next button
            // that was made visible above is hidden; "4" with max "5" leaves it shown.
            String maxpages=list_item.get(position).getPageMaxNum();
            if(pageNum.equals(maxpages)){
                holder.view_detail_info_page.setVisibility(View.INVISIBLE);
            }

        }

        // Runs after the visibility settings above, so "tugazeca" entries lose their category and
        // rating text even when those were just shown. The description must be non-null here.
        if(list_item.get(position).getPraias_desc().equals("tugazeca")){
            holder.tv_estreia.setVisibility(View.INVISIBLE);
            holder.tv_subtitle.setVisibility(View.INVISIBLE);
        }


        // Each listener captures this bind's position and reads list_item when clicked. A Context
        // that is none of the listed activities makes the click do nothing.
        holder.view_detail_info_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);

                // "up" requests the next page; only the film and series list activities handle
                // paging.
                if(context instanceof VodFilmListActivity2){
                    ((VodFilmListActivity2) context).goPageNaviFunction(mFilterChannelSetterGetter,"up");
                }
                else if(context instanceof VodSeriesListActivity2) {
                    ((VodSeriesListActivity2) context).goPageNaviFunction(mFilterChannelSetterGetter,"up");
                }


            }
        });


        holder.detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);

                // Unlike the page buttons, detail requests can also go to EpisodeActivity2.
                if(context instanceof VodFilmListActivity2){
                    ((VodFilmListActivity2) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }
                else if(context instanceof VodSeriesListActivity2) {
                    ((VodSeriesListActivity2) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }
                else if (context instanceof EpisodeActivity2){
                    ((EpisodeActivity2) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }


            }
        });



        holder.preback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);
                // "back" requests the previous page from the same two list activities.
                if(context instanceof VodFilmListActivity2){
                    ((VodFilmListActivity2) context).goPageNaviFunction(mFilterChannelSetterGetter,"back");
                }
                else if(context instanceof VodSeriesListActivity2) {
                    ((VodSeriesListActivity2) context).goPageNaviFunction(mFilterChannelSetterGetter,"back");
                }

            }
        });

        // The inner layout and the whole row both send the entry to goReturnVideo, so a tap on
        // either gives the same result.
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);
                if(context instanceof VodFilmListActivity2){
                    ((VodFilmListActivity2) context).goReturnVideo(mFilterChannelSetterGetter);
                }
                else if(context instanceof VodSeriesListActivity2) {
                    ((VodSeriesListActivity2) context).goReturnVideo(mFilterChannelSetterGetter);
                }
                else if (context instanceof EpisodeActivity2){
                    ((EpisodeActivity2) context).goReturnVideo(mFilterChannelSetterGetter);
                }

            }
        });

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mFilterChannelSetterGetter=list_item.get(position);
                        if(context instanceof VodFilmListActivity2){
                            ((VodFilmListActivity2) context).goReturnVideo(mFilterChannelSetterGetter);
                        }
                        else if(context instanceof VodSeriesListActivity2) {
                            ((VodSeriesListActivity2) context).goReturnVideo(mFilterChannelSetterGetter);
                        }
                        else if (context instanceof EpisodeActivity2){
                            ((EpisodeActivity2) context).goReturnVideo(mFilterChannelSetterGetter);
                        }


                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        // The row count follows list_item directly, so the adapter's notify methods must be called
        // after the list changes.
        return list_item.size();
    }

    /**
     * Looks up the row's views once per holder. detail_info is bound to view_detail_info.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list;
        ImageView channel_logo_list;

        TextView tv_subtitle, tv_estreia;

        ImageButton detail_info, preback_btn, view_detail_info_page;

        LinearLayout linearLayout2;



        public MyViewHolder(View itemView) {
            super(itemView);

            tv_channel_name_list = (TextView) itemView.
                    findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) itemView.
                    findViewById(R.id.channel_logo_list);
            tv_subtitle = (TextView) itemView.
                    findViewById(R.id.tv_subtitle);
            tv_estreia = (TextView) itemView.
                    findViewById(R.id.tv_estreia);
            detail_info = (ImageButton) itemView.
                    findViewById(R.id.view_detail_info);
            preback_btn = (ImageButton) itemView.
                    findViewById(R.id.preback_btn);
            view_detail_info_page = (ImageButton) itemView.
                    findViewById(R.id.view_detail_info_page);

            linearLayout2 = (LinearLayout) itemView.
                    findViewById(R.id.linearLayout2);



        }
    }
}
