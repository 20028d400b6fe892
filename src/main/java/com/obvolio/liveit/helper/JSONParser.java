package com.obvolio.liveit.helper;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

/** Same requests as JSONPar, with the reply parsed as a JSONObject (null when that fails). */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        String body = new JSONPar().makeHttpRequest(url, method, params);
        if (body == null) return null;
        try {
            return new JSONObject(body.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
