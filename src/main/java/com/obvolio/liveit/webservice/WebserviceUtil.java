package com.obvolio.liveit.webservice;

import com.obvolio.liveit.helper.JSONPar;

/** GET helper for the web-service classes; returns the body, or null when the request fails. */
public class WebserviceUtil {

    public static String getJSONFromUrl(String url) {
        return new JSONPar().makeWebServiceCall(url);
    }
}
