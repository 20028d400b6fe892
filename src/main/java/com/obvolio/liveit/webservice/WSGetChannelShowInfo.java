/*
 * Fetches the programme listings for one stream and turns them into show models. executeWebservice
 * builds a player_api request from the server address, user name and password kept in the session,
 * gets the response text from WebserviceUtil and parses it. Afterwards getShowList, getStatus and
 * getMessage expose the result. Status is 1 after a successful parse and 0 when the response is
 * missing or the JSON cannot be read. Titles and descriptions arrive Base64-encoded and are
 * decoded as UTF-8.
 */
package com.obvolio.liveit.webservice;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.TVChannalShowInfoModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetChannelShowInfo {

    /**
     * Stays null until the first usable response; a null response keeps the previous list, and a
     * JSON error partway through leaves the items parsed before it.
     */
    private ArrayList<TVChannalShowInfoModel> showList;
    private int status;
    private String message = "";
    private Context context;
    private SessionManager mSessionManager;

    public WSGetChannelShowInfo(Context context) {
        this.context = context;
        mSessionManager = new SessionManager(context);
    }


    public ArrayList<TVChannalShowInfoModel> getShowList() {
        return showList;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }


    /**
     * Returns the same value stored in status, so callers can branch on it directly and then read
     * getShowList.
     */
    public int executeWebservice(String id) {
        String url = mSessionManager.getDNSUrl() + "player_api.php?username=" + mSessionManager.getUserName() + "&password=" + mSessionManager.getUserPASSWORD() + "&action=get_simple_data_table&stream_id=" + id;

        String response = WebserviceUtil.getJSONFromUrl(url);

        return parseJSONResponse(response);
    }

    private int parseJSONResponse(String response) {
        Log.e("response", String.valueOf(response));
        try {
            // A null response or the literal "123" is treated as no data and sets status 0 without
            // touching showList.
            if (response != null && !response.equals("123")) {
                showList = new ArrayList<>();

                JSONObject jsonObject = new JSONObject(response);
                // The field is read as text and parsed again, which accepts either an embedded
                // array or its string form; a missing epg_listings key throws JSONException.
                JSONArray jsonArrayListings = new JSONArray(jsonObject.getString("epg_listings"));
                for (int i = 0; jsonArrayListings.length() > i; i++) {
                    TVChannalShowInfoModel showListItem = new TVChannalShowInfoModel();
                    // optString yields an empty string for an absent field, so missing keys become
                    // empty values instead of failing the parse.
                    showListItem.setId(jsonArrayListings.getJSONObject(i).optString("id"));
                    showListItem.setEpg_id(jsonArrayListings.getJSONObject(i).optString("epg_id"));
                    String baseString = jsonArrayListings.getJSONObject(i).optString("title");
                    // An empty or absent title decodes to zero bytes and so becomes an empty
                    // title.
                    byte[] decodedBytes = Base64.decode(baseString, Base64.DEFAULT);
                    String decodedStringtitle = new String(decodedBytes, "UTF-8");
                    showListItem.setTitle(decodedStringtitle);
                    baseString = jsonArrayListings.getJSONObject(i).optString("description");
                    decodedBytes = Base64.decode(baseString, Base64.DEFAULT);
                    String decodedStringdescription = new String(decodedBytes, "UTF-8");
                    showListItem.setDescription(decodedStringdescription);
                    showListItem.setLang(jsonArrayListings.getJSONObject(i).optString("lang"));
                    showListItem.setStart(jsonArrayListings.getJSONObject(i).optString("start"));
                    showListItem.setEnd(jsonArrayListings.getJSONObject(i).optString("end"));
                    showListItem.setChannel_id(jsonArrayListings.getJSONObject(i).optString("channel_id"));
                    showListItem.setStart_timestamp(jsonArrayListings.getJSONObject(i).optString("start_timestamp"));
                    showListItem.setStop_timestamp(jsonArrayListings.getJSONObject(i).optString("stop_timestamp"));
                    showListItem.setNow_playing(jsonArrayListings.getJSONObject(i).optString("now_playing"));
                    showListItem.setHas_archive(jsonArrayListings.getJSONObject(i).optString("has_archive"));
                    showList.add(showListItem);
                }
                // Set to 1 even when epg_listings is an empty array, which leaves an empty but
                // non-null list.
                status = 1;
            } else {
                status = 0;
            }
            return status;
        } catch (JSONException e1) {
            // Malformed JSON or a missing key ends here with status 0.
            status = 0;
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            // This branch leaves status as it was, so the method returns whatever an earlier call
            // set; UTF-8 is a charset every Java platform must support.
            e1.printStackTrace();
        }
        return status;

    }
}
