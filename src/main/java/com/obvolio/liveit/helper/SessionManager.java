/*
 * Wraps one private SharedPreferences file and a single Editor shared by every setter. Each put
 * commits synchronously, so a value is on disk before its setter returns. Getters supply a
 * default: an empty string, a literal, the SYSTEM_SELECT marker, an int index, or a string
 * resource resolved through get(key, defRes). JSON arrays are stored as their text under keys
 * chosen by the caller and parsed again on load, and any parse failure gives an empty array.
 */
package com.obvolio.liveit.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvolio.liveit.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App-wide values kept in the SharedPreferences file "liveit", one key per value. Values the app
 * never writes fall back to the strings in res/values/settings.xml.
 */
public class SessionManager {

    /**
     * Changing this name points every method at a different file, so all values would read as
     * their defaults until written again.
     */
    public static final String PREF_NAME = "liveit";
    /**
     * The default for every player name and package getter below, so a section with no saved
     * choice reads as this marker.
     */
    public static final String SYSTEM_SELECT = "System select";

    /**
     * Kept only to resolve the string resources used as defaults in get(key, defRes).
     */
    private final Context context;
    private final SharedPreferences pref;
    /**
     * One Editor taken at construction serves every put; since each put commits at once, no change
     * waits for a later commit.
     */
    private final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app, and every SessionManager built on the same
        // name sees the same values.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    private void put(String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is dropped; the
        // boolean and int overloads below behave the same way.
        editor.putString(key, value).commit();
    }

    private void put(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    private void put(String key, int value) {
        editor.putInt(key, value).commit();
    }

    private String get(String key, String def) {
        // getString throws ClassCastException if the key holds a non-string value, so each key
        // must keep one type across all writers.
        return pref.getString(key, def);
    }

    private String get(String key, int defRes) {
        // The default resource is looked up on every call, even when the key already has a value,
        // because the argument is evaluated before getString runs.
        return get(key, context.getString(defRes));
    }

    // ---- login / account ----

    public void setLogin(boolean login) { put("islogin", login); }

    public void setWifiStatus(String status) { put("wifistatus", status); }

    public void setDNSUrl(String url) { put("dnsurl", url); }

    /**
     * Returns an empty string until setDNSUrl stores a value.
     */
    public String getDNSUrl() { return get("dnsurl", ""); }

    public void setUserName(String name) { put("username", name); }

    public String getUserName() { return get("username", ""); }

    public void setUserPASSWORD(String password) { put("password", password); }

    public String getUserPASSWORD() { return get("password", ""); }

    public void setUserStatus(String status) { put("userstatus", status); }

    public String getUserStatus() { return get("userstatus", ""); }

    public void setUserExpiryDate(String date) { put("userexpirydate", date); }

    public String getUserExpiryDate() { return get("userexpirydate", ""); }

    public void setUserIsTrial(String trial) { put("useristrial", trial); }

    public String getUserIsTrial() { return get("useristrial", ""); }

    public void setUserMaxConnections(String max) { put("usermaxconnections", max); }

    public String getUserMaxConnections() { return get("usermaxconnections", ""); }

    // Until the user picks an adult password, the login password is used.
    public void setUserAdultos(String password) { put("useradultos", password); }

    /**
     * The fallback is read at call time, so until useradultos is written it follows any later
     * change made through setUserPASSWORD.
     */
    public String getUserAdultos() { return get("useradultos", getUserPASSWORD()); }

    public void setInicio(String inicio) { put("inicio", inicio); }

    /**
     * Defaults to "sim" when setInicio has never been called.
     */
    public String getInicio() { return get("inicio", "sim"); }

    /**
     * This getter and the configuration getters after it have no setter in this class, so each
     * returns its string resource unless the key was stored some other way.
     */
    public String getUserAcess_Token() { return get("useracesstoken", R.string.cfg_user_acess_token); }

    public String getClient_Secret() { return get("clientsecret", R.string.cfg_client_secret); }

    public String getUserType() { return get("usertype", R.string.cfg_user_type); }

    public String getPackUser() { return get("packuser", R.string.cfg_pack_user); }

    public String getEmailAdmin() { return get("emailadmin", R.string.cfg_email_admin); }

    public String getWebSite() { return get("website", R.string.cfg_website); }

    public String getNameAPP() { return get("nameapp", R.string.cfg_name_app); }

    public String getBD() { return get("bd", R.string.cfg_bd); }

    public String getBDFAVORITOS() { return get("bdfavoritos", R.string.cfg_bd_favoritos); }

    public String getSeries() { return get("series", R.string.cfg_series); }

    public String getSeriesCat() { return get("seriescat", R.string.cfg_series_cat); }

    public String getTMDBUrl() { return get("tmdburl", R.string.cfg_tmdb_url); }

    public String getTMDBAPI() { return get("tmdbapi", R.string.cfg_tmdb_api); }

    public String getTMDBIMG() { return get("tmdbimg", R.string.cfg_tmdb_img); }

    // ---- kodi API ----

    public String getkodiApi() { return get("kodiapi", R.string.cfg_kodi_api); }

    public String getkodiSite() { return get("kodisite", R.string.cfg_kodi_site); }

    public String getkodiUser() { return get("kodiuser", R.string.cfg_kodi_user); }

    public String getkodiSenha() { return get("kodisenha", R.string.cfg_kodi_senha); }

    public String getkodiID() { return get("kodiid", R.string.cfg_kodi_id); }

    public String getkodiSecret() { return get("kodisecret", R.string.cfg_kodi_secret); }

    public String getkodiGrant() { return get("kodigrant", R.string.cfg_kodi_grant); }

    public void setkodiToken(String token) { put("koditoken", token); }

    /**
     * Empty until setkodiToken stores a token, so an empty result means no token has been saved
     * yet.
     */
    public String getkodiToken() { return get("koditoken", ""); }

    // ---- settings: player per section (index 6 = "System select") ----

    public void setcheckedplayerTV(int pos) { put("checkedplayertv", pos); }

    /**
     * Only the checked index is kept here; the player name and package live under separate keys,
     * so a caller that changes the choice should set all three together.
     */
    public int getcheckedplayerTV() { return pref.getInt("checkedplayertv", 6); }

    public void setPlayerSelectedTV(String name) { put("playertv", name); }

    /**
     * Returns the SYSTEM_SELECT marker when no player has been chosen for TV.
     */
    public String getPlayerSelectedTV() { return get("playertv", SYSTEM_SELECT); }

    public void setPackageSelectedTV(String pkg) { put("packagetv", pkg); }

    public String getPackageSelectedTV() { return get("packagetv", SYSTEM_SELECT); }

    public void setcheckedplayerFilmesLista(int pos) { put("checkedplayerfilmeslista", pos); }

    /**
     * Same layout as the TV trio: index, name and package under keys ending in filmeslista, with
     * defaults of 6 and SYSTEM_SELECT.
     */
    public int getcheckedplayerFilmesLista() { return pref.getInt("checkedplayerfilmeslista", 6); }

    public void setPlayerSelectedFilmesLista(String name) { put("playerfilmeslista", name); }

    public String getPlayerSelectedFilmesLista() { return get("playerfilmeslista", SYSTEM_SELECT); }

    public void setPackageSelectedFilmesLista(String pkg) { put("packagefilmeslista", pkg); }

    public String getPackageSelectedFilmesLista() { return get("packagefilmeslista", SYSTEM_SELECT); }

    /**
     * The Gravacao, Radios, Praias and Programas trios repeat this layout, each with its own key
     * suffix and the same defaults.
     */
    public void setcheckedplayerGravacao(int pos) { put("checkedplayergravacao", pos); }

    public int getcheckedplayerGravacao() { return pref.getInt("checkedplayergravacao", 6); }

    public void setPlayerSelectedGravacao(String name) { put("playergravacao", name); }

    public String getPlayerSelectedGravacao() { return get("playergravacao", SYSTEM_SELECT); }

    public void setPackageSelectedGravacao(String pkg) { put("packagegravacao", pkg); }

    public String getPackageSelectedGravacao() { return get("packagegravacao", SYSTEM_SELECT); }

    public void setcheckedplayerRadios(int pos) { put("checkedplayerradios", pos); }

    public int getcheckedplayerRadios() { return pref.getInt("checkedplayerradios", 6); }

    public void setPlayerSelectedRadios(String name) { put("playerradios", name); }

    public String getPlayerSelectedRadios() { return get("playerradios", SYSTEM_SELECT); }

    public void setPackageSelectedRadios(String pkg) { put("packageradios", pkg); }

    public String getPackageSelectedRadios() { return get("packageradios", SYSTEM_SELECT); }

    public void setcheckedplayerPraias(int pos) { put("checkedplayerpraias", pos); }

    public int getcheckedplayerPraias() { return pref.getInt("checkedplayerpraias", 6); }

    public void setPlayerSelectedPraias(String name) { put("playerpraias", name); }

    public String getPlayerSelectedPraias() { return get("playerpraias", SYSTEM_SELECT); }

    public void setPackageSelectedPraias(String pkg) { put("packagepraias", pkg); }

    public String getPackageSelectedPraias() { return get("packagepraias", SYSTEM_SELECT); }

    public void setcheckedplayerProgramas(int pos) { put("checkedplayerprogramas", pos); }

    public int getcheckedplayerProgramas() { return pref.getInt("checkedplayerprogramas", 6); }

    public void setPlayerSelectedProgramas(String name) { put("playerprogramas", name); }

    public String getPlayerSelectedProgramas() { return get("playerprogramas", SYSTEM_SELECT); }

    public void setPackageSelectedProgramas(String pkg) { put("packageprogramas", pkg); }

    public String getPackageSelectedProgramas() { return get("packageprogramas", SYSTEM_SELECT); }

    // ---- settings: language, EPG, quality, flags ----

    // Default index 1 = Portuguese, the app's own language.
    public void setcheckeditem(int item) { put("checkeditem", item); }

    public int getcheckeditem() { return pref.getInt("checkeditem", 1); }

    public void setLocalSelected(String code) { put("localselected", code); }

    public void setselect(boolean select) { put("select", select); }

    // Index 2 = offset "0".
    public void setcheckedEPG(int pos) { put("checkedepg", pos); }

    public int getcheckedEPG() { return pref.getInt("checkedepg", 2); }

    public void setcheckedMovie(int pos) { put("checkedmovie", pos); }

    /**
     * Defaults to index 0 when nothing has been chosen.
     */
    public int getcheckedMovie() { return pref.getInt("checkedmovie", 0); }

    public void setWifi(boolean wifi) { put("wifi", wifi); }

    /**
     * False until setWifi(true) is called.
     */
    public boolean isWIFIselected() { return pref.getBoolean("wifi", false); }

    // Key read by BootReciever.
    public void setBoot(boolean boot) { put("isboot", boot); }

    public boolean isBoot() { return pref.getBoolean("isboot", false); }

    public void setBootIPTVCORE(boolean boot) { put("isbootiptvcore", boot); }

    /**
     * This flag is separate from isboot and is also false until it is set.
     */
    public boolean isBootIPTVCORE() { return pref.getBoolean("isbootiptvcore", false); }

    public void setBootExceptional(boolean boot) { put("isbootexceptional", boot); }

    public boolean isBootExceptional() { return pref.getBoolean("isbootexceptional", false); }

    public void setPageSelected(String page) { put("pageselected", page); }

    // ---- UI state ----

    public void setlayout(String layout) { put("layout", layout); }

    public String getlayout() { return get("layout", ""); }

    public void setMenuView(int id) { put("menuview", id); }

    public int getMenuView() { return pref.getInt("menuview", 0); }

    public void setMenuViewVOD(int id) { put("menuviewvod", id); }

    public int getMenuViewVOD() { return pref.getInt("menuviewvod", 0); }

    public void setorientation(int orientation) { put("orientation", orientation); }

    public int getorientation() { return pref.getInt("orientation", 0); }

    public void setorientationVODList(int orientation) { put("orientationvodlist", orientation); }

    public int getorientationVODList() { return pref.getInt("orientationvodlist", 0); }

    /**
     * The three sort flags are independent keys; nothing here stops more than one of them from
     * being true at once.
     */
    public void setsortedbyname(boolean sorted) { put("sortedbyname", sorted); }

    public boolean isSortedbyname() { return pref.getBoolean("sortedbyname", false); }

    public void setsortedbynumber(boolean sorted) { put("sortedbynumber", sorted); }

    public boolean isSortedbynumber() { return pref.getBoolean("sortedbynumber", false); }

    public void setsortedbyURL(boolean sorted) { put("sortedbyurl", sorted); }

    public boolean isSortedbyURL() { return pref.getBoolean("sortedbyurl", false); }

    public void setcheckedpage(int page) { put("checkedpage", page); }

    public int getcheckedpage() { return pref.getInt("checkedpage", 0); }

    /**
     * No setter in this class writes channelnoselected, so through this class it always reads
     * false.
     */
    public boolean isChannelnoselected() { return pref.getBoolean("channelnoselected", false); }

    // ---- navigation hand-offs ----

    public void setCanalSele(String canal) { put("canalsele", canal); }

    public void setCanalID(String id) { put("canalid", id); }

    public String getCanalID() { return get("canalid", ""); }

    public void setTipoPrograma(String value) { put("tipoprograma", value); }

    public void setCanalPrograma(String value) { put("canalprograma", value); }

    public void setWebSitePrograma(String value) { put("websiteprograma", value); }

    /**
     * These programme values pass data between screens through the file, so a getter returns
     * whatever the last setter wrote, even one from an earlier session.
     */
    public void setUrlPrograma(String value) { put("urlprograma", value); }

    public String getUrlPrograma() { return get("urlprograma", ""); }

    public void setNomePrograma(String value) { put("nomeprograma", value); }

    public String getNomePrograma() { return get("nomeprograma", ""); }

    public void setImagePrograma(String value) { put("imageprograma", value); }

    public String getImagePrograma() { return get("imageprograma", ""); }

    public void setTab2ProgramSel(String value) { put("tab2programsel", value); }

    /**
     * Stores the array's JSON text under the caller's key. setArrayEpisodios, setEpisodio and
     * setArray all go through the same putArray, so they can share one key.
     */
    public void setArrayCanais(JSONArray array, String key) { putArray(array, key); }

    /**
     * Parses the text again on each call, so the caller gets a fresh JSONArray, and changes to it
     * are not saved until it is set again.
     */
    public JSONArray loadArrayCanais(String key) { return loadArray(key); }

    public void setArrayEpisodios(JSONArray array, String key) { putArray(array, key); }

    public void setEpisodio(JSONArray array, String key) { putArray(array, key); }

    public JSONArray loadArrayEpisodios(String key) { return loadArray(key); }

    public void setArray(JSONArray array, String key, Context ctx) { putArray(array, key); }

    /** Image of the group named nome in the "Grupos" array ({Nome, Imagem}), else padrao. */
    public String ProcuraImageGrupo(String nome, String padrao, Context ctx) {
        // A null name returns padrao without reading the preferences.
        if (nome == null) return padrao;
        // The whole Grupos array is parsed on every lookup; a key that is absent or unreadable
        // gives an empty array and therefore padrao.
        JSONArray grupos = loadArray("Grupos");
        for (int i = 0; i < grupos.length(); i++) {
            // optJSONObject gives null for entries that are not objects, and the null check skips
            // them.
            JSONObject grupo = grupos.optJSONObject(i);
            // The match ignores case and surrounding spaces, so " news " finds a group named
            // "News"; the first match wins.
            if (grupo != null && nome.trim().equalsIgnoreCase(grupo.optString("Nome").trim())) {
                // padrao is used only when the matched group has no Imagem key; an empty Imagem
                // string is returned as it is.
                return grupo.optString("Imagem", padrao);
            }
        }
        return padrao;
    }

    private void putArray(JSONArray array, String key) {
        // A null array is saved as "[]", so loadArray later returns an empty array, not null.
        put(key, array == null ? "[]" : array.toString());
    }

    private JSONArray loadArray(String key) {
        try {
            // A missing key parses the "[]" default into an empty array.
            return new JSONArray(pref.getString(key, "[]"));
        } catch (Exception e) {
            // Malformed text, or a key holding a non-string value, also yields an empty array, so
            // callers never receive null.
            return new JSONArray();
        }
    }

    /** Undoes the escaping left in server text: %20, \/, backslash-u escapes and HTML entities. */
    public String AlteraCaracteres(String texto) {
        // Null input gives an empty string, so callers can chain string methods on the result.
        if (texto == null) return "";
        // These plain replacements run first, so a\/b%20c becomes a/b c before the escape scan.
        String s = texto.replace("%20", " ").replace("\\/", "/");
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // i + 5 < length guarantees that the u and four more characters exist: at i = 0 a
            // six-character text passes and a five-character one does not.
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                try {
                    // The four characters are parsed as hex into one UTF-16 unit, so backslash-u
                    // followed by 0041 gives A.
                    sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                    // Skips the u and the four digits; the loop's own increment then moves past
                    // the last digit.
                    i += 5;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            // Reached for ordinary characters and for a backslash-u whose next four characters are
            // not hex, which stays in the text literally.
            sb.append(c);
        }
        // &amp; is replaced last, so &amp;lt; becomes &lt; rather than <.
        return sb.toString().replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
