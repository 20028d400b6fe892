/*
 * Builds URL-encoded parameter strings and sends them over HttpURLConnection, collecting the reply
 * into a string. makeHttpRequest picks the shape of the request: a method beginning with GET goes
 * through withQuery, and anything else, null included, is posted through encode. makeHttpsRequest
 * only rewrites the scheme first, and makeWebServiceCall is a GET with no parameters. All three
 * public calls end in request, and any exception it throws becomes a null return.
 */
package com.obvolio.liveit.helper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP helper returning the response body as text (UTF-8), or null when the request fails.
 * "GET", "GET2" and "GET3" all send a GET with the parameters in the query string; "POST" sends
 * them form-encoded in the body.
 */
public class JSONPar {

    private static final int TIMEOUT = 15000;

    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // The test is startsWith, not equals, so a lowercase "get" is sent as a POST.
            if (method != null && method.startsWith("GET")) {
                return request(withQuery(url, params), "GET", null);
            }
            return request(url, "POST", encode(params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String makeHttpsRequest(String url, String method, List<NameValuePair> params) {
        if (url != null && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        return makeHttpRequest(url, method, params);
    }

    public String makeWebServiceCall(String url) {
        return makeHttpRequest(url, "GET", null);
    }

    static String withQuery(String url, List<NameValuePair> params) throws Exception {
        String query = encode(params);
        // With no parameters the URL comes back untouched, without a trailing question mark.
        if (query.isEmpty()) return url;
        // Uses & when the URL already has a query: "x?a=1" plus b=2 gives "x?a=1&b=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    static String encode(List<NameValuePair> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair p : params) {
                if (sb.length() > 0) sb.append('&');
                // URLEncoder applies form encoding, so a space becomes + and an & inside a value
                // becomes %26.
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
                // A null value still emits the name with an equals sign: a single pair (q, null)
                // encodes to "q=".
                if (p.getValue() != null) sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    // Body of the reply; for an HTTP error status the error body (e.g. "access_denied") is returned.
    static String request(String url, String method, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read are each capped at 15 seconds; a timeout throws, and
            // makeHttpRequest then returns null.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) LiveIT");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // For codes of 400 and above the error stream is read, because getInputStream throws
            // for those codes.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // getErrorStream can be null when the server sent no error body; an empty string comes
            // back then, not null.
            if (in == null) return "";
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) buf.write(chunk, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
