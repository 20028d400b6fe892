/*
 * Shows ListProgramGetSetterGetter items as rows of archive_thumbnail_list, and when a row is
 * tapped copies that item's program details into SessionManager, then calls setInfoProgram on the
 * hosting ProgramGetActivity. The constructor keeps the caller's list by reference and builds the
 * SessionManager and MethodCollection from the given context. onBindViewHolder sets each row's
 * name and logo and attaches the same handler to three views of the row. The context given to the
 * constructor must be a ProgramGetActivity, because every click casts it to that type.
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
import com.obvolio.liveit.activity.ProgramGetActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListProgramGetSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProgramGetAdapter extends RecyclerView.Adapter<ProgramGetAdapter.MyViewHolder> {
    JSONObject jsonURLList;
    private String stream_id;
    /**
     * Palette that supplies the background colour of placeholder logos through getRandomColor.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private ArrayList<ListProgramGetSetterGetter> list_item;
    private ListProgramGetSetterGetter mFilterChannelSetterGetter;

    private String playing_url;

    private Context context;
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    public ProgramGetAdapter(Context context, ArrayList<ListProgramGetSetterGetter> listItems) {
        this.context = context;
        this.list_item = listItems;
        mFilterChannelSetterGetter = new ListProgramGetSetterGetter();

        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //InLayout the recyclerview item.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.archive_thumbnail_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // With the session flag on, the name is shown twice, joined by a period, so "Jornal"
        // becomes "Jornal. Jornal"; otherwise it is shown once.
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());
        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());
        }

        // If we are not getting any image URL from API.
        // For that we are generated ColorDrawable containing alphabetic letter from its name.
        if(list_item.get(position).getImagem().trim().equals("")) {
            // An image field that is empty or only whitespace gets a round placeholder with the
            // name's first letter upper-cased, so "jornal" gives "J"; an empty name makes
            // charAt(0) throw StringIndexOutOfBoundsException.
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());

            holder.channel_logo_list.setImageDrawable(drawable);
        } else{
            // Otherwise the image field is a file name appended to the fixed logo folder address;
            // Picasso loads it asynchronously and shows noimagefound if the load fails.
            String imageurl = "http://media-host.example/Logos/" + list_item.get(position).getImagem();
            Picasso.with(context)
                    .load(imageurl)
                    .error(R.drawable.noimagefound)
                    .into(holder.channel_logo_list);
        }

        // A tap saves six fields of the tapped item into the session: type, channel, web site,
        // stream URL, name and image. All six are written before setInfoProgram is called, so the
        // session already holds this item's values at the moment the activity is called.
        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                mSessionManager.setTipoPrograma(mFilterChannelSetterGetter.getTipo());
                mSessionManager.setCanalPrograma(mFilterChannelSetterGetter.getCanal());
                mSessionManager.setWebSitePrograma(mFilterChannelSetterGetter.getWebSite());
                mSessionManager.setUrlPrograma(mFilterChannelSetterGetter.getStream_url());
                mSessionManager.setNomePrograma(mFilterChannelSetterGetter.getName());
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                // The cast throws ClassCastException if this adapter was built with any context
                // other than a ProgramGetActivity.
                ProgramGetActivity activity = (ProgramGetActivity) context;
                activity.setInfoProgram();


            }
        });
        // The whole row and linearLayout2 repeat the name's handler, so a tap anywhere on the row
        // has the same effect; the item comes from the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                mSessionManager.setTipoPrograma(mFilterChannelSetterGetter.getTipo());
                mSessionManager.setCanalPrograma(mFilterChannelSetterGetter.getCanal());
                mSessionManager.setWebSitePrograma(mFilterChannelSetterGetter.getWebSite());
                mSessionManager.setUrlPrograma(mFilterChannelSetterGetter.getStream_url());
                mSessionManager.setNomePrograma(mFilterChannelSetterGetter.getName());
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                ProgramGetActivity activity = (ProgramGetActivity) context;
                activity.setInfoProgram();


            }
        });
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                mSessionManager.setTipoPrograma(mFilterChannelSetterGetter.getTipo());
                mSessionManager.setCanalPrograma(mFilterChannelSetterGetter.getCanal());
                mSessionManager.setWebSitePrograma(mFilterChannelSetterGetter.getWebSite());
                mSessionManager.setUrlPrograma(mFilterChannelSetterGetter.getStream_url());
                mSessionManager.setNomePrograma(mFilterChannelSetterGetter.getName());
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                ProgramGetActivity activity = (ProgramGetActivity) context;
                activity.setInfoProgram();


            }
        });



    }
    @Override
    public int getItemCount() {
        // Row count is the current size of the list passed to the constructor.
        return list_item.size();
    }

    // Your Holder Class
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list;
        ImageView channel_logo_list;
        LinearLayout linearLayout2;
        /**
         * Looks up the name, logo and linearLayout2 views once per holder; this adapter sets no
         * description text.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_channel_name_list = (TextView) view.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView)view.findViewById(R.id.channel_logo_list);
            linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
        }
    }
}
