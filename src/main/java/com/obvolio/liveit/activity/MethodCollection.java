/*
 * Starts video playback by sending Android view intents to an external player and falls back to a
 * store install dialog when that player is missing. Each section entry point reads that section's
 * saved player name and package from SessionManager and hands them to playWhenPlayerTodos. That
 * method picks one of three paths: an installed variant from PACKAGES, the system chooser, or the
 * saved package. The movie-app and TV entry points follow their own versions of this flow.
 */
package com.obvolio.liveit.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

import com.obvolio.liveit.helper.SessionManager;

public class MethodCollection
{

    /** Extra field to pass the initial resume position of current media. */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DECODER = "decode_mode";
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_VIDEO_ZOOM = "video_zoom";
    public static final String EXTRA_TITLE = "title";

    /**
     * Order matters: getMXPackageInfo stops at the first installed entry, so the PRO variant wins
     * when both are installed. The names are compile-time constants declared further down, so they
     * are already filled in when this array is built.
     */
    private static final MXPackageInfo[] PACKAGES = {
            new MXPackageInfo(MethodCollection.PACKAGE_NAME_PRO, MethodCollection.PLAYBACK_ACTIVITY_PRO, "PRO"),
            new MXPackageInfo(MethodCollection.PACKAGE_NAME_AD, MethodCollection.PLAYBACK_ACTIVITY_AD, "FREE"),
    };

    private static final String PACKAGE_NAME_PRO = "com.mxtech.videoplayer.pro";
    private static final String PACKAGE_NAME_AD = "com.mxtech.videoplayer.ad";
    private static final String PLAYBACK_ACTIVITY_PRO = "com.mxtech.videoplayer.ActivityScreen";
    private static final String PLAYBACK_ACTIVITY_AD = "com.mxtech.videoplayer.ad.ActivityScreen";

    private static final int REQUEST_CODE = 0x00008001;
    private Context context;
    private AlertDialog alert;
    private SessionManager mSessionManager;

    public MethodCollection(Context context) {
        this.context = context;
        mSessionManager = new SessionManager(context);
    }

    /**
     * Reports an app as installed exactly when getPackageInfo returns without
     * NameNotFoundException. No other exception is caught here.
     */
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, only by its buttons. "Instalar"
     * opens the store details page for packageName, and startActivity throws
     * ActivityNotFoundException if nothing handles the link.
     */
    public void installPlayerfromPlaystore(final Context context, final String playerName, final String packageName){
        new AlertDialog.Builder(context)
                .setTitle(playerName + " não instalado")
                .setMessage("Por favor Instale: " + playerName)
                .setCancelable(false)
                .setPositiveButton("Instalar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        context.startActivity(i);
                    }
                })
                .setNegativeButton("Cancelar",null)
                .show();
    }

    /**
     * Returns the typePack of the first installed entry in PACKAGES, or "" when neither is
     * installed. With both installed it returns "PRO"; with only the ad package it returns "FREE".
     * Callers treat "" as "install needed" and "PRO" as the pro package.
     */
    private String getMXPackageInfo()
    {
        String PacInst = "";
        for (MXPackageInfo pkg : MethodCollection.PACKAGES) {
            boolean installed = appInstalledOrNot(pkg.packageName);
            if (installed) {
                PacInst = pkg.typePack;
                break;
            }
        }
        return PacInst;
    }

    public void playWhenSystemSelect(String playing_url, String nomePath){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(MethodCollection.EXTRA_TITLE, nomePath);
        intent.setDataAndType(Uri.parse(playing_url), "video/*");
        context.startActivity(intent);
    }

    private static class MXPackageInfo
    {
        final String typePack;
        final String packageName;
        final String activityName;

        MXPackageInfo(String packageName, String activityName, String typePack)
        {
            this.typePack = typePack;
            this.packageName = packageName;
            this.activityName = activityName;
        }
    }

    /**
     * Dispatches on the saved player name: "MXplayer" picks the installed variant, and "System
     * select" leaves the choice to Android. Any other name is a third-party player, and
     * PackagePassa is the package that gets checked and targeted. PlayerPassa is also the name
     * shown in the install dialog.
     */
    public void playWhenPlayerTodos(String playing_url, String nomePath, String PlayerPassa, String PackagePassa, String type){

        // PlayerPassa must not be null, because equals is called on it directly.
        if(PlayerPassa.equals("MXplayer")) {
            final String packty = getMXPackageInfo();

            // The install dialog offers PackagePassa, the saved package for the section, not an
            // entry from PACKAGES.
            if (packty.equals("")) {
                installPlayerfromPlaystore(context, PlayerPassa, PackagePassa);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Any value other than "PRO" (in practice "FREE") targets the ad package.
                if (packty.equals("PRO")) {
                    i.setPackage("com.mxtech.videoplayer.pro");
                } else {
                    i.setPackage("com.mxtech.videoplayer.ad");
                }
                i.putExtra(MethodCollection.EXTRA_TITLE, nomePath);
                // The keys and values match those PlayerMovieActivity documents: position 0,
                // decoder (byte) 2 for the SW decoder, orientation 10 for auto rotation, zoom 1
                // for fit-to-screen. The decoder is cast to byte because that extra is read as a
                // Byte.
                i.putExtra(MethodCollection.EXTRA_POSITION, 0);
                i.putExtra(MethodCollection.EXTRA_DECODER, (byte) 2);
                i.putExtra(MethodCollection.EXTRA_ORIENTATION, 10);
                i.putExtra(MethodCollection.EXTRA_VIDEO_ZOOM,1);

                if (type == "radios") {
                    String[] split_tt = playing_url.split(".");
                    if (split_tt.length  > 1) {
                        i.setDataAndType(Uri.parse(playing_url), "video/" + split_tt[1]);
                    } else {
                        i.setDataAndType(Uri.parse(playing_url), "video/mp4");
                    }
                } else {
                    i.setDataAndType(Uri.parse(playing_url), "video/*");
                }
                context.startActivity(i);
            }
        } else if (PlayerPassa.equals("System select")){
            playWhenSystemSelect(playing_url, nomePath);
        } else {
            // A third-party player is checked by package and then launched with an explicit
            // package and the same extras as the variant branch.
            boolean installed = appInstalledOrNot(PackagePassa);

            if(installed) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(playing_url), "video/*");
                i.setPackage(PackagePassa);
                i.putExtra(MethodCollection.EXTRA_TITLE, nomePath);
                i.putExtra(MethodCollection.EXTRA_POSITION, 0);
                i.putExtra(MethodCollection.EXTRA_DECODER, (byte) 2);
                i.putExtra(MethodCollection.EXTRA_ORIENTATION, 10);
                i.putExtra(MethodCollection.EXTRA_VIDEO_ZOOM,1);

                context.startActivity(i);
            } else {
                installPlayerfromPlaystore(context, PlayerPassa, PackagePassa);
            }
        }


    }

    /**
     * Each playWhenPlayer wrapper below differs only in which pair of SessionManager getters it
     * reads.
     */
    public void playWhenPlayerProgramas(String playing_url, String nomePath){


        playWhenPlayerTodos(playing_url, nomePath, mSessionManager.getPlayerSelectedProgramas(),mSessionManager.getPackageSelectedProgramas(), "");

    }

    public void playWhenPlayerFilmesLista(String playing_url, String nomePath){

        playWhenPlayerTodos(playing_url, nomePath, mSessionManager.getPlayerSelectedFilmesLista(),mSessionManager.getPackageSelectedFilmesLista(), "");

    }

    public void playWhenPlayerGravacao(String playing_url, String nomePath){

        playWhenPlayerTodos(playing_url, nomePath, mSessionManager.getPlayerSelectedGravacao(),mSessionManager.getPackageSelectedGravacao(), "");

    }

    /**
     * This is the only wrapper that passes "radios", which selects the MIME handling in
     * playWhenPlayerTodos.
     */
    public void playWhenPlayerRadios(String playing_url, String nomePath){

        playWhenPlayerTodos(playing_url, nomePath, mSessionManager.getPlayerSelectedRadios(),mSessionManager.getPackageSelectedRadios(), "radios");

    }

    public void playWhenPlayerPraias(String playing_url, String nomePath){

        playWhenPlayerTodos(playing_url, nomePath, mSessionManager.getPlayerSelectedPraias(),mSessionManager.getPackageSelectedPraias(), "");

    }


    /**
     * This ignores the saved preference and always targets a variant from PACKAGES. When neither
     * is installed, the dialog offers the ad package. Unlike playWhenPlayerTodos, it sends only
     * the title and subtitle extras.
     */
    public void playWhenPlayerFilmesAPP(String playing_url, String srtPath, String nomePath) {
        final String packty = getMXPackageInfo();

            if (packty.equals("")) {
                installPlayerfromPlaystore(context, "MXPlayer", "com.mxtech.videoplayer.ad");
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                if (packty.equals("PRO")) {
                    i.setPackage("com.mxtech.videoplayer.pro");
                } else {
                    i.setPackage("com.mxtech.videoplayer.ad");
                }
                i.putExtra(MethodCollection.EXTRA_TITLE, nomePath);

                i.setDataAndType(Uri.parse(playing_url), "video/*");

                // A null or empty srtPath simply skips subtitles, so callers may pass either one.
                if (srtPath != null && !srtPath.equals("")) {
                    // Subtitle requires a URI with a scheme. A bare file name such as movie.srt
                    // parses with no scheme and makes the constructor throw IllegalStateException.
                    Subtitle subtitle = new Subtitle(srtPath);
                    subtitle.name = nomePath;
                    subtitle.filename = srtPath;



                    Subtitle[] subtitles = {
                            subtitle,
                    };

                    Uri[] enabledSubs = {
                            subtitle.uri,
                    };

                    // The "subs" key is the same as EXTRA_SUBTITLES in PlayerMovieActivity. Only
                    // the subtitle URI is sent.
                    i.putExtra("subs", (Parcelable[])enabledSubs);
                }

                context.startActivity(i);
            }
    }



    /**
     * For a variant from PACKAGES this does not launch the player directly. It starts PlayerTV and
     * passes the chosen package and playback activity as extras. Other players are handled the
     * same way as in playWhenPlayerTodos, but with the TV preferences.
     */
    public void playWhenPlayerTV(String playing_url, String nomePath, Integer numChan) {

        if (mSessionManager.getPlayerSelectedTV().equals("MXplayer")) {
            final String packty = getMXPackageInfo();

            if (packty.equals("")) {
                installPlayerfromPlaystore(context, mSessionManager.getPlayerSelectedTV(), mSessionManager.getPackageSelectedTV());
            } else {
                Intent i = new Intent(context, PlayerTV.class);
                if (packty.equals("PRO")) {
                    i.putExtra("PACKAGE_NAME", "com.mxtech.videoplayer.pro");
                    i.putExtra("PLAYBACK_ACTIVITY", "com.mxtech.videoplayer.ActivityScreen");
                } else {
                    i.putExtra("PACKAGE_NAME", "com.mxtech.videoplayer.ad");
                    i.putExtra("PLAYBACK_ACTIVITY", "com.mxtech.videoplayer.ad.ActivityScreen");
                }
                i.putExtra("nameMovie", nomePath);
                i.putExtra("urlMovie", playing_url);
                // String concatenation turns channel 5 into "5", and a null numChan into "null".
                i.putExtra("numMovie", "" + numChan);
                context.startActivity(i);
            }
        } else if (mSessionManager.getPlayerSelectedTV().equals("System select")) {
            playWhenSystemSelect(playing_url, nomePath);
        } else {
            boolean installed = appInstalledOrNot(mSessionManager.getPackageSelectedTV());

            if (installed) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The package is read again from SessionManager here, so this relies on the value
                // not changing between the check above and this launch.
                i.setPackage(mSessionManager.getPackageSelectedTV());
                i.putExtra(MethodCollection.EXTRA_TITLE, nomePath);
                i.putExtra(MethodCollection.EXTRA_POSITION, 0);
                i.putExtra(MethodCollection.EXTRA_DECODER, (byte) 2);
                i.putExtra(MethodCollection.EXTRA_ORIENTATION, 10);
                i.putExtra(MethodCollection.EXTRA_VIDEO_ZOOM,1);
                i.setDataAndType(Uri.parse(playing_url), "video/*");

                context.startActivity(i);
            } else {
                installPlayerfromPlaystore(context, mSessionManager.getPlayerSelectedTV(), mSessionManager.getPackageSelectedTV());
            }
        }
    }

    /**
     * Writes to standard output, not to the Android log.
     */
    public void printPlayDetails(String stream_id,String playing_url){
        System.out.println("Stream Id for Playing==>"+stream_id);
        System.out.println("playing_url==>"+playing_url);
    }


    /**
     * Holds one external subtitle. Its URI is validated once at construction and cannot change
     * afterwards.
     */
    private static class Subtitle
    {
        final Uri uri;
        String name;
        String filename;

        Subtitle(Uri uri)
        {
            // Rejecting a missing scheme here makes bad subtitle paths fail before any intent is
            // built.
            if (uri.getScheme() == null) throw new IllegalStateException("Scheme is missed for subtitle URI " + uri);
            this.uri = uri;
        }

        Subtitle(String uri)
        {
            this(Uri.parse(uri));
        }
    }

}
