/*
 * Application subclass that stores itself in a static field in onCreate and builds a single Volley
 * RequestQueue lazily on first use. Other code reaches the queue through getInstance, which
 * returns null only if it is called before onCreate has run.
 */
package com.obvolio.liveit.helper;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Application class (manifest android:name) holding the app-wide Volley request queue. */
public class Global extends Application {

    public static final String TAG = Global.class.getSimpleName();

    private static Global mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Global getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag is replaced by the class name, so all untagged requests share one
        // tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
