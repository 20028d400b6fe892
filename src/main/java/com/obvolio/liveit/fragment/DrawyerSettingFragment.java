/*
 * Builds a settings screen whose spinners and check boxes take their starting state from
 * SessionManager and write each user change straight back to it, so the session store is the only
 * state the widgets share. onCreateView inflates the layout and fills every spinner from a fixed
 * string array. It then restores the saved positions and check marks, and only after that attaches
 * the listeners that persist new choices. Two buttons clear the per-user category and favourites
 * databases after a confirmation dialog. A third opens SetAdult, a dialog chain for changing the
 * adult password. Choosing a language also calls setLocale, which swaps the locale used by the
 * fragment's Resources.
 */
package com.obvolio.liveit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obvolio.liveit.R;
import com.obvolio.liveit.helper.DBHelperCategorias;
import com.obvolio.liveit.helper.DBHelperFavoritos;
import com.obvolio.liveit.helper.SessionManager;

import java.util.Locale;

public class DrawyerSettingFragment extends Fragment {
    /**
     * One adapter per spinner. The six player spinners each get their own ArrayAdapter, but all of
     * them wrap the same select_player array.
     */
    ArrayAdapter Adapter1,  Adapter2, Adapter3,Adapter4,Adapter5,Adapter6,Adapter7,Adapter8,Adapter9,Adapter10;
    SessionManager mSessionManager;
    /**
     * Only the chosen position is persisted (setcheckedEPG), never the string itself, so
     * reordering these entries changes the meaning of indexes that are already stored.
     */
    String[] select_EPG;
    String[] select_movies;
    /**
     * Player labels for all six player spinners. The order must match the select_player_package
     * arrays inside each player listener, because a label and its package are looked up with the
     * same position.
     */
    String[] select_player;
    /**
     * Language labels. Index i must correspond to select_lang_tv[i] in the language listener; both
     * lists hold 23 entries.
     */
    String[] select_language;
    /**
     * alert is reassigned by each database button and by SetAdult, so it only ever refers to the
     * most recently built dialog.
     */
    AlertDialog alert,alert2;
    Spinner spinner_player_tv,spinner_player_filmes_lista;
    Spinner spinner_player_gravacao,spinner_player_radios, spinner_player_praias,spinner_player_programas;
    Spinner spinner_epg, spinner_movies, spinner_language;
    Button btn_removebdTV,btn_removebdFav,btn_Senhaadultos;
    CheckBox CH_wifi,CH_boot,CH_iptvcore,CH_excecional;
    Boolean primeiraVez=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_drawyer_settings, container, false);
        // Every listener below reads and writes through this one SessionManager instance.
        mSessionManager = new SessionManager(getActivity());
        btn_removebdTV=(Button)rootView.findViewById(R.id.btn_removebdTV);
        btn_removebdFav=(Button)rootView.findViewById(R.id.btn_removebdFav);
        btn_Senhaadultos=(Button)rootView.findViewById(R.id.btn_Senhaadultos);
        CH_wifi=(CheckBox)rootView.findViewById(R.id.CH_wifi);
        CH_boot=(CheckBox)rootView.findViewById(R.id.CH_boot);
        CH_iptvcore=(CheckBox)rootView.findViewById(R.id.CH_iptvcore);
        CH_excecional=(CheckBox)rootView.findViewById(R.id.CH_excecional);
        // Built with getString so the labels appear in the current resource locale. Positions 1
        // and 2 later map to the same language code.
        select_language = new String[]{
                getString(R.string.english), getString(R.string.portuguese), getString(R.string.brazil),
                getString(R.string.french), getString(R.string.spanish), getString(R.string.german),
                getString(R.string.nederlands), getString(R.string.romania), getString(R.string.vietnamese),
                getString(R.string.turkish), getString(R.string.italian), getString(R.string.lithuanian),
                getString(R.string.slovenian), getString(R.string.slovac), getString(R.string.russian),
                getString(R.string.latvian), getString(R.string.croatian), getString(R.string.estonia),
                getString(R.string.greek), getString(R.string.czech), getString(R.string.catalan),
                getString(R.string.hindi), getString(R.string.bengali)
        };
        // Seven entries. The last one, "System select", appears under the same literal at index 6
        // of every package array.
        select_player = new String[]
                {
                        "MXplayer", "VLC", "BSPlayer FREE", "Perfect Player IPTV", "HD Video Player",
                        "Super Video Player","System select"
                };
        // Five entries, so stored EPG positions range from 0 to 4.
        select_EPG = new String[]{"-2", "-1", "0","1","2"};
        select_movies = new String[]{"HD", "DVD", "SD" };

        spinner_movies = (Spinner)rootView.findViewById(R.id.spinner_movies);
        spinner_player_tv = (Spinner)rootView.findViewById(R.id.spinner_player_tv);
        spinner_epg = (Spinner)rootView.findViewById(R.id.spinner_epg);
        spinner_language = (Spinner)rootView.findViewById(R.id.spinner_language);
        spinner_player_filmes_lista = (Spinner)rootView.findViewById(R.id.spinner_player_filmes_lista);
        spinner_player_gravacao = (Spinner)rootView.findViewById(R.id.spinner_player_gravacao);
        spinner_player_radios = (Spinner)rootView.findViewById(R.id.spinner_player_radios);
        spinner_player_praias = (Spinner)rootView.findViewById(R.id.spinner_player_praias);
        spinner_player_programas = (Spinner)rootView.findViewById(R.id.spinner_player_programas);


        // Each adapter uses the application context and simple_spinner_dropdown_item for the
        // closed spinner, then replaces the dropdown rows with the app's own
        // spinner_layout_liveit.
        Adapter1 = new ArrayAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, select_movies);
        Adapter1.setDropDownViewResource(R.layout.spinner_layout_liveit);
        spinner_movies.setAdapter(Adapter1);

        Adapter2 = new ArrayAdapter(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, select_player);
        Adapter2.setDropDownViewResource(R.layout.spinner_layout_liveit);
        spinner_player_tv.setAdapter(Adapter2);

        Adapter4 = new ArrayAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, select_EPG);
        Adapter4.setDropDownViewResource(R.layout.spinner_layout_liveit);
        spinner_epg.setAdapter(Adapter4);

                    // The remaining adapters follow the same pattern: language first, then the
                    // five other player spinners, each bound to select_player.
                    Adapter5 = new ArrayAdapter(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, select_language);
                    Adapter5.setDropDownViewResource(R.layout.spinner_layout_liveit);
                    spinner_language.setAdapter(Adapter5);
                    Adapter3 = new ArrayAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, select_player);
                    Adapter3.setDropDownViewResource(R.layout.spinner_layout_liveit);
                    spinner_player_filmes_lista.setAdapter(Adapter3);
                    Adapter6 = new ArrayAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, select_player);
                    Adapter6.setDropDownViewResource(R.layout.spinner_layout_liveit);
                    spinner_player_gravacao.setAdapter(Adapter6);
                    Adapter7 = new ArrayAdapter(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, select_player);
                    Adapter7.setDropDownViewResource(R.layout.spinner_layout_liveit);
                    spinner_player_radios.setAdapter(Adapter7);
                    Adapter8 = new ArrayAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, select_player);
                    Adapter8.setDropDownViewResource(R.layout.spinner_layout_liveit);
                    spinner_player_praias.setAdapter(Adapter8);
                    Adapter9 = new ArrayAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, select_player);
                    Adapter9.setDropDownViewResource(R.layout.spinner_layout_liveit);
                    spinner_player_programas.setAdapter(Adapter9);
                    // Records "AllChannel" as the selected page in the session every time this
                    // view is created.
                    mSessionManager.setPageSelected("AllChannel");
                    // Gives initial focus to the TV player spinner.
                    spinner_player_tv.requestFocus();
                    // Each stored value is the position that the matching listener below wrote.
                    // The positions are restored before any listener is attached, so these calls
                    // only set the displayed item.
                    spinner_language.setSelection(mSessionManager.getcheckeditem());
                    spinner_epg.setSelection(mSessionManager.getcheckedEPG());
                    spinner_movies.setSelection(mSessionManager.getcheckedMovie());
                    spinner_player_tv.setSelection(mSessionManager.getcheckedplayerTV());
                    spinner_player_filmes_lista.setSelection(mSessionManager.getcheckedplayerFilmesLista());
                    spinner_player_gravacao.setSelection(mSessionManager.getcheckedplayerGravacao());
                    spinner_player_radios.setSelection(mSessionManager.getcheckedplayerRadios());
                    spinner_player_praias.setSelection(mSessionManager.getcheckedplayerPraias());
                    spinner_player_programas.setSelection(mSessionManager.getcheckedplayerProgramas());
                    // The boxes are only ever set to true here, so the unchecked state depends on
                    // the layout's default.
                    if(mSessionManager.isWIFIselected()){
                        CH_wifi.setChecked(true);
                    }

                    if(mSessionManager.isBoot()){
                        CH_boot.setChecked(true);
                    }
                    if(mSessionManager.isBootExceptional()){
                        CH_excecional.setChecked(true);
                    }

                    if(mSessionManager.isBootIPTVCORE()){
                        CH_iptvcore.setChecked(true);
                    }
                    // Click listeners are used instead of checked-change listeners. The setChecked
                    // calls above do not fire onClick, so restoring state never writes back. A
                    // user click toggles the box first, so isChecked() already holds the new value
                    // when it is saved.
                    CH_wifi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSessionManager.setWifi(CH_wifi.isChecked());
                        }
                    });
                    CH_boot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSessionManager.setBoot(CH_boot.isChecked());
                        }
                    });
                    CH_iptvcore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSessionManager.setBootIPTVCORE(CH_iptvcore.isChecked());
                        }
                    });
                    CH_excecional.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSessionManager.setBootExceptional(CH_excecional.isChecked());
                        }
                    });
                    // Opens the password-change dialog; all validation happens inside SetAdult.
                    btn_Senhaadultos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SetAdult();
                        }
                    });
                    // Nothing is deleted until the user confirms. The dialog title is prefixed
                    // with the app name from the session.
                    btn_removebdTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(mSessionManager.getNameAPP() + "- Base de dados");
                            builder.setMessage("Pretende Remover a base de dados categorias?");
                            builder.setPositiveButton("Sim?",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // The file name is getBD() + getUserName() + ".db", so
                                            // each user name gets its own file. For example,
                                            // prefix "cat" and user "ana" give "catana.db".
                                            // openOrCreateDatabase creates the file if it is
                                            // missing, and the helper is built with the same name
                                            // so both refer to one file.
                                            SQLiteDatabase dbviews = getActivity().getBaseContext().openOrCreateDatabase(mSessionManager.getBD() + mSessionManager.getUserName() + ".db", Context.MODE_PRIVATE, null);
                                            DBHelperCategorias dbHelper2 = new DBHelperCategorias(getActivity().getBaseContext(), mSessionManager.getBD() + mSessionManager.getUserName() + ".db");
                                            // The success toast appears only if ApagarTudo returns
                                            // without throwing.
                                            dbHelper2.ApagarTudo(dbviews);
                                            Toast.makeText(getActivity(), "Base de Dados Categorias removida com sucesso.", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                            // The empty listener still lets the button dismiss the dialog, which
                            // is the default behaviour for AlertDialog buttons.
                            builder.setNegativeButton("Não.",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            // Overwrites alert with this dialog before showing it.
                            alert = builder.create();

                            alert.show();
                        }
                    });
                    // Same confirmation flow as the category button, but the file name uses the
                    // getBDFAVORITOS() prefix and the helper is DBHelperFavoritos.
                    btn_removebdFav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(mSessionManager.getNameAPP() + "- Base de dados");
                            builder.setMessage("Pretende Remover a base de dados dos Favoritos?");
                            builder.setPositiveButton("Sim?",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // For example, prefix "fav" and user "ana" give
                                            // "favana.db", which is separate from the category
                                            // file of the same user.
                                            SQLiteDatabase dbviews = getActivity().getBaseContext().openOrCreateDatabase(mSessionManager.getBDFAVORITOS() + mSessionManager.getUserName() + ".db", Context.MODE_PRIVATE, null);
                                            DBHelperFavoritos dbHelper2 = new DBHelperFavoritos(getActivity().getBaseContext(), mSessionManager.getBDFAVORITOS() + mSessionManager.getUserName() + ".db");

                                            dbHelper2.ApagarTudo(dbviews);
                                            Toast.makeText(getActivity(), "Base de Dados Favoritos removida com sucesso.", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                            builder.setNegativeButton("Não.",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            // Again replaces whatever dialog alert held before.
                            alert = builder.create();

                            alert.show();
                        }
                    });

                    // Each selection applies the locale and persists three things: a selected
                    // flag, the language code and the spinner position.
                    spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Aligned with select_language by index. Positions 1 and 2 both yield
                            // "pt", so those two choices differ only in the position saved by
                            // setcheckeditem, not in the locale applied.
                            String[] select_lang_tv = new String[]{
                                    "en", "pt", "pt", "fr", "es", "de", "nl", "ro", "vi", "tr", "it", "lt",
                                    "sl", "sk", "ru", "lv", "hr", "et", "el", "cs", "ca", "hi", "bn"
                            };
                            mSessionManager.setselect(true);
                            // The locale is switched before it is stored. Views that are already
                            // inflated keep their current text, because setLocale does not rebuild
                            // them.
                            setLocale(select_lang_tv[position]);
                            mSessionManager.setLocalSelected(select_lang_tv[position]);
                            // The position is what onCreateView later passes to
                            // spinner_language.setSelection.
                            mSessionManager.setcheckeditem(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Stores only the index into select_EPG, for example 2 for the entry "0".
                    spinner_epg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mSessionManager.setcheckedEPG(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Stores only the index into select_movies (0 to 2).
                    spinner_movies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mSessionManager.setcheckedMovie(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // Three values are saved together, all taken from the same position: the
                    // index, the label and the package. For example, position 1 stores
                    // select_player[1] and select_player_package[1]. Position 6 stores the "System
                    // select" literal as both the label and the package.
                    spinner_player_tv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String[] select_player_package = new String[]
                                    {
                                            "com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.bsplayer.bspandroid.free", "com.niklabs.pp",
                                            "com.elift.hdplayer", "com.zgz.supervideo","System select"
                                    };
                            // This index feeds spinner_player_tv.setSelection the next time the
                            // view is created.
                            mSessionManager.setcheckedplayerTV(position);
                            mSessionManager.setPlayerSelectedTV(select_player[position]);
                            mSessionManager.setPackageSelectedTV(select_player_package[position]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // The same three-value scheme, written to the FilmesLista keys. The package
                    // array is rebuilt on every selection.
                    spinner_player_filmes_lista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String[] select_player_package = new String[]
                                    {
                                            "com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.bsplayer.bspandroid.free", "com.niklabs.pp",
                                            "com.elift.hdplayer","com.zgz.supervideo","System select"
                                    };
                            mSessionManager.setcheckedplayerFilmesLista(position);
                            mSessionManager.setPlayerSelectedFilmesLista(select_player[position]);
                            mSessionManager.setPackageSelectedFilmesLista(select_player_package[position]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });

                    // The same three-value scheme, written to the Gravacao keys.
                    spinner_player_gravacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String[] select_player_package = new String[]
                                    {
                                            "com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.bsplayer.bspandroid.free", "com.niklabs.pp",
                                            "com.elift.hdplayer", "com.zgz.supervideo","System select"
                                    };
                            mSessionManager.setcheckedplayerGravacao(position);
                            mSessionManager.setPlayerSelectedGravacao(select_player[position]);
                            mSessionManager.setPackageSelectedGravacao(select_player_package[position]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });

                    // The same three-value scheme, written to the Radios keys.
                    spinner_player_radios.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String[] select_player_package = new String[]{
                                    "com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.bsplayer.bspandroid.free", "com.niklabs.pp",
                                    "com.elift.hdplayer", "com.zgz.supervideo","System select"};
                            mSessionManager.setcheckedplayerRadios(position);
                            mSessionManager.setPlayerSelectedRadios(select_player[position]);
                            mSessionManager.setPackageSelectedRadios(select_player_package[position]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // The same three-value scheme, written to the Praias keys.
                    spinner_player_praias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String[] select_player_package = new String[]
                                    {
                                            "com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.bsplayer.bspandroid.free", "com.niklabs.pp",
                                            "com.elift.hdplayer","com.zgz.supervideo","System select"
                                    };
                            mSessionManager.setcheckedplayerPraias(position);
                            mSessionManager.setPlayerSelectedPraias(select_player[position]);
                            mSessionManager.setPackageSelectedPraias(select_player_package[position]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // The same three-value scheme, written to the Programas keys.
                    spinner_player_programas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String[] select_player_package = new String[]{
                                    "com.mxtech.videoplayer.ad", "org.videolan.vlc", "com.bsplayer.bspandroid.free", "com.niklabs.pp",
                                    "com.elift.hdplayer","com.zgz.supervideo","System select"
                            };
                            mSessionManager.setcheckedplayerProgramas(position);
                            mSessionManager.setPlayerSelectedProgramas(select_player[position]);
                            mSessionManager.setPackageSelectedProgramas(select_player_package[position]);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // All widgets are wired up and their state is restored before the view is
                    // handed back.
                    return rootView;
    }

    /**
     * Builds a Locale from the language code alone, with no country part. It sets that Locale on
     * the Configuration returned by getResources() and pushes the change back with
     * updateConfiguration together with the current display metrics. Only resource lookups made
     * after this call see the new language.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }
    public void SetAdult(){
        // The layout is inflated with a null parent because the dialog hosts it through setView.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.layout_custom_dialog, null);
        // These fields are final so the button listener can read them when the dialog is
        // confirmed.
        final EditText etAnt = (EditText) alertLayout.findViewById(R.id.et_senha_ant);
        final EditText etNov = (EditText) alertLayout.findViewById(R.id.et_senha_nov);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mSessionManager.getNameAPP() + " - Alterar Senha Adultos");
        builder.setView(alertLayout);
        // Not cancelable, so back and outside taps do not close the dialog; only the two buttons
        // do.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("Alterar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The old value is accepted if it equals either the stored adult password or the
                // user's account password, so the account password also unlocks this change.
                if(etAnt.getText().toString().equals(mSessionManager.getUserAdultos()) || etAnt.getText().toString().equals(mSessionManager.getUserPASSWORD())){
                    // An empty new password is rejected. In the error dialog the positive button
                    // is "Cancelar" with a null listener, which just dismisses. The negative
                    // "Tentar de novo?" button calls SetAdult again, which builds a fresh dialog
                    // with empty fields.
                    if(etNov.getText().toString().equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                        builder.setMessage("Meta algo na senha nova. E tente de Novo.");
                        builder.setPositiveButton("Cancelar", null);
                        builder.setNegativeButton("Tentar de novo?", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SetAdult();
                            }
                        });
                        AlertDialog alerta = builder.create();
                        alerta.show();
                    }else{
                        // Stores the new text exactly as typed, with no trimming and no
                        // confirmation field.
                        mSessionManager.setUserAdultos(etNov.getText().toString());
                        Toast.makeText(getActivity(),"Senha Alterada com Sucesso. Já pode usar a nova senha na parte adultos.",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Reached when the old value matches neither stored password. It offers the
                    // same cancel or retry choice as the empty-password case.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(mSessionManager.getNameAPP() + " - Erro");
                    builder.setMessage("A senha não é igual com a anterior Inserida. Tente de Novo.");
                    builder.setPositiveButton("Cancelar", null);
                    builder.setNegativeButton("Tentar de novo?", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SetAdult();
                        }
                    });
                    AlertDialog alerta = builder.create();
                    alerta.show();
                }
            }
        });


        // SetAdult also stores its dialog in alert, replacing any database confirmation dialog
        // held there.
        alert = builder.create();

        alert.show();
    }
}
