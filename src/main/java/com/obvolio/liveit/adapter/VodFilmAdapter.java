/*
 * Fills a list of films, series or episodes and turns a tap on a row into video playback.
 * onBindViewHolder fills each row's text, artwork and paging buttons, and sends info and paging
 * taps to whichever host activity is the context. A tap on the row builds a menu of the row's
 * usable source links. The chosen entry picks playing_url and api_type, then starts one of the
 * background tasks, which fetch a page or a server response and extract direct video links.
 * Results come back through shared fields such as jsonArray, realPlaySubtitle and realPlayURL,
 * then pass through showSelectVideoType or realPlayFunc to MethodCollection's player call.
 */
package com.obvolio.liveit.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.EpisodeActivity;
import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.VodAnimesListActivity;
import com.obvolio.liveit.activity.VodFilmListActivity;
import com.obvolio.liveit.activity.VodSeriesListActivity;
import com.obvolio.liveit.helper.ColorGenerator;
import com.obvolio.liveit.helper.JSONPar;
import com.obvolio.liveit.helper.JSONParser;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.helper.TextDrawable;
import com.obvolio.liveit.model.ListMoviesSetterGetter;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter whose rows come from list_item. The host activity, found through instanceof
 * checks on context, receives paging, detail and season navigation.
 */
public class VodFilmAdapter extends RecyclerView.Adapter<VodFilmAdapter.MyViewHolder>{

    /**
     * Host activity. Every navigation call casts it to one of the list activities, so an unmatched
     * type makes those taps do nothing.
     */
    private Context context;
    /**
     * The caller's list itself, stored rather than copied, so changes the caller makes show up
     * after the usual notify calls.
     */
    private ArrayList<ListMoviesSetterGetter> list_item;
    /**
     * Row most recently acted on. Each click handler reassigns it from list_item before passing it
     * to the activity.
     */
    private ListMoviesSetterGetter mFilterChannelSetterGetter;
    /**
     * Owns the player launch that realPlayFunc delegates to.
     */
    private MethodCollection methodCollection;
    /**
     * Supplies the app name used in dialog titles and menu labels, the artwork base URL, the
     * server base for FetchURLData and the row-numbering flag.
     */
    private SessionManager mSessionManager;
    /**
     * Id of the row most recently tapped, set by both row click handlers.
     */
    private String stream_id;    
    /**
     * Material palette used for the letter avatars of rows that have no image.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    /**
     * alert holds the latest list dialog (server or quality choice). alert2 holds the latest
     * message dialog (notice or error).
     */
    AlertDialog alert, alert2;
    /**
     * popmenuList holds the server labels of the current row menu. popResList holds quality labels
     * and pairs with linklist by index.
     */
    private CharSequence[] popmenuList, popResList;
    /**
     * jsonArray collects {realurl, restype} objects from the scraping tasks, and
     * showSelectVideoType reads it. jsonPar is the HTTP helper those tasks reuse.
     */
    JSONPar jsonPar; JSONArray jsonArray;
    /**
     * Direct video URLs. linklist[i] is what plays when quality label popResList[i] is chosen.
     */
    String[] linklist;
    /**
     * Shared state between the menu handler and the tasks. programas_url is the last request URL,
     * realPlaySubtitle and realPlayURL carry the playback inputs, and api_type records which
     * extraction path applies.
     */
    String reizinho = "", readHTMLData = "", programas_url = "", realPlaySubtitle = "", realPlayURL = "", realPlayIMDB = "", api_type = "";
    /**
     * realPlayName is the title passed to the player. myDataRapid holds the raw page text fetched
     * by the scraping tasks. erros accumulates diagnostic text across calls and is never cleared
     * in this class. selOpenServer is the full menu label that was chosen.
     */
    String realPlayName = "", myDataRapid = "", erros = "", selOpenServer;
    /**
     * Source page URL chosen from the row's four links for the selected server. Every task reads
     * it as its request target.
     */
    private String playing_url;
    /**
     * Last URL and subtitle handed to realPlayFunc, recorded even when the URL is empty. Public so
     * other classes can read them.
     */
    public String lastPlayURL = "", lastPlaySrt="";
    /**
     * Scratch JSON holders. objqua is rebuilt for each quality entry, and parseURLData holds the
     * last FetchURLData response.
     */
    JSONObject objfina, objqua, parseURLData, jsonURLList;

    /**
     * Creates its own SessionManager and MethodCollection from the same context, so the adapter
     * needs no further setup before binding.
     */
    public VodFilmAdapter(Context context, ArrayList<ListMoviesSetterGetter> list_item) {
        this.context = context;
        this.list_item = list_item;
        mFilterChannelSetterGetter = new ListMoviesSetterGetter();
        mSessionManager = new SessionManager(context);
        methodCollection = new MethodCollection(context);
    }

    /**
     * Every row inflates archive_film_list regardless of viewType.
     */
    @Override
    public VodFilmAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.archive_film_list, parent, false);
        return new VodFilmAdapter.MyViewHolder(rootView);
    }

    /**
     * Binds one row. A row whose id is "-1000" is a paging control. Any other row is a title
     * showing categories, trailer availability, rating and director. Click listeners are
     * reattached on each bind and capture this position.
     */
    @Override
    public void onBindViewHolder(final VodFilmAdapter.MyViewHolder holder, final int position)
    {
        if (mSessionManager.isChannelnoselected()) {
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name()+". "+list_item.get(position).getPraias_name());
        } else {
            holder.tv_channel_name_list.setText(list_item.get(position).getPraias_name());
        }
        String pageNum = list_item.get(position).getPageNavNum();

        // Paging row. The forward button is hidden on the last page (page number equal to the max
        // page), and the two detail lines are hidden because a paging row has no film data.
        if("-1000".equals(list_item.get(position).getPraias_id())){
            holder.view_detail_info_page.setVisibility(pageNum.equals(list_item.get(position).getPageMaxNum()) ? View.INVISIBLE : View.VISIBLE);
            holder.tv_estreia.setVisibility(View.INVISIBLE);
            holder.tv_subtitle.setVisibility(View.INVISIBLE);
        } else {
            holder.view_detail_info_page.setVisibility(View.INVISIBLE);
            holder.tv_estreia.setVisibility(View.VISIBLE);
            holder.tv_subtitle.setVisibility(View.VISIBLE);
            // Default texts stay unless the item carries real values. An empty string or the
            // literal text "null" counts as missing.
            String trailer = "Sem trailer disponível.", categorias = "Não definido.";

            // Categories join in order with ", ". For example, Categoria "Ação", Categoria2 "null"
            // and Categoria3 "Drama" give "Ação, Drama".
            if(!list_item.get(position).getCategoria().equals(null) && !list_item.get(position).getCategoria().equals("null") && !list_item.get(position).getCategoria().equals(""))
                categorias = list_item.get(position).getCategoria();

            if(!list_item.get(position).getCategoria2().equals(null) && !list_item.get(position).getCategoria2().equals("null") && !list_item.get(position).getCategoria2().equals(""))
                categorias = categorias+", "+list_item.get(position).getCategoria2();

            if(!list_item.get(position).getCategoria3().equals(null) && !list_item.get(position).getCategoria3().equals("null") && !list_item.get(position).getCategoria3().equals(""))
                categorias = categorias+", "+list_item.get(position).getCategoria3();

            // Only the presence of a trailer is shown here. The trailer itself is reached through
            // the info button.
            if(!list_item.get(position).getTrailer().equals("") && !list_item.get(position).getTrailer().equals(null) && !list_item.get(position).getTrailer().equals("null"))
                trailer = "Veja já o trailer. Click no botão Info.";

            holder.tv_estreia.setText("Categoria(s): "+categorias+ " - " + "Trailer: " +trailer);

            // Rating and director fall back to "Não definido." under the same empty or "null" rule
            // as the categories.
            String rating = "";
            if(list_item.get(position).getRating().equals("") || list_item.get(position).getRating().equals(null) || list_item.get(position).getRating().equals("null"))
                rating = "Não definido.";
            else rating = list_item.get(position).getRating();

            String director = "";
            if(list_item.get(position).getDirector().equals("") || list_item.get(position).getDirector().equals(null) || list_item.get(position).getDirector().equals("null"))
                director = "Não definido.";
            else director = list_item.get(position).getDirector();

            holder.tv_subtitle.setText("Classificação: "+rating+ " - " + "Diretor: " +director);
        }

        // The info button is hidden for episode rows (description "reiepisodio") and for paging
        // rows, which have no detail page.
        if("reiepisodio".equals(list_item.get(position).getPraias_desc()) || "-1000".equals(list_item.get(position).getPraias_id()))
            holder.detail_info.setVisibility(View.INVISIBLE);
        else
            holder.detail_info.setVisibility(View.VISIBLE);

        // A null page number marks an ordinary content row, which shows artwork and no back
        // button. A row with a page number hides the artwork and shows back only after page "1".
        if(pageNum == null) {
            holder.channel_logo_list.setVisibility(View.VISIBLE);
            holder.preback_btn.setVisibility(View.INVISIBLE);
            // A blank image path gives a round avatar made from the upper-cased first letter of
            // the name. Its colour is drawn at random again on every bind.
            if (list_item.get(position).getPraias_imagem().trim().equals("")) {
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(String.valueOf(list_item.get(position).getPraias_name().charAt(0)).toUpperCase(), colorGenerator.getRandomColor());
                holder.channel_logo_list.setImageDrawable(drawable);
            } else {
                // Image paths are relative and are prefixed with the site base from the session.
                // Picasso shows noimagefound if the load fails.
                String url = mSessionManager.getkodiSite() + list_item.get(position).getPraias_imagem();
                Picasso.with(context).load(url).error(R.drawable.noimagefound).into(holder.channel_logo_list);
            }
        } else {
            holder.channel_logo_list.setVisibility(View.INVISIBLE);
            if(pageNum.equals("1"))
                holder.preback_btn.setVisibility(View.INVISIBLE);
            else {
                holder.preback_btn.setVisibility(View.VISIBLE);
            }
        }

        //Action quando click Para Pessoas ver o Restante da Lista
        holder.view_detail_info_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads list_item at the position captured at bind time, not the holder's current
                // position.
                mFilterChannelSetterGetter = list_item.get(position);
                if (context instanceof VodFilmListActivity) {
                    ((VodFilmListActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "up");
                } else if (context instanceof VodSeriesListActivity) {
                    ((VodSeriesListActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "up");
                } else if (context instanceof VodAnimesListActivity) {
                    ((VodAnimesListActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "up");
                } else if (context instanceof EpisodeActivity) {
                    ((EpisodeActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "up");
                }
            }
        });

        //Action quando click Para Abrir Pag Info
        holder.detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                if (context instanceof VodFilmListActivity) {
                    ((VodFilmListActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                } else if (context instanceof VodSeriesListActivity) {
                    ((VodSeriesListActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                } else if (context instanceof VodAnimesListActivity) {
                    ((VodAnimesListActivity) context).goFilmDetailInfo(mFilterChannelSetterGetter);
                }
            }
        });

        //Action quando click Para Voltar na Lista Principal
        holder.preback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                if (context instanceof VodFilmListActivity) {
                    ((VodFilmListActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "back");
                } else if (context instanceof VodSeriesListActivity) {
                    ((VodSeriesListActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "back");
                } else if (context instanceof VodAnimesListActivity) {
                    ((VodAnimesListActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "back");
                } else if (context instanceof EpisodeActivity) {
                    ((EpisodeActivity) context).goPageNaviFunction(mFilterChannelSetterGetter, "back");
                }
            }
        });

        //Action quando click Seleciona URL
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                stream_id = mFilterChannelSetterGetter.getPraias_id();
                // The row carries up to four alternative source links, read in fixed order 1 to 4.
                String urlData1 = list_item.get(position).getPraias_url(), urlData2 = list_item.get(position).getPraias_url2(),urlData3 = list_item.get(position).getPraias_url3(),urlData4 = list_item.get(position).getPraias_url4();
                // popInd counts the usable links so the menu array can be sized exactly. The
                // filter used here must stay the same as the one in the fill loop below, or selInd
                // would overrun or leave null entries.
                int popInd = 0;
                if(urlData1 != null && !urlData1.equals("") && !urlData1.contains("raptu") && !urlData1.contains("rapidvideo.com") && !urlData1.contains("uptostream.com") && !urlData1.contains("vidzi"))
                    popInd++;
                if(urlData2 != null && !urlData2.equals("") && !urlData2.contains("raptu") && !urlData2.contains("rapidvideo.com") && !urlData2.contains("uptostream.com") && !urlData2.contains("vidzi"))
                    popInd++;
                if(urlData3 != null && !urlData3.equals("") && !urlData3.contains("raptu") && !urlData3.contains("rapidvideo.com") && !urlData3.contains("uptostream.com") && !urlData3.contains("vidzi"))
                    popInd++;
                if(urlData4 != null && !urlData4.equals("") && !urlData4.contains("raptu") && !urlData4.contains("rapidvideo.com") && !urlData4.contains("uptostream.com") && !urlData4.contains("vidzi"))
                    popInd++;
                // No usable link means the row is a series or anime title whose content sits in
                // seasons. Only those two activities react, and in other hosts the tap does
                // nothing.
                if(popInd == 0){
                    if (context instanceof VodSeriesListActivity) {
                        ((VodSeriesListActivity) context).goTemporadasPage(mFilterChannelSetterGetter);
                    } else if (context instanceof VodAnimesListActivity) {
                        ((VodAnimesListActivity) context).goTemporadasPage(mFilterChannelSetterGetter);
                    }
                } else {
                    // The array is filled in link order. For example, if url1 matches a known
                    // marker, url2 is empty, url3 holds an excluded marker and url4 matches
                    // another known marker, popInd is 2, index 0 comes from url1 and index 1 comes
                    // from url4.
                    popmenuList = new CharSequence[popInd];
                    int selInd = 0;
                    if(urlData1 != null && !urlData1.equals("") && !urlData1.contains("raptu") && !urlData1.contains("rapidvideo.com") && !urlData1.contains("uptostream.com") && !urlData1.contains("vidzi")) {
                        // Each link is labelled by the first marker it contains. Links matching
                        // the app-hosted markers get the app name with "1ª Escolha", and unknown
                        // links show their raw URL. The rank in a label is text only, since menu
                        // order follows link order.
                        if (urlData1.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData1.contains("cloud.mail.ru") || urlData1.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData1.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData1.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData1;
                        selInd++;
                    }
                    if(urlData2 != null && !urlData2.equals("") && !urlData2.contains("raptu") && !urlData2.contains("rapidvideo.com") && !urlData2.contains("uptostream.com") && !urlData2.contains("vidzi")) {
                        if (urlData2.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData2.contains("cloud.mail.ru") || urlData2.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData2.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData2.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData2;
                        selInd++;
                    }
                    if(urlData3 != null && !urlData3.equals("") && !urlData3.contains("raptu") && !urlData3.contains("rapidvideo.com") && !urlData3.contains("uptostream.com") && !urlData3.contains("vidzi")) {
                        if (urlData3.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData3.contains("cloud.mail.ru") || urlData3.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData3.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData3.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData3;
                        selInd++;
                    }
                    if(urlData4 != null && !urlData4.equals("") && !urlData4.contains("raptu") && !urlData4.contains("rapidvideo.com") && !urlData4.contains("uptostream.com") && !urlData4.contains("vidzi")) {
                        if (urlData4.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData4.contains("cloud.mail.ru") || urlData4.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData4.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData4.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData4;
                        selInd++;
                    }
                    // The dark-themed dialog lists popmenuList. The tapped index maps back to a
                    // label, not directly to a link, so the handler finds the link again by
                    // marker.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle(mSessionManager.getNameAPP()+" - Escolha o Servidor");
                    builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // A second builder is prepared here for the message dialog that the
                            // not-yet-supported branch shows.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(mSessionManager.getNameAPP());
                            // The chosen label decides the branch through contains checks, tested
                            // in the order written. Labels made from the app name reach the
                            // app-hosted branch.
                            String select_menu = (String) popmenuList[item];
                            mFilterChannelSetterGetter = list_item.get(position);
                            stream_id = mFilterChannelSetterGetter.getPraias_id();
                            // Subtitle, IMDb id and title are copied into shared fields because
                            // the background tasks and realPlayFunc read them after this handler
                            // returns.
                            realPlaySubtitle =  mFilterChannelSetterGetter.getPraias_legenda();
                            realPlayIMDB =  mFilterChannelSetterGetter.getImdb();
                            realPlayName = mFilterChannelSetterGetter.getPraias_name();
                            String temp_url = mFilterChannelSetterGetter.getPraias_url();
                            String temp_url2 = mFilterChannelSetterGetter.getPraias_url2();
                            String temp_url3 = mFilterChannelSetterGetter.getPraias_url3();
                            String temp_url4 = mFilterChannelSetterGetter.getPraias_url4();
                            // Keeps the full label for FetchURLData, which chooses its api_type
                            // from it.
                            selOpenServer = select_menu;
                            if(select_menu.contains("Open Load")) {
                                // The first of the four links containing the chosen host's marker
                                // becomes playing_url. If none matches, playing_url keeps its
                                // value from an earlier selection.
                                if(temp_url != null && temp_url.contains("openload"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("openload"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("openload"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("openload"))
                                    playing_url = temp_url4;
                                api_type = "openload";
                                // Fetches the page, may fill the subtitle, then hands the file id
                                // to the host activity through ParseOpenLoadVideo.
                                new ParseOpenLoadAPI_URL().execute();
                            }
                            else if(select_menu.contains("Streamango")) {
                                if(temp_url != null && temp_url.contains("streamango"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("streamango"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("streamango"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("streamango"))
                                    playing_url = temp_url4;
                                api_type = "streamango";
                                // This host only shows a notice dialog and starts no request.
                                builder.setMessage("Ainda não implementado. Aguarde Novidades. Tente outro servidor.");
                                builder.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                alert2 = builder.create();
                                alert2.show();
                            }
                            else if(select_menu.contains("Vidoza")) {
                                if(temp_url != null && temp_url.contains("vidoza.net"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("vidoza.net"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("vidoza.net"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("vidoza.net"))
                                    playing_url = temp_url4;
                                api_type = "vidoza";
                                // Scrapes the host page into jsonArray, then shows the quality
                                // menu.
                                new ParseVidozaAPI_URL().execute();
                            }
                            else if(select_menu.contains("Vidzi")) {
                                if(temp_url != null && temp_url.contains("vidzi"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("vidzi"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("vidzi"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("vidzi"))
                                    playing_url = temp_url4;
                                api_type = "vidzi";
                                new FetchURLData().execute();
                            }
                            else if(select_menu.contains(mSessionManager.getNameAPP())) {
                                // App-hosted links split by marker. One kind is resolved by
                                // scraping the page (ParseCloudAPI_URL) and the other by the
                                // server endpoint (FetchURLData), which answers with a quality
                                // list.
                                if(temp_url != null && (temp_url.contains("cloud.mail.ru") || temp_url.contains("google")))
                                    playing_url = temp_url;
                                 else if(temp_url2 != null && (temp_url2.contains("cloud.mail.ru") || temp_url2.contains("google")))
                                    playing_url = temp_url2;
                                 else if(temp_url3 != null && (temp_url3.contains("cloud.mail.ru") || temp_url3.contains("google")))
                                    playing_url = temp_url3;
                                 else if(temp_url4 != null && (temp_url4.contains("cloud.mail.ru") || temp_url4.contains("google")))
                                    playing_url = temp_url4;
                                 if(playing_url.contains("cloud.mail.ru")) {
                                     api_type = "cloud";
                                     new ParseCloudAPI_URL().execute();
                                 } else if(playing_url.contains("google")) {
                                     api_type = "google";
                                     new FetchURLData().execute();
                                 }
                             }
                            else if(select_menu.contains("RapidVideo")) {
                                if(temp_url != null && (temp_url.contains("raptu") || temp_url.contains("rapidvideo.com")))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && (temp_url2.contains("raptu") || temp_url2.contains("rapidvideo.com")))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && (temp_url3.contains("raptu") || temp_url3.contains("rapidvideo.com")))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && (temp_url4.contains("raptu") || temp_url4.contains("rapidvideo.com")))
                                    playing_url = temp_url4;
                                api_type = "rapid";
                                // Scrapes sources and subtitle tracks from the page, then shows
                                // the quality menu.
                                new ParseRapidAPI_URL().execute();
                            }
                        }
                    });
                    // Stored in alert so the latest menu dialog stays referenced.
                    alert = builder.create();
                    alert.show();
                }
            }
        });


        //Action quando click Para Abrir Serie ou Titulo
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterChannelSetterGetter = list_item.get(position);
                stream_id = mFilterChannelSetterGetter.getPraias_id();
                String urlData1 = list_item.get(position).getPraias_url(), urlData2 = list_item.get(position).getPraias_url2(),urlData3 = list_item.get(position).getPraias_url3(),urlData4 = list_item.get(position).getPraias_url4();
                int popInd = 0;
                // Same usable-link filter as the counting step above, so popInd matches the number
                // of entries the fill loop writes.
                if(urlData1 != null && !urlData1.equals("") && !urlData1.contains("raptu") && !urlData1.contains("rapidvideo.com") && !urlData1.contains("uptostream.com") && !urlData1.contains("vidzi"))
                    popInd++;
                if(urlData2 != null && !urlData2.equals("") && !urlData2.contains("raptu") && !urlData2.contains("rapidvideo.com") && !urlData2.contains("uptostream.com") && !urlData2.contains("vidzi"))
                    popInd++;
                if(urlData3 != null && !urlData3.equals("") && !urlData3.contains("raptu") && !urlData3.contains("rapidvideo.com") && !urlData3.contains("uptostream.com") && !urlData3.contains("vidzi"))
                    popInd++;
                if(urlData4 != null && !urlData4.equals("") && !urlData4.contains("raptu") && !urlData4.contains("rapidvideo.com") && !urlData4.contains("uptostream.com") && !urlData4.contains("vidzi"))
                    popInd++;
                // With no usable link, series and anime hosts open the seasons page, and other
                // hosts ignore the tap.
                if(popInd == 0){
                    if (context instanceof VodSeriesListActivity) {
                        ((VodSeriesListActivity) context).goTemporadasPage(mFilterChannelSetterGetter);
                    } else if (context instanceof VodAnimesListActivity) {
                        ((VodAnimesListActivity) context).goTemporadasPage(mFilterChannelSetterGetter);
                    }
                } else {
                    // Sized to popInd. Entries are written in link order 1 to 4 with the same
                    // labelling rules as the linearLayout2 menu.
                    popmenuList = new CharSequence[popInd];
                    int selInd = 0;
                    if(urlData1 != null && !urlData1.equals("") && !urlData1.contains("raptu") && !urlData1.contains("rapidvideo.com") && !urlData1.contains("uptostream.com") && !urlData1.contains("vidzi")) {
                        if (urlData1.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData1.contains("cloud.mail.ru") || urlData1.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData1.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData1.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData1;
                        selInd++;
                    }
                    if(urlData2 != null && !urlData2.equals("") && !urlData2.contains("raptu") && !urlData2.contains("rapidvideo.com") && !urlData2.contains("uptostream.com") && !urlData2.contains("vidzi")) {
                        if (urlData2.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData2.contains("cloud.mail.ru") || urlData2.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData2.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData2.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData2;
                        selInd++;
                    }
                    if(urlData3 != null && !urlData3.equals("") && !urlData3.contains("raptu") && !urlData3.contains("rapidvideo.com") && !urlData3.contains("uptostream.com") && !urlData3.contains("vidzi")) {
                        if (urlData3.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData3.contains("cloud.mail.ru") || urlData3.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData3.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData3.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData3;
                        selInd++;
                    }
                    if(urlData4 != null && !urlData4.equals("") && !urlData4.contains("raptu") && !urlData4.contains("rapidvideo.com") && !urlData4.contains("uptostream.com") && !urlData4.contains("vidzi")) {
                        if (urlData4.contains("openload")) {
                            popmenuList[selInd] = "Open Load - 3ª Escolha";
                        } else if (urlData4.contains("cloud.mail.ru") || urlData4.contains("google")) {
                            popmenuList[selInd] = mSessionManager.getNameAPP() + " - 1ª Escolha";
                        } else if (urlData4.contains("streamango")) {
                            popmenuList[selInd] = "Streamango - 4ª Escolha";
                        } else if (urlData4.contains("vidoza")) {
                            popmenuList[selInd] = "Vidoza - 2ª Escolha";
                        }else
                            popmenuList[selInd] = urlData4;
                        selInd++;
                    }
                    // Same server menu as the linearLayout2 flow. The tapped label selects the
                    // host branch and the extraction task.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setTitle(mSessionManager.getNameAPP()+" - Escolha o Servidor");
                    builder.setItems(popmenuList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(mSessionManager.getNameAPP());
                            // Row fields are copied again from list_item inside the dialog
                            // handler, so the shared fields reflect this row when the task starts.
                            String select_menu = (String) popmenuList[item];
                            mFilterChannelSetterGetter = list_item.get(position);
                            stream_id = mFilterChannelSetterGetter.getPraias_id();
                            realPlaySubtitle =  mFilterChannelSetterGetter.getPraias_legenda();
                            realPlayIMDB =  mFilterChannelSetterGetter.getImdb();
                            realPlayName = mFilterChannelSetterGetter.getPraias_name();
                            String temp_url = mFilterChannelSetterGetter.getPraias_url();
                            String temp_url2 = mFilterChannelSetterGetter.getPraias_url2();
                            String temp_url3 = mFilterChannelSetterGetter.getPraias_url3();
                            String temp_url4 = mFilterChannelSetterGetter.getPraias_url4();
                            selOpenServer = select_menu;
                            // Host branches as in the linearLayout2 handler. Each sets playing_url
                            // to the first matching link, then api_type, then starts its task.
                            if(select_menu.contains("Open Load")) {
                                if(temp_url != null && temp_url.contains("openload"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("openload"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("openload"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("openload"))
                                    playing_url = temp_url4;
                                api_type = "openload";
                                new ParseOpenLoadAPI_URL().execute();
                            }
                            else if(select_menu.contains("Streamango")) {
                                if(temp_url != null && temp_url.contains("streamango"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("streamango"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("streamango"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("streamango"))
                                    playing_url = temp_url4;
                                api_type = "streamango";
                                // Notice only, with no request for this host.
                                builder.setMessage("Ainda não implementado. Aguarde Novidades. Tente outro servidor.");
                                builder.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                alert2 = builder.create();
                                alert2.show();
                            }
                            else if(select_menu.contains("Vidoza")) {
                                if(temp_url != null && temp_url.contains("vidoza.net"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("vidoza.net"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("vidoza.net"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("vidoza.net"))
                                    playing_url = temp_url4;
                                api_type = "vidoza";
                                new ParseVidozaAPI_URL().execute();
                            }
                            else if(select_menu.contains("Vidzi")) {
                                if(temp_url != null && temp_url.contains("vidzi"))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && temp_url2.contains("vidzi"))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && temp_url3.contains("vidzi"))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && temp_url4.contains("vidzi"))
                                    playing_url = temp_url4;
                                api_type = "vidzi";
                                new FetchURLData().execute();
                            }
                            else if(select_menu.contains(mSessionManager.getNameAPP())) {
                                if(temp_url != null && (temp_url.contains("cloud.mail.ru") || temp_url.contains("google")))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && (temp_url2.contains("cloud.mail.ru") || temp_url2.contains("google")))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && (temp_url3.contains("cloud.mail.ru") || temp_url3.contains("google")))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && (temp_url4.contains("cloud.mail.ru") || temp_url4.contains("google")))
                                    playing_url = temp_url4;
                                // Chooses between page scraping and the server endpoint for
                                // app-hosted links, by the marker in the selected link.
                                if(playing_url.contains("cloud.mail.ru")) {
                                    api_type = "cloud";
                                    new ParseCloudAPI_URL().execute();
                                } else if(playing_url.contains("google")) {
                                    api_type = "google";
                                    new FetchURLData().execute();
                                }
                            }
                            else if(select_menu.contains("RapidVideo")) {
                                if(temp_url != null && (temp_url.contains("raptu") || temp_url.contains("rapidvideo.com")))
                                    playing_url = temp_url;
                                else if(temp_url2 != null && (temp_url2.contains("raptu") || temp_url2.contains("rapidvideo.com")))
                                    playing_url = temp_url2;
                                else if(temp_url3 != null && (temp_url3.contains("raptu") || temp_url3.contains("rapidvideo.com")))
                                    playing_url = temp_url3;
                                else if(temp_url4 != null && (temp_url4.contains("raptu") || temp_url4.contains("rapidvideo.com")))
                                    playing_url = temp_url4;
                                api_type = "rapid";
                                new ParseRapidAPI_URL().execute();
                            }
                        }
                    });
                    // Keeps the menu dialog in alert.
                    alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    public void ParseOpenLoadVideo(){
        String pURL = playing_url;
        int pos = pURL.lastIndexOf("/");
        String fileId = pURL.substring(pos+1, pURL.length());
        if (context instanceof VodFilmListActivity) {
            ((VodFilmListActivity) context).makeStringReqDownloadLink2(fileId, realPlaySubtitle, realPlayName);
        } else if (context instanceof EpisodeActivity) {
           ((EpisodeActivity) context).makeStringReqDownloadLink2(fileId, realPlaySubtitle, realPlayName);
        }
    }

    /**
     * Turns the encoded text from the scraped page into a link. Four characters at a time are
     * looked up in the standard Base64 alphabet (index plus one), and the first decoded byte is
     * XORed with xorKey and used as an index into url. Each step appends progress text to erros.
     */
    public String retornaUrlDireito(String url, Integer xorKey){
        String k = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        String afterDecode = "";
        int i = 0, count = 0;
        int lengurl = url.length();
        // Steps through the input in groups of four, so an input length that is not a multiple of
        // four makes the charAt reads go past the end.
        while (count < lengurl-1){
            Integer enc1 = (k.indexOf(url.charAt(count))+1), enc2 = k.indexOf(url.charAt(++count))+1, enc3 = k.indexOf(url.charAt(++count))+1, enc4 = k.indexOf(url.charAt(++count))+1;
            count++;
            Integer char1 = (enc1 << 2) | (enc2 >> 4);
            Integer char2 = ((enc2 & 15) << 4) | (enc3 >> 2);
            Integer char3 = ((enc3 & 3) << 6) | enc4;
            char1 = (char1^xorKey);
            afterDecode = afterDecode + url.charAt(char1);
            erros += "Rei 1 - "+afterDecode+"\n\n";
            i++;
        }
        return afterDecode;
    }


    /**
     * Turns jsonArray into parallel arrays of labels and URLs and shows them as a quality menu.
     * The chosen URL plays with the current realPlaySubtitle.
     */
    public void showSelectVideoType(){
        if (jsonArray != null) {
            try {
                // Both arrays are recreated with the array's length, so label i and URL i always
                // come from the same JSON object.
                int cnt = jsonArray.length();
                popResList = new CharSequence[cnt];
                linklist = new String[cnt];
                String label = "", url = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object3 = jsonArray.getJSONObject(i);
                    // getString throws on a missing key. The catch then ends the loop and leaves
                    // the remaining entries null.
                    label = object3.getString("restype");
                    url = object3.getString("realurl");
                    erros = erros + label+"\n";
                    erros = erros + url+"\n\n";
                    popResList[i] = label;
                    linklist[i] = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shown even when jsonArray was null or parsing failed, and then it uses whatever
        // popResList held before.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(mSessionManager.getNameAPP() + " - Escolha a Qualidade");
        builder.setItems(popResList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String select_url = linklist[item];
                realPlayFunc(select_url, realPlaySubtitle);
            }
        });
        alert = builder.create();
        alert.show();

    }


    /**
     * Builds the quality menu from a server response's "url_list" array instead of jsonArray. The
     * chosen link plays without a subtitle.
     */
    public void showSelectVideoType2(JSONObject playList){
        if (playList != null) {
            try {
                JSONArray items = playList.getJSONArray("url_list");
                int cnt = items.length(), i = 0;
                popResList = new CharSequence[cnt];
                linklist = new String[cnt];
                while (i < cnt) {
                    JSONObject tmpObj = items.getJSONObject(i);
                    if (tmpObj != null) {
                        // optString gives "" for a missing key, so an entry without a URL is
                        // listed but realPlayFunc will not play it.
                        String resName = tmpObj.optString("restype"), urlData = tmpObj.optString("realurl");
                        popResList[i] = resName;
                        linklist[i] = urlData;
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        // This menu has no title, unlike the one built by showSelectVideoType.
        builder.setItems(popResList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String select_url = linklist[item];
                realPlayFunc(select_url,"");
            }
        });
        alert = builder.create();
        alert.show();
    }


    /**
     * Final step of every playback path. It records the URL and subtitle in the public last-play
     * fields, then starts the player only for a non-empty URL.
     */
    public void realPlayFunc(String url, String srt_path){
        lastPlayURL = url;
        lastPlaySrt = srt_path;
        if (!url.equals("")) {
            // The non-empty check is on the argument, but the value passed on is the
            // realPlaySubtitle field. Callers assign that field before calling, so the two match
            // on those paths.
            if(srt_path != null && !srt_path.equals("")) {
                methodCollection.playWhenPlayerFilmesAPP(url, realPlaySubtitle, realPlayName);
            } else {
                methodCollection.playWhenPlayerFilmesAPP(url, "", realPlayName);
            }
        }
    }

    /**
     * Caches the row's views by id. detail_info is bound to view_detail_info, while
     * view_detail_info_page is the forward paging button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_channel_name_list, tv_estreia, tv_subtitle;
        ImageView channel_logo_list;
        ImageButton detail_info, preback_btn, view_detail_info_page;
        LinearLayout linearLayout2;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_channel_name_list = (TextView) itemView.findViewById(R.id.tv_channel_name_list);
            channel_logo_list = (ImageView) itemView.findViewById(R.id.channel_logo_list);
            tv_subtitle = (TextView)itemView.findViewById(R.id.tv_subtitle);
            tv_estreia = (TextView)itemView.findViewById(R.id.tv_estreia);
            detail_info = (ImageButton)itemView.findViewById(R.id.view_detail_info);
            preback_btn = (ImageButton)itemView.findViewById(R.id.preback_btn);
            view_detail_info_page = (ImageButton)itemView.findViewById(R.id.view_detail_info_page);
            linearLayout2 = (LinearLayout)itemView.findViewById(R.id.linearLayout2);
        }
    }

    /**
     * Row count is the current size of the shared list.
     */
    @Override
    public int getItemCount() {
        return list_item.size();
    }

    /**
     * Resolves a link through the app's own server. The server base comes from the session, and
     * the reply is either one direct URL with a subtitle or a "url_list" of qualities, depending
     * on api_type.
     */
    public class FetchURLData extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // api_type is reset and chosen again from selOpenServer and the markers in
                // playing_url. When no branch matches, it stays empty and call_API_url stays "".
                api_type = "";
                String call_API_url = "";
                if(selOpenServer.equals("Open Load")) {
                    call_API_url = playing_url;
                    api_type = "openload";
                } else if(selOpenServer.contains(mSessionManager.getNameAPP())) {
                    call_API_url = playing_url;
                    if(playing_url.contains("cloud.mail.ru"))
                        api_type = "cloud";
                    else if(playing_url.contains("google"))
                        api_type = "google";
                    else
                        api_type = "liveit";
                } else if(selOpenServer.equals("Vidzi")) {
                    call_API_url = playing_url;
                    api_type = "vidzi";
                } else if(selOpenServer.equals("RapidVideo")) {
                    call_API_url =  playing_url;
                    if(playing_url.contains("raptu"))
                        api_type = "raptu";
                    else if(playing_url.contains("rapidvideo.com"))
                        api_type = "rapid";
                }  else if(selOpenServer.equals("UpToStream")) {
                    call_API_url =  playing_url;
                    api_type = "uptostream";
                }
                // The source link is URL-encoded in UTF-8 so its own "/", "?" and "&" travel as
                // the single api parameter.
                programas_url = mSessionManager.getUserAcess_Token() + "PHP/liveit/get_UrlData.php?type="+api_type+"&api="+URLEncoder.encode(call_API_url, "UTF-8");
                JSONParser jsonPar = new JSONParser();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Cleared first so a failed request returns null and onPostExecute skips playback.
                parseURLData = null;
                parseURLData = jsonPar.makeHttpRequest(programas_url, "POST", nameValuePairs);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return parseURLData;
        }
        @Override
        protected void onPostExecute(JSONObject parseURLData){
            super.onPostExecute(parseURLData);
            if (parseURLData != null) {
                try {
                     // These api_type values reply with a quality list. Every other value replies
                     // with a single "realurl" and "srt_url".
                     if(api_type.equals("raptu") || api_type.equals("rapid") || api_type.equals("google")  || api_type.equals("uptostream")) {
                        showSelectVideoType2(parseURLData);
                    } else {
                         // optString gives "" for missing keys, and realPlayFunc then skips
                         // playback for an empty URL.
                         realPlaySubtitle = parseURLData.optString("srt_url");
                         realPlayURL = parseURLData.optString("realurl");
                         realPlayFunc(realPlayURL, realPlaySubtitle);
                     }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Background fetch of playing_url with GET. onPostExecute shows the quality menu from
     * jsonArray only when objfina is non-null.
     */
    public class ParseVidziAPI_URL extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // Request target is the source page itself, not the app server.
            programas_url = playing_url;
            JSONArray jsonArrayDownloadLinks = new JSONArray();
            JSONPar jsonPar = new JSONPar();
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                objfina = null;
                String myData = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);
                if(!myData.equals("")) {

                }

            } catch(Exception e) {
                e.printStackTrace();
            }
            return objfina;
        }
        @Override
        protected void onPostExecute(JSONObject objfina){
            super.onPostExecute(objfina);
            if (objfina != null) {
                try {
                    showSelectVideoType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same shape as ParseVidziAPI_URL: a GET of playing_url, then the quality menu only when
     * objfina is non-null.
     */
    public class ParseUpStreamAPI_URL extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            programas_url = playing_url;
            JSONArray jsonArrayDownloadLinks = new JSONArray();
            JSONPar jsonPar = new JSONPar();
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                objfina = null;
                String myData = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);
                if(!myData.equals("")) {

                }

            } catch(Exception e) {
                e.printStackTrace();
            }
            return objfina;
        }
        @Override
        protected void onPostExecute(JSONObject objfina){
            super.onPostExecute(objfina);
            if (objfina != null) {
                try {
                    showSelectVideoType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same shape again, a GET of playing_url followed by the objfina check before
     * showSelectVideoType.
     */
    public class ParseGoogleAPI_URL extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            programas_url = playing_url;
            JSONArray jsonArrayDownloadLinks = new JSONArray();
            JSONPar jsonPar = new JSONPar();
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                objfina = null;
                String myData = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);

                if(!myData.equals("")) {
                }

            } catch(Exception e) {
                e.printStackTrace();
            }
            return objfina;
        }
        @Override
        protected void onPostExecute(JSONObject objfina){
            super.onPostExecute(objfina);
            if (objfina != null) {
                try {
                    showSelectVideoType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scrapes a source page for a "sources" list of video files with labels and a "tracks" list
     * for a subtitle. The results go into jsonArray and realPlaySubtitle for showSelectVideoType.
     */
    public class ParseRapidAPI_URL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            programas_url = playing_url;
            // jsonArray is replaced before the request, so a failed fetch leaves an empty quality
            // list rather than a previous row's links.
            jsonArray = new JSONArray();
            jsonPar = new JSONPar();
            reizinho = "";
            myDataRapid = "";
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Sets a process-wide system property, so it affects other HTTP connections in the
                // app as well.
                System.setProperty("http.keepAlive", "true");
                myDataRapid = jsonPar.makeHttpsRequest(programas_url, "GET", nameValuePairs);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return myDataRapid;
        }
        @Override
        protected void onPostExecute(String myDataRapid){
            super.onPostExecute(myDataRapid);
            try {
                if(!myDataRapid.equals("") && myDataRapid != null) {
                    // The page text is cut at the sources marker. Each piece after "{\"file\":" up
                    // to "}," is one source, split into comma-separated fields.
                    String[] split_1 = myDataRapid.split("\"sources\": \\[");
                    if(split_1 != null && split_1.length > 0) {
                        jsonArray = new JSONArray();
                        String[] split_2 = split_1[1].split("\\{\"file\":");
                        if(split_2 != null && split_2.length > 1) {
                            for(int i = 1; i < split_2.length; i++) {
                                String tmpStr = split_2[i];
                                String itemStr = tmpStr.split("\\},")[0];
                                String[] menuLst = itemStr.split(",");
                                if(menuLst!=null && menuLst.length > 1){
                                    String link_label = "", link_url = "";
                                    for(int z = 0; z < menuLst.length; z++) {
                                        objqua = new JSONObject();
                                        String s_item = menuLst[z];
                                        if(z == 0 ) {
                                            link_url = s_item;
                                            link_url = link_url.replace("\"","");
                                            link_url = link_url.replace("\\","");
                                            link_url = link_url.replace("\\/","");
                                        } else {
                                            // A later field carrying label" supplies the quality
                                            // text. For example, "label":"720p" becomes 720p.
                                            if(s_item.indexOf("label\"") >= 0) {
                                                String t_str = s_item.replace("\"label\":","");
                                                link_label = t_str.replace("\"","");
                                            }
                                        }
                                        // An entry is added only once both URL and label are
                                        // known, and its keys are the ones showSelectVideoType
                                        // reads.
                                        if(!link_url.equals("") && !link_label.equals("")) {
                                            objqua = new JSONObject();
                                            objqua.put("realurl", link_url);
                                            objqua.put("restype", link_label);
                                            jsonArray.put(objqua);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Subtitle tracks. The part of each "file" piece before "," is stripped of
                    // quotes and backslashes and prefixed with the fixed site origin, and the last
                    // piece carrying "kind" wins.
                    String[] split_3 = myDataRapid.split("tracks: \\[");
                    if(split_3 != null && split_3.length > 0) {
                        String[] splitStr = split_3[1].split("\"file\":");
                        for(int k = 0; k < splitStr.length; k++) {
                            String strData = splitStr[k];
                            if(strData.indexOf("\"kind\"") >= 0) {
                                String targetSrt = strData.split("\",\"")[0];
                                targetSrt = targetSrt.replace("\"","");
                                targetSrt = targetSrt.replace("\\","");
                                realPlaySubtitle = "https://www.raptu.com"+targetSrt;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so the quality menu appears whether or not parsing succeeded.
            showSelectVideoType();
        }
    }

    /**
     * Scrapes a source page whose "sources: [" list uses unquoted keys. Each source's URL and
     * label become a numbered quality entry in jsonArray.
     */
    public class ParseVidozaAPI_URL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            programas_url = playing_url;
            // Starts from an empty list so failures show an empty menu.
            jsonArray = new JSONArray();
            jsonPar = new JSONPar();
            reizinho = "";
            myDataRapid = "";
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                System.setProperty("http.keepAlive", "true");
                myDataRapid = jsonPar.makeHttpsRequest(programas_url, "GET", nameValuePairs);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return myDataRapid;
        }
        @Override
        protected void onPostExecute(String myDataRapid){
            super.onPostExecute(myDataRapid);
            try {
                if(!myDataRapid.equals("") && myDataRapid != null) {
                    String[] split_1 = myDataRapid.split("sources: \\[");

                    if(split_1 != null) {
                        // Only the text up to the first "]" is used. Each piece after "{file:" up
                        // to "}" is one source.
                        String[] split_2 = split_1[1].split("]")[0].split("\\{file:");

                        if(split_2 != null) {
                            jsonArray = new JSONArray();
                            int tt = 0;
                            for(int i = 1; i < split_2.length; i++) {
                                // tt counts every source piece, including ones skipped below, so
                                // the numbering can have gaps.
                                tt++;
                                String[] menuLst = split_2[i].split("\\}")[0].split(",");

                                if(menuLst!=null && menuLst.length > 1){
                                    String link_label = "", link_url = "";
                                    objqua = new JSONObject();
                                    for(int z = 0; z < menuLst.length; z++) {
                                        String s_item = menuLst[z];
                                        if(z == 0) {
                                            link_url = s_item.replace("\"","");
                                            link_url = link_url.replace("\"","");
                                        }

                                        if(z == 1) {
                                            String t_str = s_item.replace("label:","");
                                            link_label = t_str.replace("\"","");
                                            link_label = link_label.replace("\"","");
                                            link_label = tt+" - "+link_label;

                                            if(!link_url.equals("") && !link_label.equals("")) {
                                                objqua = new JSONObject();
                                                objqua.put("realurl", link_url);
                                                objqua.put("restype", link_label);
                                                jsonArray.put(objqua);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shown after the try, so a parse failure still opens the menu from whatever jsonArray
            // holds.
            showSelectVideoType();
        }
    }

    /**
     * Scrapes "srces.push(" blocks, decodes each encoded source with retornaUrlDireito and a key
     * read from the page, and builds numbered height labels. It finishes with a dialog showing the
     * URL and the erros text instead of a quality menu.
     */
    public class ParseStreamanAPI_URL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            programas_url = playing_url;
            jsonArray = new JSONArray();
            jsonPar = new JSONPar();
            reizinho = "";
            myDataRapid = "";
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                System.setProperty("http.keepAlive", "true");
                myDataRapid = jsonPar.makeHttpsRequest(programas_url, "GET", nameValuePairs);
                // Every request URL is appended to erros, which keeps growing across calls.
                erros += programas_url+"\n";

            } catch(Exception e) {
                e.printStackTrace();
            }

            return myDataRapid;
        }
        @Override
        protected void onPostExecute(String myDataRapid){
            super.onPostExecute(myDataRapid);
            try {
                if(!myDataRapid.equals("") && myDataRapid != null) {
                    String[] split_1 = myDataRapid.split("srces.push\\(");
                    if(split_1 != null && split_1.length > 1) {
                        jsonArray = new JSONArray();
                        // The text up to ");" is split on "}", and each piece is expected to hold
                        // one source after the mp4 type marker.
                        String[] split_3 = split_1[1].split("\\);")[0].split("\\}");
                        if(split_3 != null && split_3.length > 0) {
                            for (int u = 0; u < split_3.length; u++) {
                                // Before ")" comes the encoded source and its numeric key. After
                                // it come the remaining fields, whose second field holds the
                                // height.
                                String[] split_44 = split_3[u].split("\\{type:\"video/mp4\",")[1].split("\\)");
                                String[] split_55 = split_44[0].split(",");
                                String link_url = split_55[0].replace("src:d('", "");
                                link_url = link_url.replace("'", "");
                                erros += "REEEE - " + link_url + "\n\n";
                                link_url = link_url + " - " + split_55[1];
                                // The key must parse as an integer. A non-numeric key throws, and
                                // the outer catch ends the whole loop.
                                link_url = retornaUrlDireito(link_url, new Integer(split_55[1]));
                                erros += "Reaa - " + link_url + "\n\n";
                                erros += "Reaa 2 - " + split_55[1] + "\n\n";

                                String[] menuLst = split_44[1].split(",");
                                if (menuLst != null && menuLst.length > 1) {
                                    String link_label = "";
                                    objqua = new JSONObject();
                                    for (int z = 0; z < menuLst.length; z++) {
                                        String s_item = menuLst[z];
                                        if (z == 1) {
                                            String t_str = s_item.replace("height:", "");
                                            link_label = t_str.replace("", "");
                                            // Labels are numbered from 1 and get "p" added. A
                                            // stray ")" turns into a space, so a height of 720)
                                            // gives "1 - 720 p".
                                            link_label = ((u+1)+" - "+link_label);
                                            link_label = link_label+"p";
                                            link_label = link_label.replace(")p"," p");

                                            if (!link_url.equals("") && !link_label.equals("")) {
                                                objqua = new JSONObject();
                                                objqua.put("realurl", link_url);
                                                objqua.put("restype", link_label);
                                                jsonArray.put(objqua);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always shown after parsing, with the chosen URL and all accumulated erros text.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(mSessionManager.getNameAPP()+" Erros");
            builder.setMessage("Url: "+playing_url+"\n\nERROS: "+erros);
            builder.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) { }
            });
            alert2 = builder.create();
            alert2.show();
        }
    }

    /**
     * Scrapes a page for three parts, a weblink base URL, a state id and a download token, and
     * joins them into a direct link. onPostExecute plays that link or shows an error dialog.
     */
    public class ParseCloudAPI_URL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            programas_url = playing_url;
            reizinho = "";
            // Cleared so that when any part is missing the task returns "" and the error branch
            // runs.
            realPlayURL = "";
            JSONPar jsonPar = new JSONPar();
            String linkURL = "", linkID = "", linkToken = "";
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                parseURLData = null;
                String myData = jsonPar.makeHttpRequest(programas_url, "GET", nameValuePairs);
                if(!myData.equals("") && myData != null) {
                    // Base URL: the text after the weblink_get marker, cut at the first "}" and
                    // then taken after url": ", with quotes removed.
                    String[] split_1 = myData.split("weblink_get\": \\[");
                    if(split_1 != null && split_1.length > 1) {
                        String tmp = split_1[1];
                        String[] split_2 = tmp.split("\\}");
                        if(split_2 != null && split_2.length > 1) {
                            String tmp1 = split_2[0];
                            String[] split_3 = tmp1.split("url\": \"");
                            if(split_3 != null && split_3.length > 1) {
                                String tmp2 = split_3[1];
                                linkURL = tmp2;
                                linkURL = linkURL.replace("\"","");
                                linkURL = linkURL.replace("\"","");
                            }
                        }
                    }
                    // Id: the text after the state marker up to the first "\",", with its id key
                    // prefix and quotes removed.
                    String[] split_01 = myData.split("state\": \\{");
                    if(split_01 != null && split_01.length > 1) {
                        String tmp_01 = split_01[1];
                        String[] split_02 = tmp_01.split("\",");
                        if(split_02 != null && split_02.length > 1) {
                            linkID= split_02[0].replace("id\": \"","");
                            linkID= linkID.replace("\"","");
                            linkID= linkID.replace("\"","");
                        }
                    }
                    // Token: the text after the tokens marker up to the first "},", with its
                    // download key prefix and quotes removed.
                    String[] split_001 = myData.split("tokens\": \\{");
                    if(split_001 != null && split_001.length > 1) {
                        String tmp_001 = split_001[1];
                        String[] split_002 = tmp_001.split("\\},");
                        if(split_002 != null && split_002.length > 1) {
                            String tmp_002 = split_002[0];
                            linkToken= tmp_002.replace("download\": \"","");
                            linkToken= linkToken.replace("\"","");
                            linkToken= linkToken.replace("\"","");
                        }

                    }

                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            if(!linkURL.equals("") && !linkToken.equals("") && !linkID.equals("")) {
                realPlayURL = linkURL.trim()+"/"+linkID.trim()+"?key="+linkToken.trim();
            }
            return realPlayURL;
        }
        @Override
        protected void onPostExecute(String realPlayURL){
            super.onPostExecute(realPlayURL);
            // An empty result shows an error dialog naming the page URL. A found link plays with
            // the row's subtitle.
            if(!realPlayURL.equals(null) && !realPlayURL.equals("")){
                realPlayFunc(realPlayURL, realPlaySubtitle);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(mSessionManager.getNameAPP()+" Erros");
                builder.setMessage("Erro ao encontrar o Link: "+programas_url+"\n\nPor favor tente mais tarde.");
                builder.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                });
                alert2 = builder.create();
                alert2.show();
            }
        }
    }

    /**
     * Fetches the source page only to pick up a subtitle path. Playback is then resolved by the
     * host activity from the file id, through ParseOpenLoadVideo.
     */
    public class ParseOpenLoadAPI_URL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                programas_url = playing_url;
                reizinho = "";
                JSONPar jsonPar = new JSONPar();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                parseURLData = null;
                // "GET3" is a request mode of JSONPar, different from the plain GET used by the
                // other tasks.
                String myData = jsonPar.makeHttpRequest(programas_url, "GET3", nameValuePairs);
                if(!myData.equals("") && myData != null) {
                    readHTMLData = myData;
                    // The quoted value after suburl = " is taken up to the next "\";" and its
                    // backslashes are removed.
                    String[] split_1 = myData.split("suburl = \"");
                    if (split_1.length > 1) {
                        String[] split_2 = split_1[1].split("\";");
                        if (split_2.length > 1) {
                            String tmp1 = split_2[0];
                            // A subtitle already on the row takes priority. The page value is used
                            // only when realPlaySubtitle is empty.
                            if(realPlaySubtitle.equals(""))
                                realPlaySubtitle = tmp1.replace("\\","");
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            // Returns the realPlayURL field unchanged, and onPostExecute ignores it.
            return realPlayURL;
        }
        @Override
        protected void onPostExecute(String realPlayURL){
            super.onPostExecute(realPlayURL);
            // Runs on the UI thread once the fetch ends, passing the file id of playing_url to the
            // host activity.
            ParseOpenLoadVideo();
        }
    }
}
