/*
 * Builds the catalogue 3 menu only after one background request returns. The request asks for the
 * menu, converts the XML reply to JSON, and decodes each ano and categoria element into a name and
 * url pair. These pairs are kept in two lists shared with VodSeriesTypeActivity3. The request then
 * calls showMenu, which this subclass overrides to hand both lists to a fragment instead of
 * building entries. The XML helpers come from VodFilmesTypeActivity2.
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
import com.obvolio.liveit.model.ListPraiasSetterGetter;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.json.XML;

/**
 * Root of the XML catalogue 3 (films). Asks the catalogue for its years and categories
 * (genero=menu: "ano" and "categoria" elements, each a name and a url), then offers all, featured,
 * one entry per year (ordenar_1) and per category (ordenar_2) with its url as selURL, and search.
 * Each opens VodFilmListActivity3 on its first page.
 */
public class VodFilmesTypeActivity3 extends MainActivity {

    Class<?> listActivity = VodFilmListActivity3.class;
    String catalogUrl = "https://media-api.example/api/catalog.php";
    String tipo = "filmes";
    String titulo = "Filmes";

    /**
     * These lists are filled by FetchListData before showMenu runs. ListPraiasSetterGetter is only
     * used as a name and url holder. VodSeriesTypeActivity3 passes both lists as Serializable
     * arguments.
     */
    ArrayList<ListPraiasSetterGetter> list_item_categories = new ArrayList<>();
    ArrayList<ListPraiasSetterGetter> list_item_anos = new ArrayList<>();

    @Override
    protected void addEntries() {
        setTitle(titulo);
        // The list activity resumes the page stored in the session.
        mSessionManager.setcheckedpage(0);
        // The screen shows no entries until this request finishes and calls showMenu.
        new FetchListData().execute();
    }

    void showMenu() {
        // The fixed entries have no catalogue url, so selURL is an empty string for them and for
        // searches.
        addEntry("Todos", lista("todo", "", "Todos", ""));
        addEntry("Destaques", lista("dest", "", "Destaques", ""));
        // Year entries are added before category entries, each list in the order the reply gave
        // it.
        for (ListPraiasSetterGetter ano : list_item_anos) {
            addEntry("Ano: " + ano.getPraias_name(), lista("ordenar_1", ano.getPraias_name(), "Ano: " + ano.getPraias_name(), ano.getPraias_url()));
        }
        for (ListPraiasSetterGetter categoria : list_item_categories) {
            addEntry("Categoria: " + categoria.getPraias_name(), lista("ordenar_2", categoria.getPraias_name(), "Categoria: " + categoria.getPraias_name(), categoria.getPraias_url()));
        }
        // The search button exists only in this showMenu; the series override does not add it.
        Button pesq = new Button(this);
        pesq.setText("Pesquisar");
        pesq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchTextDialog();
            }
        });
        ((ViewGroup) findViewById(R.id.dashboard)).addView(pesq);
    }

    Intent lista(String type, String year, String nome, String url) {
        Intent i = new Intent(this, listActivity);
        i.putExtra("selType", type);
        i.putExtra("selyear", year);
        i.putExtra("selnome", nome);
        // selURL carries the decoded url of the chosen year or category, which catalogue 2 does
        // not send.
        i.putExtra("selURL", url);
        i.putExtra("selQuality", "" + mSessionManager.getcheckedMovie());
        return i;
    }

    public void showSearchTextDialog() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_adult_password, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final EditText searchWord_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        ((TextView) promptsView.findViewById(R.id.textView1)).setText("Pesquisar:");
        alertDialogBuilder.setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String search_txt = searchWord_Txt.getText().toString();
                if (!search_txt.equals("")) {
                    startActivity(lista("pesq", search_txt, "Pesquisa de: " + search_txt, ""));
                }
            }
        }).setNegativeButton("Cancel", null);
        alertDialogBuilder.create().show();
    }

    public class FetchListData extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // The url parameter carries the Base64 form of an empty string, unlike catalogue
                // 2, which sends its api name.
                String base64api = URLEncoder.encode(Base64.encodeToString("".getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
                String programas_url = catalogUrl + "?url=" + base64api + "&tipo=" + tipo + "&genero=menu&client_secret=" + mSessionManager.getClient_Secret();
                return XML.toJSONObject(new JSONPar().makeHttpRequest(programas_url, "POST", new ArrayList<NameValuePair>()));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // A null result makes elementos throw, and that is caught here, as is a bad Base64
            // value. In either case the lists keep what was added before the failure.
            try {
                for (JSONObject ano : VodFilmesTypeActivity2.elementos(json, "ano")) {
                    list_item_anos.add(item(ano));
                }
                for (JSONObject categoria : VodFilmesTypeActivity2.elementos(json, "categoria")) {
                    list_item_categories.add(item(categoria));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // showMenu runs after a failure too, so the fixed entries and search still appear.
            showMenu();
        }

        ListPraiasSetterGetter item(JSONObject obj) throws Exception {
            ListPraiasSetterGetter item = new ListPraiasSetterGetter();
            // Both Nome and Url are Base64 text; a missing element reads as the empty string
            // through optString.
            item.setPraias_name(VodFilmesTypeActivity2.decode(obj.optString("Nome")));
            item.setPraias_url(VodFilmesTypeActivity2.decode(obj.optString("Url")));
            return item;
        }
    }
}
