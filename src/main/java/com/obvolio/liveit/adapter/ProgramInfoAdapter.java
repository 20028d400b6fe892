/*
 * Lists ListProgramInfoSetterGetter items in archive_thumbnail_list rows and plays the tapped
 * item, first resolving its stream address through a server lookup when the stored URL carries a
 * channel-type prefix. A tap either passes a plain URL straight to
 * MethodCollection.playWhenPlayerProgramas, or builds a search query in playing_url and starts
 * GetProgramURL. That task fetches XML from the query off the main thread and converts it to JSON.
 * Back on the main thread it reads root.info.url, Base64-decodes it and plays it through
 * callPlayerData. The handlers and the task share fields rather than passing values, so nomeData
 * is read only when the task finishes and holds the name from the latest tap.
 */
package com.obvolio.liveit.adapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.helper.XMLParser;
import com.obvolio.liveit.model.ListProgramInfoSetterGetter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.XML;

public class ProgramInfoAdapter extends RecyclerView.Adapter<ProgramInfoAdapter.MyViewHolder> {
    /**
     * JSON converted from the most recently fetched XML reply; doInBackground writes it and
     * returns it as the task result.
     */
    JSONObject jsonURLList;
    AlertDialog alert;
    private String stream_id;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private ArrayList<ListProgramInfoSetterGetter> list_item;
    private ListProgramInfoSetterGetter mFilterChannelSetterGetter;

    private String playing_url;
    /**
     * realURL holds the encoded address taken from the server reply, canalType the prefix before
     * ";;;", and nomeData the name of the last tapped item, which callPlayerData plays under.
     */
    String realURL = "";
    String canalType = "";
    String nomeData = "";
    private Context context;
    private SessionManager mSessionManager;
    private MethodCollection methodCollection;

    public ProgramInfoAdapter(Context context, ArrayList<ListProgramInfoSetterGetter> listItems) {
        this.context = context;
        this.list_item = listItems;
        mFilterChannelSetterGetter = new ListProgramInfoSetterGetter();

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

        // With the session flag on, the name is shown twice, joined by a period, so "Canal"
        // becomes "Canal. Canal"; otherwise it is shown once.
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getName() + ". " + list_item.get(position).getName());
        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getName());
        }

        // If we are not getting any image URL from API.
        // For that we are generated ColorDrawable containing alphabetic letter from its name.
        if(list_item.get(position).getImagem().trim().equals("")) {
            // An image field that is empty or only whitespace gets a round placeholder with the
            // name's first letter upper-cased; an empty name makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(list_item.get(position).getName().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());

            holder.channel_logo_list.setImageDrawable(drawable);
        } else{
            // Otherwise Picasso loads the named file from the fixed logo folder asynchronously,
            // showing noimagefound if the load fails.
            String imageurl = "http://media-host.example/Logos/" + list_item.get(position).getImagem();
            Picasso.with(context)
                    .load(imageurl)
                    .error(R.drawable.noimagefound)
                    .into(holder.channel_logo_list);
        }

        holder.tv_channel_name_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                String urlData = list_item.get(position).getStream_url();
                nomeData = list_item.get(position).getName();
                // "<channel type>;;;<url>" entries need the real URL resolved by the server first
                int searchRaiz = urlData.indexOf(";;;");
                // For example, "abc;;;stream/path" gives index 3, canalType "abc" and url
                // "stream/path". Only the first ";;;" splits, so any later one stays in url.
                // playing_url then becomes the search address, plus the encoded url, plus
                // "&canal=abc", plus "&client_secret=" and the session's client secret.
                if (searchRaiz > -1) {
                    String url = urlData.substring(searchRaiz + 3);
                    canalType = urlData.substring(0, searchRaiz);
                    playing_url = SEARCH_URL + Uri.encode(url) + CANAL + canalType + PARAM_CLIENT + mSessionManager.getClient_Secret();
                    // The lookup runs asynchronously, so playback happens later in onPostExecute
                    // and only if the reply yields an address.
                    new GetProgramURL().execute();
                } else {
                    // Without the separator, the stored value is played as it is.
                    playing_url = urlData;
                    methodCollection.playWhenPlayerProgramas(playing_url, nomeData);
                }
            }
        });

        // The row and linearLayout2 repeat the name handler's logic, so any tap on the row behaves
        // the same; the item comes from the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                String urlData = list_item.get(position).getStream_url();
                nomeData = list_item.get(position).getName();
                int searchRaiz = urlData.indexOf(";;;");
                if (searchRaiz > -1) {
                    String url = urlData.substring(searchRaiz + 3);
                    canalType = urlData.substring(0, searchRaiz);
                    playing_url = SEARCH_URL + Uri.encode(url) + CANAL + canalType + PARAM_CLIENT + mSessionManager.getClient_Secret();
                    new GetProgramURL().execute();
                } else {
                    playing_url = urlData;
                    methodCollection.playWhenPlayerProgramas(playing_url, nomeData);
                }
            }
        });
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                String urlData = list_item.get(position).getStream_url();
                nomeData = list_item.get(position).getName();
                int searchRaiz = urlData.indexOf(";;;");
                if (searchRaiz > -1) {
                    String url = urlData.substring(searchRaiz + 3);
                    canalType = urlData.substring(0, searchRaiz);
                    playing_url = SEARCH_URL + Uri.encode(url) + CANAL + canalType + PARAM_CLIENT + mSessionManager.getClient_Secret();
                    new GetProgramURL().execute();
                } else {
                    playing_url = urlData;
                    methodCollection.playWhenPlayerProgramas(playing_url, nomeData);
                }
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

    /**
     * Called from onPostExecute with the decoded address, which is played under the name saved by
     * the latest tap.
     */
    public void callPlayerData(String playID, String playURL){
        methodCollection.playWhenPlayerProgramas(playURL, nomeData);
    }
    /**
     * Started with no arguments; doInBackground ignores args and reads the query from the
     * playing_url field.
     */
    public class GetProgramURL extends AsyncTask<String,String,JSONObject> {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected JSONObject doInBackground(String... args) {

            String url = playing_url;

            if (url != "" && url != null) {

                try {

                    XMLParser parser = new XMLParser();
                    // This network fetch is why the lookup lives in an AsyncTask; XML.toJSONObject
                    // then turns the elements into nested JSON objects keyed by tag name.
                    String xml = parser.getXmlFromUrl(url); // getting XML from URL

                    jsonURLList = null;
                    jsonURLList = XML.toJSONObject(xml);


                } catch (Exception e) {
                    // Any failure is only logged, and the method returns whatever jsonURLList
                    // holds.
                    e.printStackTrace();
                }
            }

            return jsonURLList;
        }

        @Override
        protected void onPostExecute(JSONObject xmlJSON) {
            super.onPostExecute(xmlJSON);

            // realURL is cleared first, so an address from an earlier reply can't be played for
            // this one.
            realURL = "";
            if (xmlJSON != null) {
                try {
                    if (xmlJSON.length() != 0) {
                        // The reply is expected to be shaped as root containing info containing
                        // url. A missing root or info makes getJSONObject throw JSONException,
                        // which the catch below logs, and nothing plays; a missing url makes
                        // optString return an empty string.
                        JSONObject rootObj = xmlJSON.getJSONObject(ROOT);
                        JSONObject infoObj = null;
                        if (rootObj != null) {
                            infoObj = rootObj.getJSONObject(INFO);
                        }
                        if (infoObj != null) {
                            realURL = infoObj.optString(URL);
                        }
                        // The server returns the stream URL Base64-encoded
                        if (realURL != ""){
                            // Decoding with Base64.DEFAULT and then as UTF-8 gives the playable
                            // address; input that isn't valid Base64 makes decode throw
                            // IllegalArgumentException, which the catch below logs.
                            byte[] data = Base64.decode(realURL, Base64.DEFAULT);
                            String Reideus = new String(data, "UTF-8");
                            callPlayerData("", Reideus);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * JSON keys of the converted reply, read in the order root, then info, then url.
     */
    private static final String INFO = "info";
    private static final String URL = "url";
    private static final String ROOT = "root";
    /**
     * Query pieces joined in the click handlers as search address, encoded url, "&canal=" and
     * type, then "&client_secret=" and the session secret.
     */
    private static final String PARAM_CLIENT = "&client_secret=";
    private static final String SEARCH_URL = "https://media-host.example/PHP/app/searchurl.php?url=";
    private static final String CANAL = "&canal=";
}
