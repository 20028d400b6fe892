// Stand-in for the YouTube Android Player API, which no package registry serves. It only hands
// the video to the YouTube app with a plain ACTION_VIEW intent; key, start time and modes are ignored.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.setPackage("com.google.android.youtube");
        return intent;
    }
}
