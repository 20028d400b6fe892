package com.obvolio.liveit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.SessionManager;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Builds a playback intent from its own extras ("nameMovie", "PACKAGE_NAME", "urlMovie",
 * "srtMovie") and starts the external player. It finishes itself as soon as it is paused or
 * stopped, so it never stays on screen behind the player.
 */
public final class PlayerMovieActivity extends Activity {


    /** Extra field to pass the initial resume position of current media. */
    public static final String EXTRA_POSITION = "position";

    /** Extra field to pass the duration. */
    public static final String EXTRA_DURATION = "duration";

    /** Extra field to pass the OpenSubtitles hash of the media. */
    public static final String EXTRA_HASH_OPENSUBTITLES = "hash.opensubtitles";

    /** Extra field to pass the OpenSubtitles hashes of the video list. */
    public static final String EXTRA_HASHES_OPENSUBTITLES = "video_list.hash.opensubtitles";

    public static final String EXTRA_END_BY = "end_by";

    /** Extra field to pass the file size (`Long`). */
    public static final String EXTRA_SIZE = "size";

    public static final String EXTRA_RETURN_RESULT = "return_result";

    /** Extra field to pass whether current video list was explicit (`Boolean`). */
    public static final String EXTRA_EXPLICIT_LIST = "video_list_is_explicit";

    /** Decoder mode (`Byte`, 1 = HW decoder, 2 = SW decoder). */
    public static final String EXTRA_DECODER = "decode_mode";

    /** Extra field to speficy the generated filename of remote stream. */
    public static final String EXTRA_FILENAME = "filename";

    /** Extra filed to pass video filenames. */
    public static final String EXTRA_FILENAMES = "video_list.filename";

    /** Extra field to pass user-selected orientation (`Integer`, 0=SL, 1=PO, 10=auto, +8=reverse). */
    public static final String EXTRA_ORIENTATION = "orientation";

    /** Extra field to pass the video zoom mode (`Integer`). */
    public static final String EXTRA_VIDEO_ZOOM = "video_zoom";

    /** Specifies the custom aspect ratio as `ratio_horizontal` by `ratio_vertical`. */
    public static final String EXTRA_DAR_HORZ = "DAR_horz";
    public static final String EXTRA_DAR_VERT = "DAR_vert";

    /** Extra field to specify the custom headers per stream. */
    public static final String EXTRA_HEADERS = "headers";

    /**
     * Extra field to pass URI of subtitle files.
     *
     * @remark The type of URI elements is `Uri`.
     */
    public static final String EXTRA_SUBTITLES = "subs";

    /** Extra field to pass name of subtitle files. */
    public static final String EXTRA_SUBTITLE_NAMES = "subs.name";

    /** Extra field to pass file name of subtitle files. */
    public static final String EXTRA_SUBTITLE_FILENAMES = "subs.filename";

    /** Extra field to pass URI of preferred subtitles. */
    public static final String EXTRA_ENABLED_SUBTITLES = "subs.enable";

    /** Extra field to pass the specific name of video file. */
    public static final String EXTRA_TITLE = "title";

    /** Extra field to pass the name of videos. */
    public static final String EXTRA_TITLES = "video_list.name";

    /** Extra field to pass the size of videos. */
    public static final String EXTRA_SIZES = "video_list.size";

    /** Extra field to determine if given URL of stream is secure. */
    public static final String EXTRA_SECURE_URI = "secure_uri";

    public static final String EXTRA_STICKY = "sticky";

    public static final String EXTRA_VIDEO = "video";

    /** Extra field to pass the list of video URIs. */
    public static final String EXTRA_LIST = "video_list";

    /** Extra field to suppress error messages after disconnected. */
    public static final String EXTRA_SUPPRESS_ERROR_MESSAGE = "suppress_error_message";

    /** Extra field to handle up/down action on DPAD. */
    public static final String EXTRA_KEYS_DPAD_UPDOWN = "keys.dpad_up_down";

    public static final int RESULT_ERROR = 1;

    public static final String RESULT_VIEW = "com.mxtech.intent.result.VIEW";

    /** This identifies the tag of log message. */
    public static final String TAG = "MX.IntentTest";

    private static final int ORIENTATION_SYSTEM_DEFAULT = -1;
    private static final int ORIENTATION_LANDSCAPE = 0;
    private static final int ORIENTATION_PORTRAIT = 1;

    private static final int ORIENTATION_AUTO_ROTATION = 10;
    /**
     * The reverse values follow the "+8 = reverse" rule: 0 + 8 = 8 is reverse landscape, and 1 + 8
     * = 9 is reverse portrait.
     */
    private static final int ORIENTATION_REVERSE_LANDSCAPE = 8;
    private static final int ORIENTATION_AUTO_ROTATION_LANDSCAPE = 6;
    private static final int ORIENTATION_AUTO_ROTATION_PORTRAIT = 7;
    private static final int ORIENTATION_REVERSE_PORTRAIT = 9;

    /** Matching the orientation to the video size */
    private static final int ORIENTATION_MATCH_VIDEO_ORIENTATION = 99999;

    private static final int REQUEST_CODE = 0x00008001;

    private MethodCollection methodCollection;

    public Intent intent;

    String PACKAGE_NAME;
    String PLAYBACK_ACTIVITY;

    String nameMovie;
    String urlMovie;
    String srtMovie;
    SessionManager mSessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Init basics
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_view);
        mSessionManager = new SessionManager(getBaseContext());
        methodCollection  = new MethodCollection(getBaseContext());

        // getStringExtra returns null for a missing key. A missing "nameMovie" gives the filename
        // "null.mp4" and the title null.
        nameMovie = getIntent().getStringExtra("nameMovie");
        PACKAGE_NAME = getIntent().getStringExtra("PACKAGE_NAME");
        PLAYBACK_ACTIVITY = getIntent().getStringExtra("PLAYBACK_ACTIVITY");

        urlMovie = getIntent().getStringExtra("urlMovie");
        srtMovie = getIntent().getStringExtra("srtMovie");

        // Declare media parameters
        Media media = new Media(urlMovie);
        // The ".mp4" suffix is fixed and does not come from the stream: "News" becomes "News.mp4".
        media.filename = nameMovie + ".mp4";
        media.title = nameMovie;

        // srtMovie must carry a scheme; otherwise IllegalStateException is thrown here, before any
        // intent is sent.
        Subtitle subtitle = new Subtitle(srtMovie);
        subtitle.name = nameMovie;
        subtitle.filename = nameMovie + ".srt";

        Media[] medias = {
                media,
        };

        Subtitle[] subtitles = {
                subtitle,
        };

        // The single subtitle is both loaded and enabled.
        Uri[] enabledSubs = {
                subtitle.uri,
        };

        // Run for playback
        Options options = new Options();
        // Headers alternate name and value: even indexes hold names and odd indexes hold values,
        // so this array sends two headers.
        options.headers = new String[] {
                "User-Agent",
                "Mozilla compatible/1.0",
                "Auth-Token",
                "AUTH_TOKEN_PLACEHOLDER",
        };
        options.videoZoom = Options.ZOOM_ORIGINAL;
        options.decoder = Options.DECODER_SW;
        options.explicitList = true;
        // Sent as EXTRA_POSITION, so playback starts at this position rather than at 0.
        options.resumeAt = 5000;
        options.sticky = true;
        options.orientation = ORIENTATION_AUTO_ROTATION;
        // DPAD up/down switch to the previous or next item instead of changing volume.
        options.UpDownAction = Options.kActionKeyUpdownNextPrev;
        // playOnlyGivenMedias = true makes run send the list extras even for this single media.
        run(medias, subtitles, enabledSubs, options, true, true);

    }

    /**
     * Run video player by sending intent.
     *
     * @param medias The video to play.
     * @param subtitles The external subtitle files to load.
     * @param enabledSubtitles The external subtitle files to enable.
     * @param options The detailed parameters to customize the behavior of MX Player.
     * @param returnResult Wait a result from MX Player (for setting only).
     * @param playOnlyGivenMedias Don't find videos automatically.
     * @return false when failed.
     */
    private boolean run(Media[] medias, Subtitle[] subtitles, Uri[] enabledSubtitles, Options options, boolean returnResult, boolean playOnlyGivenMedias) {
        // An empty array returns false without starting anything.
        if (medias.length == 0) return false;

        intent = new Intent(Intent.ACTION_VIEW);
        // PACKAGE_NAME comes from the extras; null clears the package restriction, so any matching
        // video app may handle the intent.
        intent.setPackage(PACKAGE_NAME);

        // The first media supplies the intent data, type and single-item extras. The list extras
        // below repeat it at index 0.
        medias[0].putToIntent(intent);

        // The list is sent for a single media too when playOnlyGivenMedias is set, per the @param
        // note.
        if (playOnlyGivenMedias || medias.length > 1) {
            // Also set the video list if there are multiple videos.
            final Parcelable[] urls = new Parcelable[medias.length];
            String[] titles = null;
            String[] filenames = null;
            String[] hashes = null;
            long[] sizes = null;

            for (int i = 0; i < medias.length; ++i) {
                final Media media = medias[i];

                urls[i] = media.uri;
                if (media.title != null) {
                    // Optional arrays are allocated on the first non-null value, and each stays
                    // the full list length. Media lacking a value leave null (or 0 for sizes) at
                    // their index, so every array stays index-aligned with urls.
                    if (titles == null) titles = new String[medias.length];
                    titles[i] = media.title;
                }
                if (media.size > 0) {
                    if (sizes == null) sizes = new long[medias.length];
                    sizes[i] = media.size;
                }
                if (media.filename != null) {
                    if (filenames == null) filenames = new String[medias.length];
                    filenames[i] = media.filename;
                }
                if (media.opensubtitlesHash != null) {
                    if (hashes == null) hashes = new String[medias.length];
                    hashes[i] = media.opensubtitlesHash;
                }
            }

            intent.putExtra(EXTRA_LIST, urls);
            if (titles != null) intent.putExtra(EXTRA_TITLES, titles);
            if (sizes != null) intent.putExtra(EXTRA_SIZES, sizes);
            if (filenames != null) intent.putExtra(EXTRA_FILENAMES, filenames);
        }

        if (options != null) options.putToIntent(intent);

        // Same lazily allocated, index-aligned arrays as the media list, keyed by subtitle
        // position.
        if (subtitles != null) {
            final Parcelable[] uris = new Parcelable[subtitles.length];
            String[] names = null;
            String[] filenames = null;

            for (int i = 0; i < subtitles.length; ++i) {
                final Subtitle subtitle = subtitles[i];

                uris[i] = subtitle.uri;
                if (subtitle.name != null) {
                    if (names == null) names = new String[subtitles.length];
                    names[i] = subtitle.name;
                }
                if (subtitle.filename != null) {
                    if (filenames == null) filenames = new String[subtitles.length];
                    filenames[i] = subtitle.filename;
                }
            }

            intent.putExtra(EXTRA_SUBTITLES, uris);
            if (names != null) intent.putExtra(EXTRA_SUBTITLE_NAMES, names);
            if (filenames != null) intent.putExtra(EXTRA_SUBTITLE_FILENAMES, filenames);
        }

        if (enabledSubtitles != null) {
            final Parcelable[] enableds = new Parcelable[enabledSubtitles.length];

            for (int i = 0; i < enabledSubtitles.length; ++i) {
                enableds[i] = enabledSubtitles[i];
            }

            intent.putExtra(EXTRA_ENABLED_SUBTITLES, enableds);
        }


        // Plain startActivity is used, so no result returns here whatever returnResult says.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause ends this activity as soon as the launched player covers it.
        finish();
    }

    /**
     * Logs data, type and every extra at verbose level, each extra as " n) key=value" with arrays
     * and collections expanded by appendDetails.
     */
    private static void dumpParams(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder();

        sb.setLength(0);
        sb.append("* dat=").append(intent.getData());
        Log.v(TAG, sb.toString());

        sb.setLength(0);
        sb.append("* typ=").append(intent.getType());
        Log.v(TAG, sb.toString());

        if (extras != null && extras.size() > 0) {
            sb.setLength(0);
            sb.append("    << Extra >>\n");
            int i = 0;

            for (String key: extras.keySet()) {
                sb.append(' ').append(++i).append(") ").append(key).append('=');
                appendDetails(sb, extras.get(key));
                sb.append('\n');
            }

            Log.v(TAG, sb.toString());
        }
    }

    /**
     * Recurses into nested arrays and collections. Primitive arrays are read through reflection,
     * so new int[]{1, 2} prints "[1, 2]". A null value prints "null".
     */
    private static void appendDetails(StringBuilder sb, Object value) {
        // Arrays and collections are expanded element by element.
        if (value != null && value.getClass().isArray()) {
            sb.append('[');

            for (int i = 0, len = Array.getLength(value); i < len; ++i) {
                if (i > 0) sb.append(", ");
                appendDetails(sb, Array.get(value, i));
            }

            sb.append(']');
        } else if (value instanceof Collection) {
            sb.append('[');
            boolean first = true;

            for (Object element: (Collection<?>)value) {
                if (first) first = false;
                else sb.append(", ");
                appendDetails(sb, element);
            }

            sb.append(']');
        } else {
            sb.append(value);
        }
    }

    /**
     * A scheme is required, as for Subtitle. A size of 0 means unknown and is never sent; null
     * fields are omitted from the intent.
     */
    private static class Media {
        final Uri uri;
        String title;
        long size;
        String filename;
        String opensubtitlesHash;

        Media(Uri uri) {
            if (uri.getScheme() == null) throw new IllegalStateException("Scheme is missed for media URI " + uri);
            this.uri = uri;
            this.title = null;
            this.size = 0;
            this.filename = null;
            this.opensubtitlesHash = null;
        }

        Media(String uri) {
            this(Uri.parse(uri));
        }

        void putToIntent(Intent intent) {
            intent.setDataAndType(uri, "video/*");
            if (title != null) intent.putExtra(EXTRA_TITLE, title);
            if (size > 0) intent.putExtra(EXTRA_SIZE, size);
            if (filename != null) intent.putExtra(EXTRA_FILENAME, filename);

            if (opensubtitlesHash != null) {// this should come along with size and filename
                if (size > 0 && (filename != null || uri.getLastPathSegment() != null)) intent.putExtra(EXTRA_HASH_OPENSUBTITLES, opensubtitlesHash);
                else throw new IllegalStateException("OpenSubtitles Hash should come along with `size` and `filename`.");
            }
        }
    }

    private static class Subtitle {
        final Uri uri;
        String name;
        String filename;

        Subtitle(Uri uri) {
            if (uri.getScheme() == null) throw new IllegalStateException("Scheme is missed for subtitle URI " + uri);
            this.uri = uri;
        }

        Subtitle(String uri) {
            this(Uri.parse(uri));
        }
    }

    /**
     * Sentinel values mean "don't send": NO_DECODER, NO_ZOOM, null for boxed fields, and false for
     * flags. Only set fields reach the intent.
     */
    private static class Options {
        static final byte NO_DECODER = 0;
        static final byte DECODER_HW = 1;
        static final byte DECODER_SW = 2;

        static final int ZOOM_STRETCH = 0;
        static final int ZOOM_FIT_TO_SCREEN = 1;
        static final int ZOOM_ORIGINAL = 2;
        static final int ZOOM_CROP = 3;
        static final int NO_ZOOM = -1;

        static final int kActionKeyUpdownVolume = 0; // volume control
        static final int kActionKeyUpdownNextPrev = 1; // up, down keys control previous/next media

        Integer resumeAt;
        byte decoder = NO_DECODER;
        Integer orientation;
        int videoZoom = NO_ZOOM;
        float DAR_horz;
        float DAR_vert;
        Boolean sticky;
        Boolean video;
        boolean explicitList;
        boolean secureUri;
        boolean suppressErrorMessage;
        String[] headers;
        Integer UpDownAction;

        void putToIntent(Intent intent) {
            if (resumeAt != null) intent.putExtra(EXTRA_POSITION, resumeAt);
            if (decoder != NO_DECODER) intent.putExtra(EXTRA_DECODER, decoder);
            if (video != null) intent.putExtra(EXTRA_VIDEO, video);
            if (explicitList) intent.putExtra(EXTRA_EXPLICIT_LIST, true);
            if (videoZoom != NO_ZOOM) intent.putExtra(EXTRA_VIDEO_ZOOM, videoZoom);

            // The aspect ratio is sent only as a pair: 16 and 9 sends both extras, while 16 and 0
            // sends neither.
            if (DAR_horz > 0 && DAR_vert > 0) {
                intent.putExtra(EXTRA_DAR_HORZ, DAR_horz);
                intent.putExtra(EXTRA_DAR_VERT, DAR_vert);
            }

            if (sticky != null) intent.putExtra(EXTRA_STICKY, sticky);
            if (orientation != null) intent.putExtra(EXTRA_ORIENTATION, orientation);
            if (suppressErrorMessage) intent.putExtra(EXTRA_SUPPRESS_ERROR_MESSAGE, true);
            if (secureUri) intent.putExtra(EXTRA_SECURE_URI, true);
            if (headers != null) intent.putExtra(EXTRA_HEADERS, headers);
            if (UpDownAction != null) intent.putExtra(EXTRA_KEYS_DPAD_UPDOWN, UpDownAction);
        }
    }

}
