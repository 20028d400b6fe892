package com.obvolio.liveit.model;

import android.content.Context;
import android.content.Intent;

import com.obvolio.liveit.activity.MethodCollection;
import com.obvolio.liveit.activity.PlayerMovieActivity;

/**
 * Plays a video of the XML catalogue 2 (get_video reply): with its subtitle through
 * PlayerMovieActivity, which hands film and subtitle to the installed MX Player. Without a
 * subtitle, or with no MX Player installed, it goes to MethodCollection.playWhenPlayerFilmesAPP,
 * which plays without subtitle or offers the install.
 */
public class ListMovieInfoGetVideo {

    public void PassaParametros(Context context, String url, String subtitle, String title) {
        MethodCollection methodCollection = new MethodCollection(context);
        String pack = "";
        if (methodCollection.appInstalledOrNot("com.mxtech.videoplayer.pro")) {
            pack = "com.mxtech.videoplayer.pro";
        } else if (methodCollection.appInstalledOrNot("com.mxtech.videoplayer.ad")) {
            pack = "com.mxtech.videoplayer.ad";
        }
        if (subtitle.equals("") || pack.equals("")) {
            methodCollection.playWhenPlayerFilmesAPP(url, subtitle, title);
            return;
        }
        Intent i = new Intent(context, PlayerMovieActivity.class);
        i.putExtra("nameMovie", title);
        i.putExtra("PACKAGE_NAME", pack);
        i.putExtra("urlMovie", url);
        i.putExtra("srtMovie", subtitle);
        context.startActivity(i);
    }
}
