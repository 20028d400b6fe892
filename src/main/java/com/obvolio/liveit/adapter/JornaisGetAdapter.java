/*
 * Binds ListJornaisGetSetterGetter items into RecyclerView rows that show a name and a logo. The
 * logo is loaded by Picasso from a fixed logo path plus the item's image name, or is drawn as a
 * round letter badge when that name is blank. Tapping the name, the row or linearLayout2 copies
 * the item's type, channel, website, stream URL, name and image into the SessionManager, then
 * calls setInfoProgram on the host JornaisGetActivity. The context passed in must therefore be
 * that activity.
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
import com.obvolio.liveit.activity.JornaisGetActivity;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListJornaisGetSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JornaisGetAdapter extends RecyclerView.Adapter<JornaisGetAdapter.MyViewHolder> {
    private ArrayList<ListJornaisGetSetterGetter> list_item;
    private Context context;

    /**
     * Holds the last tapped item; each click replaces it before copying its fields to the session.
     */
    private ListJornaisGetSetterGetter mFilterChannelSetterGetter;

    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    /**
     * The MATERIAL palette gives each letter badge a random colour, so a badge can change colour
     * when its row is bound again.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;


    /**
     * The list reference itself is kept, so items added to it later show once the adapter is
     * notified. Every click handler casts context to JornaisGetActivity.
     */
    public JornaisGetAdapter(Context context, ArrayList<ListJornaisGetSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        this.mFilterChannelSetterGetter = new ListJornaisGetSetterGetter();
        this.mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.archive_thumbnail_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JornaisGetAdapter.MyViewHolder myViewHolder, final int position) {

        // When the session's isChannelnoselected flag is set, the label is the name joined to
        // itself with ". ", otherwise it is the name alone.
        if (mSessionManager.isChannelnoselected()) {
            myViewHolder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());
        } else {
            myViewHolder.tv_channel_name_list.setText(list_item.get(position).getName());
        }

        // getImagem must not be null here, and for a blank image getName must be non-empty because
        // charAt(0) is read; a name like news gives the badge N.
        if (list_item.get(position).getImagem().trim().equals("")) {
            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
            myViewHolder.channel_logo_list.setImageDrawable(textDrawable);
        } else {
            // Here the image value is a file name appended to the fixed logo path; a failed load
            // shows noimagefound instead.
            String imgURL = "http://media-host.example/Logos/" + list_item.get(position).getImagem();
            Picasso.with(context)
                    .load(imgURL)
                    .error(R.drawable.noimagefound)
                    .into(myViewHolder.channel_logo_list);
        }

        // The name, the whole row and linearLayout2 each get the same handler, so a tap on any of
        // them has the same effect.
        myViewHolder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item at the position that was captured when this row was bound.
                mFilterChannelSetterGetter = list_item.get(position);

                mSessionManager.setTipoPrograma(mFilterChannelSetterGetter.getTipo());
                mSessionManager.setCanalPrograma(mFilterChannelSetterGetter.getCanal());
                mSessionManager.setWebSitePrograma(mFilterChannelSetterGetter.getWebSite());

                // The stream URL and the other fields are stored before setInfoProgram runs, so
                // that call can read them from the session.
                mSessionManager.setUrlPrograma(mFilterChannelSetterGetter.getStream_url());
                mSessionManager.setNomePrograma(mFilterChannelSetterGetter.getName());
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                // setInfoProgram is called on the host activity after the session holds the tapped
                // item's values.
                JornaisGetActivity activity = (JornaisGetActivity) context;
                activity.setInfoProgram();
            }
        });

        // Same action as the name tap, for a tap anywhere on the row.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                mSessionManager.setTipoPrograma(mFilterChannelSetterGetter.getTipo());
                mSessionManager.setCanalPrograma(mFilterChannelSetterGetter.getCanal());
                mSessionManager.setWebSitePrograma(mFilterChannelSetterGetter.getWebSite());

                mSessionManager.setUrlPrograma(mFilterChannelSetterGetter.getStream_url());
                mSessionManager.setNomePrograma(mFilterChannelSetterGetter.getName());
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                JornaisGetActivity activity = (JornaisGetActivity) context;
                activity.setInfoProgram();


            }
        });
        // Same action again, for taps that land on linearLayout2.
        myViewHolder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFilterChannelSetterGetter = list_item.get(position);

                mSessionManager.setTipoPrograma(mFilterChannelSetterGetter.getTipo());
                mSessionManager.setCanalPrograma(mFilterChannelSetterGetter.getCanal());
                mSessionManager.setWebSitePrograma(mFilterChannelSetterGetter.getWebSite());

                mSessionManager.setUrlPrograma(mFilterChannelSetterGetter.getStream_url());
                mSessionManager.setNomePrograma(mFilterChannelSetterGetter.getName());
                mSessionManager.setImagePrograma(mFilterChannelSetterGetter.getImagem());

                JornaisGetActivity activity = (JornaisGetActivity) context;
                activity.setInfoProgram();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_item.size();
    }

    /**
     * Looks up the name, logo and linearLayout2 views once per created row so binding does not
     * search for them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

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
}
