package com.obvolio.liveit.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolio.liveit.R;
import com.obvolio.liveit.activity.VodAnimesListActivity;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListPraiasSetterGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentVodAnimesCategory extends Fragment {

    /**
     * Year choices. The dialog's item index maps straight to an entry, and the chosen text is sent
     * as selyear.
     */
    CharSequence popmenuList[] = {
            "2018","2017","2016","2015"
            ,"2014","2013","2012","2011"
            ,"2010","2009","2008","2007","2006","2005"
    };

    /**
     * Starts empty, so the category dialog shows no rows unless the "categories" argument replaces
     * the list.
     */
    ArrayList<ListPraiasSetterGetter> list_item_categories = new ArrayList<> ();

    ProgressBar progressbar_channel;
    SessionManager mSessionManager;
    String childname;
    private ImageButton btn_ani_to, btn_ani_dest, btn_ani_pran, btn_ani_prct, btn_ani_pesq;
    private boolean isVisibleToUser;
    private boolean isLoaded = false;
    AlertDialog alert;

    /** The list this menu opens; the films and series menus open their own. */
    protected Class<?> getListActivity() {
        return VodAnimesListActivity.class;
    }

    /**
     * Empty Constructor
     */
    public FragmentVodAnimesCategory () {
    }

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        View view = inflater.inflate (R.layout.fragment_vod_animes_category, container, false );
        progressbar_channel = (ProgressBar) view.findViewById(R.id.progressbar_ani_pr);
        mSessionManager = new SessionManager(getActivity());
        // The progress bar is hidden from the start; later steps only set it to GONE.
        progressbar_channel.setVisibility(View.INVISIBLE);
        btn_ani_to = (ImageButton) view.findViewById ( R.id.btn_ani_to );
        btn_ani_dest = (ImageButton) view.findViewById ( R.id.btn_ani_dest );
        btn_ani_pran = (ImageButton) view.findViewById ( R.id.btn_ani_pran );
        btn_ani_prct = (ImageButton) view.findViewById ( R.id.btn_ani_prct );
        btn_ani_pesq = (ImageButton) view.findViewById ( R.id.btn_ani_pesq );

        // Focuses the first button so a D-pad starts at "all".
        btn_ani_to.requestFocus ( );
        Bundle bundle = getArguments ( );
        // Stored in childname and not used elsewhere in this fragment.
        childname = bundle.getString ( "datavodvodanimesCategory" );

        // Unchecked cast of the serialized list; the default empty list is kept when the key is
        // absent.
        if (bundle.getSerializable ( "categories" )!= null)
            list_item_categories = ( ArrayList<ListPraiasSetterGetter>)
                    bundle.getSerializable ( "categories" );

            // These listeners are set whether or not categories were passed; only the assignment
            // above depends on the check.
            btn_ani_to.setOnClickListener ( new View.OnClickListener ( ) {

                public void onClick ( View v ) {
                    Intent to_animes = new Intent ( getActivity ( ), getListActivity() );

                    to_animes.putExtra ( "selType","todo");
                    to_animes.putExtra ( "selyear", "" );
                    to_animes.putExtra ( "selnome", "Todos" );
                    // String concatenation turns the session's checked value into the text extra
                    // the list reads.
                    to_animes.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                    startActivity ( to_animes );
                    // Finishing the host activity closes the menu screen instead of leaving it
                    // under the list.
                    getActivity ( ).finish ( );
                }
            } );
            btn_ani_dest.setOnClickListener ( new View.OnClickListener ( ) {

                public void onClick ( View v ) {

                    Intent to_animes_list = new Intent ( getActivity ( ), getListActivity() );
                    to_animes_list.putExtra ( "selType","dest");
                    to_animes_list.putExtra ( "selyear","");
                    to_animes_list.putExtra ( "selnome","Destaques");
                    to_animes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                    startActivity ( to_animes_list );
                    getActivity ( ).finish ( );

                }
            } );
            btn_ani_pran.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick ( View v ) {

                    // A dark device-default dialog listing popmenuList.
                    AlertDialog.Builder builder = new AlertDialog.Builder ( getActivity (), AlertDialog.THEME_DEVICE_DEFAULT_DARK );
                    builder.setItems ( popmenuList, new DialogInterface.OnClickListener ( ) {
                        @Override
                        public void onClick ( DialogInterface dialog, int item ) {

                            // The tapped index picks the year. For example, index 2 gives "2016",
                            // which is sent as selyear with the title "Ano: 2016".
                            String select_menu = (String) popmenuList[ item ];

                            Intent to_animes_list = new Intent ( getActivity ( ), getListActivity() );
                            to_animes_list.putExtra ( "selType","pran");
                            to_animes_list.putExtra ( "selyear", select_menu );
                            to_animes_list.putExtra ( "selnome", "Ano: "+select_menu );
                            to_animes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                            startActivity ( to_animes_list );
                            getActivity ( ).finish ( );
                        }
                    });

                    // create alert dialog
                    alert = builder.create();

                    alert.show ( );
                }
            } );
            btn_ani_prct.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick ( View v ) {

                    // Names are collected in list order, so the dialog index item matches
                    // list_item_categories.get(item) below.
                    List<String> categoryNames = new ArrayList<> ( );
                    for (ListPraiasSetterGetter info : list_item_categories) {
                        categoryNames.add (info.getPraias_name ());
                    }
                    AlertDialog.Builder builder =new AlertDialog.Builder ( getActivity (), AlertDialog.THEME_DEVICE_DEFAULT_DARK );
                    builder.setItems ( categoryNames.toArray ( new CharSequence[categoryNames.size ( )]), new DialogInterface.OnClickListener ( ) {
                        @Override
                        public void onClick ( DialogInterface dialog, int item ) {

                            ListPraiasSetterGetter select_menu = list_item_categories.get ( item );
                            Intent to_animes_list = new Intent ( getActivity ( ), getListActivity() );
                            to_animes_list.putExtra ( "selType","prct");
                            // In "prct" mode selyear carries the category id rather than a year.
                            to_animes_list.putExtra ( "selyear", select_menu.getPraias_id () );
                            to_animes_list.putExtra ( "selnome", "Categoria: "+select_menu.getPraias_name () );
                            to_animes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );

                            startActivity ( to_animes_list );
                            getActivity ( ).finish ( );
                        }
                    });
                                // create alert dialog
                    alert = builder.create ( );

                    alert.show ( );
                }
            } );
            btn_ani_pesq.setOnClickListener ( new View.OnClickListener ( ) {

                public void onClick ( View v ) {

                    // Search prompts for text before building the Intent.
                    showSearchAnimTextDialog ( );
                }
            } );

        // filterChannel only hides the fragment's menu items.
        filterChannel();

            progressbar_channel.setVisibility(View.GONE);

        // Repeats the menu hiding when the fragment is already visible at view creation.
        if (isVisibleToUser && !isLoaded) {
            filterChannel ();
            progressbar_channel.setVisibility ( View.GONE );
        }
        return view;
    }

    /**
     * Called when the fragment's visibility hint changes. The flag is recorded, and the menu is
     * hidden again only while the fragment is attached to an activity.
     */
    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser ) {
        super.setUserVisibleHint ( isVisibleToUser );
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded ()) {
            filterChannel ();
            progressbar_channel.setVisibility ( View.GONE );
        }
    }

    /**
     * Hides this fragment's menu items; it loads nothing.
     */
    private void filterChannel ()
    {
        setMenuVisibility ( false );
    }

    public void showSearchAnimTextDialog()
    {
        // reuse the single text field dialog layout as a search prompt
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate( R.layout.dialog_adult_password, null);

        // Uses the support-library dialog builder, unlike the year and category dialogs.
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(promptsView);

        final EditText searchWord_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        TextView HeadTxt = (TextView) promptsView.findViewById(R.id.textView1);
        // Replaces the layout's header text with the search label.
        HeadTxt.setText("Pesquisar:");

        // The "Ok" action is registered as the negative button and "Cancel" as the positive one,
        // so the button positions follow those slots.
        alertDialogBuilder.setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // get user input
                String search_txt = searchWord_Txt.getText().toString();

                // Only an exact empty string is rejected, so whitespace-only text such as " " is
                // still sent as a search.
                if (!search_txt.equals ( "" ))
                {

                    Intent to_animes_list = new Intent ( getActivity ( ), getListActivity() );
                    // For input "naruto" this sends selyear "naruto" and the title "Pesquisa de:
                    // naruto".
                    to_animes_list.putExtra ( "selType","pesq");
                    to_animes_list.putExtra ( "selyear",search_txt);
                    to_animes_list.putExtra ( "selnome", "Pesquisa de: "+search_txt );
                    to_animes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                    startActivity ( to_animes_list );
                    getActivity ( ).finish ( );

                } else {
                    // Nothing was typed: tell the user and offer to search again
                    String message = "Inserir algo para pesquisar!";

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("Error");
                    builder.setMessage(message);
                    builder.setPositiveButton("Cancel",null);
                    // Retry opens a new search dialog, so the earlier input is not kept.
                    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showSearchAnimTextDialog();
                        }
                    });
                    // create alert dialog
                    android.support.v7.app.AlertDialog alertDialog2 = builder.create();
                    // show alert
                    alertDialog2.show();
                }
            }
        })
                .setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the prompt and starts no search.
                        dialog.dismiss();
                    }
                });

        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {

        super.onCreate ( savedInstanceState );
        // Registers for options-menu callbacks, though filterChannel hides the items.
        setHasOptionsMenu ( true );
    }

}
