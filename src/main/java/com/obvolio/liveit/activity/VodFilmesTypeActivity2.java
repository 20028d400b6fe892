/*
 * Builds the catalogue 2 menu in two stages. The fixed entries and a search button are added at
 * once. A background request then fetches the genre menu as XML, which is converted to JSON, and
 * one entry is added per genre. Every entry and every search builds its intent through lista. The
 * fields below are reassigned by the instance initializer of VodSeriesTypeActivity2, so one code
 * path serves both hosts.
 */
package com.obvolio.liveit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.JSONPar;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Root of the XML catalogue 2 (films): all, featured, the three sorts, search, and one entry per
 * genre the catalogue lists (genero=menu). Each opens VodFilmListActivity2 on its first page with
 * selType, selyear, selnome and selQuality.
 */
public class VodFilmesTypeActivity2 extends MainActivity {

    /**
     * These are not final: a subclass instance initializer runs after these field initializers, so
     * its values are set before any method of the instance runs.
     */
    Class<?> listActivity = VodFilmListActivity2.class;
    String catalogUrl = "https://vod-api.example/PHP/catalog.php";
    String tipo = "filmes";
    String api = "Filmes";
    String titulo = "Filmes";

    @Override
    protected void addEntries() {
        setTitle(titulo);
        // The list activity resumes the page stored in the session.
        mSessionManager.setcheckedpage(0);
        addEntry("Todos", lista("todo", "", "Todos"));
        addEntry("Destaques", lista("dest", "", "Destaques"));
        addEntry("Mais recentes", lista("ordenar_1", "", "Mais recentes"));
        addEntry("Por nome", lista("ordenar_2", "", "Por nome"));
        addEntry("Melhor classificação", lista("ordenar_3", "", "Melhor classificação"));
        // Search is a plain button added straight to the dashboard view instead of an addEntry
        // entry, because it opens a dialog rather than starting an intent.
        Button pesq = new Button(this);
        pesq.setText("Pesquisar");
        pesq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTextDialog();
            }
        });
        ((ViewGroup) findViewById(R.id.dashboard)).addView(pesq);
        // The genre entries are added only after this request completes on the UI thread, so they
        // come after the fixed entries.
        new FetchListData().execute();
    }

    Intent lista(String type, String year, String nome) {
        Intent i = new Intent(this, listActivity);
        i.putExtra("selType", type);
        i.putExtra("selyear", year);
        i.putExtra("selnome", nome);
        // The movie quality is read when the intent is built, not when it is tapped. Genre intents
        // are built after the fetch, so they take the value current at that time.
        i.putExtra("selQuality", "" + mSessionManager.getcheckedMovie());
        return i;
    }

    /** The elements of that name: XML.toJSONObject gives an array for several, an object for one. */
    static ArrayList<JSONObject> elementos(JSONObject json, String nome) {
        ArrayList<JSONObject> list = new ArrayList<>();
        // optJSONArray returns null for a single object, so both shapes are checked. One categoria
        // element yields a list of one, three yield three, and none yields an empty list.
        JSONArray array = json.optJSONArray(nome);
        if (array == null && json.optJSONObject(nome) != null) {
            list.add(json.optJSONObject(nome));
        }
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    static String decode(String base64) throws Exception {
        // Base64.decode throws IllegalArgumentException on malformed input; the callers catch it.
        return new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8");
    }

    public void showSearchTextDialog() {
        // Reuses the adult password dialog layout, with its label text replaced.
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_adult_password, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final EditText searchWord_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        ((TextView) promptsView.findViewById(R.id.textView1)).setText("Pesquisar:");
        alertDialogBuilder.setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String search_txt = searchWord_Txt.getText().toString();
                // An empty entry does nothing; text made only of spaces is still searched.
                if (!search_txt.equals("")) {
                    startActivity(lista("pesq", search_txt, "Pesquisa de: " + search_txt));
                }
            }
        }).setNegativeButton("Cancel", null);
        alertDialogBuilder.create().show();
    }

    /** Asks the catalogue for its genres and adds one entry per genre (selType prct). */
    public class FetchListData extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // The api name is Base64-encoded without line breaks and then URL-encoded, because
                // Base64 output may contain '+', '/' and '='.
                String base64api = URLEncoder.encode(Base64.encodeToString(api.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
                String programas_url = catalogUrl + "?url=" + base64api + "&tipo=" + tipo + "&genero=menu&client_secret=" + mSessionManager.getClient_Secret();
                // The request is a POST with no body parameters; the query string carries
                // everything. XML.toJSONObject turns the root element's children into keys.
                return XML.toJSONObject(new JSONPar().makeHttpRequest(programas_url, "POST", new ArrayList<NameValuePair>()));
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the result is null, and onPostExecute then adds no genres.
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            if (json == null) {
                return;
            }
            try {
                for (JSONObject categoria : elementos(json, "categoria")) {
                    // A Nome that does not decode throws and ends the loop; genres added before it
                    // stay on the menu.
                    String nome = decode(categoria.optString("Nome"));
                    addEntry("Género: " + nome, lista("prct", nome, "Género: " + nome));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
