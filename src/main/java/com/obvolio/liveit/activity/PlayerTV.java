package com.obvolio.liveit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.SessionManager;

import java.lang.reflect.Array;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds one ACTION_VIEW intent from the channel list stored in the session and hands it to the
 * package named by the launching intent. It finishes itself whenever it leaves the foreground.
 */
public final class PlayerTV extends Activity
{
    public static final String TAG = "MX.IntentTest";

    public static final String RESULT_VIEW = "com.mxtech.intent.result.VIEW";
    /**
     * RESULT_FIRST_USER is 1, the first code above the platform's own RESULT_OK and
     * RESULT_CANCELED.
     */
    public static final int RESULT_ERROR = RESULT_FIRST_USER;

    private static final int REQUEST_CODE = 32769;

    public static final String EXTRA_RETURN_RESULT = "return_result";

    public static final String EXTRA_VIDEO = "video";

    /** Title to display for the user (optional) */
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_SECURE_URI = "secure_uri";

    /** Size of file in bytes (optional). */
    public static final String EXTRA_SIZE = "size";

    /** File name (optional). */
    public static final String EXTRA_FILENAME = "filename";

    /**
     * Array of HTTP headers to be used if the URL is a network one (optional).
     * This is an array of strings where even indices are header names and following
     * odd indices are corresponding header values.
     */
    public static final String EXTRA_HEADERS = "headers";

    /**
     * Explicit list of videos (optional).<br/>
     * Passed as <code><b>Parcelable[]</b></code> of {@link android.net.Uri}.
     */
    public static final String EXTRA_LIST = "video_list";

    /**
     * Titles array (optional).<br/>
     * <code><b>String[]</b></code> in the same ordering as {@link #EXTRA_LIST}.
     */
    public static final String EXTRA_TITLES = "video_list.name";

    /**
     * Sizes array (optional).<br/>
     * <code><b>long[]</b></code> in the same ordering as {@link #EXTRA_LIST}.
     */
    public static final String EXTRA_SIZES = "video_list.size";

    /**
     * File names array (optional).<br/>
     * <code><b>String[]</b></code> in the same ordering as {@link #EXTRA_LIST}.
     */
    public static final String EXTRA_FILENAMES = "video_list.filename";

    /** Start position (optional). */
    public static final String EXTRA_POSITION = "position";

    public static final String EXTRA_DURATION = "duration";

    public static final String EXTRA_SUBTITLES = "subs";
    public static final String EXTRA_SUBTITLE_NAMES = "subs.name";
    public static final String EXTRA_SUBTITLE_FILENAMES = "subs.filename";

    public static final String EXTRA_ENABLED_SUBTITLES = "subs.enable";

    /**
     * Type int. Start video zoomed to specific zoom mode. value are
     * 0 : stretch to fill
     * 1 : fit to screen
     * 2 : 100%
     * 3 : crop to fill screen.
     */
    public static final String EXTRA_VIDEO_ZOOM = "video_zoom";
    public static final String EXTRA_DAR_HORZ = "DAR_horz";
    public static final String EXTRA_DAR_VERT = "DAR_vert";

    public static final String EXTRA_ORIENTATION = "orientation";

    public static final String EXTRA_STICKY = "sticky";
    public static final String EXTRA_DECODER = "decode_mode";

    /** Suppress the error message (optional). */
    public static final String EXTRA_SUPPRESS_ERROR_MESSAGE = "suppress_error_message";

    /** OpenSubtitles hash value (optional). */
    public static final String EXTRA_HASH_OPENSUBTITLES = "hash.opensubtitles";
    public static final String EXTRA_END_BY = "end_by";
    public static final String EXTRA_EXPLICIT_LIST = "video_list_is_explicit";

    /**
     * Configure behaviour of Up and Down D-pad keys (optional).<br/>
     * 0 : Volume control<br/>
     * 1 : Next and previous videos in list<br/>
     */
    public static final String EXTRA_KEYS_DPAD_UPDOWN = "keys.dpad_up_down";

    /**
     * Values sent under EXTRA_ORIENTATION. onCreate sends ORIENTATION_AUTO_ROTATION.
     */
    private static final int ORIENTATION_SYSTEM_DEFAULT = -1;
    private static final int ORIENTATION_LANDSCAPE = 0;
    private static final int ORIENTATION_PORTRAIT  = 1;
    private static final int ORIENTATION_AUTO_ROTATION = 10;
    private static final int ORIENTATION_AUTO_ROTATION_LANDSCAPE = 6;
    private static final int ORIENTATION_AUTO_ROTATION_PORTRAIT  = 7;
    private static final int ORIENTATION_REVERSE_LANDSCAPE = 8;
    private static final int ORIENTATION_REVERSE_PORTRAIT  = 9;
    private static final int ORIENTATION_MATCH_VIDEO_ORIENTATION = 99999;
    SessionManager mSessionManager;
    private MethodCollection methodCollection;
    JSONArray arraycanais;
     String nameMovie;
    Integer numMovie;
    String PACKAGE_NAME;
    String urlMovie;
    String PLAYBACK_ACTIVITY;
    AlertDialog alert;private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_view);
        mSessionManager = new SessionManager(this);

        methodCollection = new MethodCollection(this);
        // All four extras are read as strings from the launching intent.
        nameMovie = getIntent().getStringExtra("nameMovie");
        PACKAGE_NAME = getIntent().getStringExtra("PACKAGE_NAME");
        PLAYBACK_ACTIVITY = getIntent().getStringExtra("PLAYBACK_ACTIVITY");
        urlMovie = getIntent().getStringExtra("urlMovie");
        // numMovie must be a decimal string. Integer.parseInt throws NumberFormatException on null
        // or non-numeric text, and onCreate then fails.
        numMovie =Integer.parseInt( getIntent().getStringExtra("numMovie"));
        // The array length sets the size of the media array, so each channel maps to one slot by
        // index.
        arraycanais = mSessionManager.loadArrayCanais("CanaisTV");
        context=this;

        Media media[] = new Media[arraycanais.length()];
        for (int n = 0; n < arraycanais.length(); n++)
        {
            try {
                JSONObject tmpObj = arraycanais.getJSONObject(n);
                // A missing "stream_url" gives "" from optString, and Uri.parse("") has no scheme.
                // Media then throws IllegalStateException, the catch swallows it and the slot
                // stays null.
                Media media1 = new Media(tmpObj.optString("stream_url"));
                media1.filename = tmpObj.optString("stream_name");
                media1.title =  tmpObj.optString("stream_title");
                // Size 0 keeps EXTRA_SIZE and EXTRA_SIZES out of the intent, because both are
                // written only for sizes above zero.
                media1.size=0;
                media[n] = media1;
            }catch (Exception e){e.printStackTrace();}
        }
        Options options = new Options();
        options.headers =new String[] { "User-Agent", "Mozilla compatible/1.0", "Auth-Token", "AUTH_TOKEN_PLACEHOLDER" };
        options.videoZoom = Options.ZOOM_FIT_TO_SCREEN;
        options.decoder = Options.DECODER_SW;
        options.explicitList = true;
        // The same index that picks the starting entry in run is also sent as EXTRA_POSITION.
        options.resumeAt = numMovie;
        options.sticky = false;
        options.secureUri = true;
        options.orientation = ORIENTATION_AUTO_ROTATION; //AUTO
        options.UpDownAction = Options.kActionKeyUpdownNextPrev;
        run(media, options, true, true);

    }

    /**
     * Returns false, starting nothing, when media is empty or the chosen entry has no usable URL.
     * Otherwise numMovie must lie in 0..len-1 or indexing throws ArrayIndexOutOfBoundsException.
     */
    private boolean run(Media[] media, Options options, boolean returnResult, boolean playList)
    {
        int len = media.length;
        if (len == 0 || media[numMovie] == null) {
            return false;
        }
        intent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits resolution to that one package. A null package leaves any matching
        // video handler eligible.
        intent.setPackage(PACKAGE_NAME);
        // The starting entry supplies the intent's data URI and its single-item title, size and
        // filename extras.
        media[numMovie].putToIntent(intent);

        if (playList || len > 1) {
            Parcelable[] uris = new Parcelable[len];
            String[] names = null;
            long[] sizes = null;
            String[] filenames = null;
            // Each array is created only when the first entry has that value. Entries without it
            // stay null or 0, so every array keeps the same index order as EXTRA_LIST. optString
            // never returns null, so names and filenames are always sent from onCreate.
            for (int i = 0; i < len; ++i) {
                Media m = media[i];
                // A channel whose URL could not be read has no entry; its slots stay empty.
                if (m == null) {
                    continue;
                }
                uris[i] = m.uri;
                if (m.title != null) {
                    if (names == null) {
                        names = new String[len];
                    }
                    names[i] = m.title;
                }
                if (m.size > 0) {
                    if (sizes == null) {
                        sizes = new long[len];
                    }
                    sizes[i] = m.size;
                }
                if (m.filename != null) {
                    if (filenames == null) {
                        filenames = new String[len];
                    }
                    filenames[i] = m.filename;
                }
            }
            intent.putExtra(EXTRA_LIST, uris);
            if (names != null) {
                intent.putExtra(EXTRA_TITLES, names);
            }
            if (sizes != null) {
                intent.putExtra(EXTRA_SIZES, sizes);
            }
            if (filenames != null) {
                intent.putExtra(EXTRA_FILENAMES, filenames);
            }
        }
        if (options != null) {
            options.putToIntent(intent);
        }
        // startActivity throws ActivityNotFoundException when nothing in the chosen package
        // handles the intent; nothing is started then and false is returned.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }

        return true;
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        finish(); // Força o FECHAMENTO do APP, nao é    o usuário que fecha o APP.
    }
    @Override
    public void onBackPressed(){
        super.onDestroy();
        finish(); // Força o FECHAMENTO do APP, nao é    o usuário que fecha o APP.
    }
    @Override
    protected void onStop() {

        super.onStop();
        finish(); // Força o FECHAMENTO do APP, nao é    o usuário que fecha o APP.
    }
    @Override
    protected void onPause() {

        super.onPause();
        // Finishing on pause closes this screen as soon as the launched player covers it, so it
        // never stays in the back stack.
        finish(); // Força o FECHAMENTO do APP, nao é    o usuário que fecha o APP.
    }

    public Intent intent;

    /**
     * Logs the data URI, the MIME type and every extra at verbose level under TAG. Array and
     * collection values are expanded by appendDetails.
     */
    static private void dumpParams(Intent intent)
    {
        StringBuilder buf = new StringBuilder();
        Object o;
        Bundle p = intent.getExtras();

        buf.setLength(0);
        buf.append("* dat=");
        buf.append(intent.getData());
        Log.v(TAG, buf.toString());
        buf.setLength(0);
        buf.append("* typ=");
        buf.append(intent.getType());
        Log.v(TAG, buf.toString());

        if (p != null && p.size() > 0) {
            buf.setLength(0);
            buf.append("    << Extra >>\n");
            int i = 0;
            for (String k : p.keySet()) {
                buf.append(' ');
                buf.append(++i).append(") ").append(k).append('=');
                o = p.get(k);
                appendDetails(buf, o);
                buf.append('\n');
            }
            Log.v(TAG, buf.toString());
        }
    }

    /**
     * Recurses into arrays, including primitive ones via java.lang.reflect.Array, and into
     * collections. For example, String[]{"a","b"} becomes "[a, b]", and {{1},{2,3}} becomes "[[1],
     * [2, 3]]". A null element prints as "null".
     */
    static private void appendDetails(StringBuilder buf, Object o)
    {
        if (o != null && o.getClass().isArray()) {
            buf.append('[');
            int len = Array.getLength(o);
            for (int i = 0; i < len; ++i) {
                if (i > 0)
                    buf.append(", ");
                appendDetails(buf, Array.get(o, i));
            }
            buf.append(']');
        }
        else if (o instanceof Collection<?>) {
            buf.append('[');
            boolean first = true;
            for (Object i : (Collection<?>) o) {
                if (first)
                    first = false;
                else
                    buf.append(", ");
                appendDetails(buf, i);
            }
            buf.append(']');
        }
        else {
            buf.append(o);
        }
    }

    private static class Media {
        final Uri uri;          // Video URI
        String title;           // Video Tittle
        long size;              // Video size in bytes
        String filename;        // File name
        String opensubtitlesHash;  // OpenSubtitles hash

        /**
         * The URI must carry a scheme. A bare path such as "dir/file.mp4" throws
         * IllegalStateException.
         */
        Media(Uri uri) {
            if (uri.getScheme() == null) {
                throw new IllegalStateException("Scheme is missed for media URI "
                        + uri);
            }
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
            // The wildcard type lets any video handler in the chosen package accept the URI.
            intent.setDataAndType(uri, "video/*");
            if (title != null) {
                intent.putExtra(EXTRA_TITLE, title);
            }
            if (size > 0) {
                intent.putExtra(EXTRA_SIZE, size);
            }
            if (filename != null) {
                intent.putExtra(EXTRA_FILENAME, filename);
            }
        }
    }

    /**
     * Playback settings. Each field reaches the intent only when it differs from its null, false,
     * zero or sentinel default.
     */
    private static class Options {
        // Start position
        Integer resumeAt = null;

        // HTTP headers as name/value pairs
        String[] headers;

        // Start player in Audio / Video mode. False - Audio, True - Video, None - Do not pass
        Boolean video = null;
        Boolean sticky = null;
        Integer orientation = null;
        boolean explicitList = false;
        // Forces software or hardware decoder.
        static final byte NO_DECODER = 0;
        static final byte DECODER_HW = 1;
        static final byte DECODER_SW = 2;
        byte decoder = NO_DECODER;
        float DAR_horz;
        static final int kActionKeyUpdownVolume = 0;
        static final int kActionKeyUpdownNextPrev = 1;
        Integer UpDownAction;   // See Dpad Up Down option description above.


        // Video Zoom
        static final int NO_ZOOM = -1;
        static final int ZOOM_STRETCH = 0;
        static final int ZOOM_FIT_TO_SCREEN = 1;
        static final int ZOOM_ORIGINAL = 2;
        static final int ZOOM_CROP = 3;
        int videoZoom = NO_ZOOM;
        float DAR_vert;
        boolean secureUri;
        // Suppress error dialog.
        boolean suppressErrorMessage;

        void putToIntent(Intent intent)
        {
            if (resumeAt != null) {
                intent.putExtra(EXTRA_POSITION, resumeAt);
            }
            // The decoder goes in as a byte extra, not an int.
            if (decoder != NO_DECODER) {
                intent.putExtra(EXTRA_DECODER, decoder);
            }
            if (video != null) {
                intent.putExtra(EXTRA_VIDEO, video);
            }
            if (explicitList) {
                intent.putExtra(EXTRA_EXPLICIT_LIST, true);
            }
            // NO_ZOOM (-1) is the "not set" marker and never goes into the intent.
            if (videoZoom != NO_ZOOM) {
                intent.putExtra(EXTRA_VIDEO_ZOOM, videoZoom);
            }
            // Aspect ratio is sent only when both parts are positive. The 0 defaults leave both
            // extras out.
            if (DAR_horz > 0 && DAR_vert > 0) {
                intent.putExtra(EXTRA_DAR_HORZ, DAR_horz);
                intent.putExtra(EXTRA_DAR_VERT, DAR_vert);
            }
            if (sticky != null) {
                intent.putExtra(EXTRA_STICKY, sticky);
            }
            if (orientation != null) {
                intent.putExtra(EXTRA_ORIENTATION, orientation);
            }
            if (suppressErrorMessage) {
                intent.putExtra(EXTRA_SUPPRESS_ERROR_MESSAGE, true);
            }
            if (secureUri) {
                intent.putExtra(EXTRA_SECURE_URI, true);
            }
            if (headers != null) {
                intent.putExtra(EXTRA_HEADERS, headers);
            }
            if (UpDownAction != null) {
                intent.putExtra(EXTRA_KEYS_DPAD_UPDOWN, UpDownAction);
            }
        }
    }
}
