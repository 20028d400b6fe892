/*
 * Fills RecyclerView rows from ListMoviesSetterGetter entries using the archive_film_list2 layout,
 * showing a name, a logo or letter avatar, an "Ano(s)" line and a rating, or back and next buttons
 * for pagination entries. Binding decides visibility from the entry id, page number, max page and
 * description. Listeners forward the clicked entry to VodFilmListActivity3, VodSeriesListActivity3
 * or EpisodeActivity3, depending on which one the Context is. Entries are read from the caller's
 * list by position, both when bound and when clicked.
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

public class VodFilmAdapter3 extends RecyclerView.Adapter<VodFilmAdapter3.MyViewHolder> {
    private Context context;
    private ArrayList<ListMoviesSetterGetter> list_item;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    /**
     * Overwritten with the tapped entry at the start of each click handler; it is only meaningful
     * during that handler.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter;
    private MethodCollection methodCollection;
    private SessionManager mSessionManager;

    JSONObject jsonURLList;



    public VodFilmAdapter3(Context context, ArrayList<ListMoviesSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        mFilterChannelSetterGetter=new ListMoviesSetterGetter();
        // Consulted on every bind to choose how the name text is built.
        mSessionManager=new SessionManager(context);
        methodCollection=new MethodCollection(context);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; attachToRoot is false because the
        // RecyclerView adds the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_film_list2, parent, false);
        return new MyViewHolder(rootView);
    }

    /**
     * Because holders are reused, visibility is set explicitly in both directions here. Checks
     * that come later, for the last page and for "tugazeca", deliberately override earlier
     * settings.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        if (mSessionManager.isChannelnoselected()){
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name()+". "+list_item.get(position).getPraias_name());
        }else{
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name());}

        // A null value means a normal film row; any value turns the row into a pagination row, and
        // the logo is hidden for it below.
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

            // Only the first categoria field is shown, after the "Ano(s): " label. For example
            // "2010" gives "Ano(s): 2010", while "null" or "" leaves "Não definido.".
            String categorias="Não definido.";
            if(!list_item.get(position).getCategoria().equals(null) && !list_item.get(position).getCategoria().equals("null") && !list_item.get(position).getCategoria().equals("")){
                categorias=list_item.get(position).getCategoria();
            }

            holder.tv_estreia.setText("Ano(s): "+categorias);

            // An empty rating or the literal string "null" shows "Não definido." instead.
            String rating="Não definido.";
            if(!list_item.get(position).getRating().equals("") && !list_item.get(position).getRating().equals(null) && !list_item.get(position).getRating().equals("null")){
                rating=list_item.get(position).getRating();
            }

            holder.tv_subtitle.setText("Classificação: "+rating);



        }

        // The detail button is hidden for pagination entries and for entries described as
        // "reiepisodio".
        if("reiepisodio".equals(list_item.get(position).getPraias_desc()) || "-1000".equals(list_item.get(position).getPraias_id())){
            holder.detail_info.setVisibility(View.INVISIBLE);
        }else{
            holder.detail_info.setVisibility(View.VISIBLE);
        }

        if(pageNum==null){

            holder.channel_logo_list.setVisibility(View.VISIBLE);
            holder.preback_btn.setVisibility(View.INVISIBLE);
            // The image string must be non-null. When it is blank after trimming, a letter avatar
            // replaces the Picasso load; a failed load shows noimagefound.
            if (!list_item.get(position).getPraias_imagem().trim().equals("")) {
                String image=list_item.get(position).getPraias_imagem();
                Picasso.with(context).load(image)
                        .error(R.drawable.noimagefound)
                        .into(holder.channel_logo_list);
            } else {
                // Needs a non-empty name for charAt(0). A fresh random colour is chosen on each
                // bind, so the avatar colour can differ after rebinding.
                TextDrawable drawable1 = TextDrawable.builder()

                        .buildRound(String.valueOf(list_item.get(position).getPraias_name().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());

                holder.channel_logo_list.setImageDrawable(drawable1);

            }

        }else{

            holder.channel_logo_list.setVisibility(View.INVISIBLE);

            // The back button appears on every page except "1"; for example page "3" shows it.
            if(!pageNum.equals("1")){
                holder.preback_btn.setVisibility(View.VISIBLE);
            }else{
                holder.preback_btn.setVisibility(View.INVISIBLE);
            }

            String maxpages=list_item.get(position).getPageMaxNum();
            // This is a string comparison. With page "7" and max "7", the next button is hidden
            // again after the pagination branch showed it.
            if(pageNum.equals(maxpages)){
                holder.view_detail_info_page.setVisibility(View.INVISIBLE);
            }

        }

        // Evaluated last, so "tugazeca" rows always hide category and rating text. The description
        // must be non-null.
        if(list_item.get(position).getPraias_desc().equals("tugazeca")){
            holder.tv_estreia.setVisibility(View.INVISIBLE);
            holder.tv_subtitle.setVisibility(View.INVISIBLE);
        }


        // The position is captured per bind and looked up in list_item on click. Paging goes only
        // to the two list activities, with "up" for the next page.
        holder.view_detail_info_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);

                if(context instanceof VodFilmListActivity3){
                    ((VodFilmListActivity3) context).goPageNaviFunction(mFilterChannelSetterGetter,"up");
                }
                else if(context instanceof VodSeriesListActivity3) {
                    ((VodSeriesListActivity3) context).goPageNaviFunction(mFilterChannelSetterGetter,"up");
                }


            }
        });


        // There is no EpisodeActivity3 branch here, so in that activity a detail tap does nothing.
        holder.detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);

                if(context instanceof VodFilmListActivity3){
                    ((VodFilmListActivity3) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }
                else if(context instanceof VodSeriesListActivity3) {
                    ((VodSeriesListActivity3) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }


            }
        });



        holder.preback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);
                // "back" asks the list activity for the previous page.
                if(context instanceof VodFilmListActivity3){
                    ((VodFilmListActivity3) context).goPageNaviFunction(mFilterChannelSetterGetter,"back");
                }
                else if(context instanceof VodSeriesListActivity3) {
                    ((VodSeriesListActivity3) context).goPageNaviFunction(mFilterChannelSetterGetter,"back");
                }


            }
        });

        // The layout and the whole item both hand the entry to goReturnVideo, so tapping either
        // has the same effect.
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter=list_item.get(position);
                if(context instanceof VodFilmListActivity3){
                    ((VodFilmListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }
                else if(context instanceof VodSeriesListActivity3) {
                    ((VodSeriesListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }
                else if (context instanceof EpisodeActivity3){
                    ((EpisodeActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                }

            }
        });

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mFilterChannelSetterGetter=list_item.get(position);
                        if(context instanceof VodFilmListActivity3){
                            ((VodFilmListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                        }
                        else if(context instanceof VodSeriesListActivity3) {
                            ((VodSeriesListActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                        }
                        else if (context instanceof EpisodeActivity3){
                            ((EpisodeActivity3) context).goReturnVideo(mFilterChannelSetterGetter);
                        }


                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        // The row count comes straight from list_item, so changes to the list need the adapter's
        // notify calls.
        return list_item.size();
    }

    /**
     * Caches the row's views once. detail_info maps to view_detail_info.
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
