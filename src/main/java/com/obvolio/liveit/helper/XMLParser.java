package com.obvolio.liveit.helper;

/** Fetches an XML document as text (GET); null when the request fails. */
public class XMLParser {

    public String getXmlFromUrl(String url) {
        return new JSONPar().makeHttpRequest(url, "GET", null);
    }
}
