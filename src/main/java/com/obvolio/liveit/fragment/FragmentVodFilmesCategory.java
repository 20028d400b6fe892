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
import com.obvolio.liveit.activity.VodFilmListActivity;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListPraiasSetterGetter;

import java.util.ArrayList;
import java.util.List;

/** The films menu of the REST catalogue (twin of FragmentVodAnimesCategory): all, featured, year, category, search. */
public class FragmentVodFilmesCategory extends Fragment {

    CharSequence popmenuList[] = {
            "2018","2017","2016","2015"
            ,"2014","2013","2012","2011"
            ,"2010","2009","2008","2007","2006","2005"
    };

    ArrayList<ListPraiasSetterGetter> list_item_categories = new ArrayList<> ();

    ProgressBar progressbar_channel;
    SessionManager mSessionManager;
    String childname;
    private ImageButton btn_fil_to, btn_fil_dest, btn_fil_pran, btn_fil_prct, btn_fil_pesq;
    private boolean isVisibleToUser;
    private boolean isLoaded = false;
    AlertDialog alert;

    public FragmentVodFilmesCategory () {
    }

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        View view = inflater.inflate (R.layout.fragment_vod_filmes_category, container, false );
        progressbar_channel = (ProgressBar) view.findViewById(R.id.progressbar_fil_pr);
        mSessionManager = new SessionManager(getActivity());
        progressbar_channel.setVisibility(View.INVISIBLE);
        btn_fil_to = (ImageButton) view.findViewById ( R.id.btn_fil_to );
        btn_fil_dest = (ImageButton) view.findViewById ( R.id.btn_fil_dest );
        btn_fil_pran = (ImageButton) view.findViewById ( R.id.btn_fil_pran );
        btn_fil_prct = (ImageButton) view.findViewById ( R.id.btn_fil_prct );
        btn_fil_pesq = (ImageButton) view.findViewById ( R.id.btn_fil_pesq );

        btn_fil_to.requestFocus ( );
        Bundle bundle = getArguments ( );
        childname = bundle.getString ( "datavodvodfilmesCategory" );

        if (bundle.getSerializable ( "categories" )!= null)
            list_item_categories = ( ArrayList<ListPraiasSetterGetter>)
                    bundle.getSerializable ( "categories" );

            btn_fil_to.setOnClickListener ( new View.OnClickListener ( ) {

                public void onClick ( View v ) {
                    Intent to_filmes = new Intent ( getActivity ( ), VodFilmListActivity.class );

                    to_filmes.putExtra ( "selType","todo");
                    to_filmes.putExtra ( "selyear", "" );
                    to_filmes.putExtra ( "selnome", "Todos" );
                    to_filmes.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                    startActivity ( to_filmes );
                    getActivity ( ).finish ( );
                }
            } );
            btn_fil_dest.setOnClickListener ( new View.OnClickListener ( ) {

                public void onClick ( View v ) {

                    Intent to_filmes_list = new Intent ( getActivity ( ), VodFilmListActivity.class );
                    to_filmes_list.putExtra ( "selType","dest");
                    to_filmes_list.putExtra ( "selyear","");
                    to_filmes_list.putExtra ( "selnome","Destaques");
                    to_filmes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                    startActivity ( to_filmes_list );
                    getActivity ( ).finish ( );

                }
            } );
            btn_fil_pran.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick ( View v ) {

                    AlertDialog.Builder builder = new AlertDialog.Builder ( getActivity (), 4 );
                    builder.setItems ( popmenuList, new DialogInterface.OnClickListener ( ) {
                        @Override
                        public void onClick ( DialogInterface dialog, int item ) {

                            String select_menu = (String) popmenuList[ item ];

                            Intent to_filmes_list = new Intent ( getActivity ( ), VodFilmListActivity.class );
                            to_filmes_list.putExtra ( "selType","pran");
                            to_filmes_list.putExtra ( "selyear", select_menu );
                            to_filmes_list.putExtra ( "selnome", "Ano: "+select_menu );
                            to_filmes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                            startActivity ( to_filmes_list );
                            getActivity ( ).finish ( );
                        }
                    });

                    alert = builder.create();

                    alert.show ( );
                }
            } );
            btn_fil_prct.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick ( View v ) {

                    List<String> appNames = new ArrayList<> ( );
                    for (ListPraiasSetterGetter info : list_item_categories) {
                        appNames.add (info.getPraias_name ());
                    }
                    AlertDialog.Builder builder =new AlertDialog.Builder ( getActivity (), 4 );
                    builder.setItems ( appNames.toArray ( new CharSequence[appNames.size ( )]), new DialogInterface.OnClickListener ( ) {
                        @Override
                        public void onClick ( DialogInterface dialog, int item ) {

                            ListPraiasSetterGetter select_menu = list_item_categories.get ( item );
                            Intent to_filmes_list = new Intent ( getActivity ( ), VodFilmListActivity.class );
                            to_filmes_list.putExtra ( "selType","prct");
                            to_filmes_list.putExtra ( "selyear", select_menu.getPraias_id () );
                            to_filmes_list.putExtra ( "selnome", "Categoria: "+select_menu.getPraias_name () );
                            to_filmes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );

                            startActivity ( to_filmes_list );
                            getActivity ( ).finish ( );
                        }
                    });
                    alert = builder.create ( );

                    alert.show ( );
                }
            } );
            btn_fil_pesq.setOnClickListener ( new View.OnClickListener ( ) {

                public void onClick ( View v ) {

                    showSearchTextDialog ( );
                }
            } );

        filterChannel();

            progressbar_channel.setVisibility(View.GONE);

        if (isVisibleToUser && !isLoaded) {
            filterChannel ();
            progressbar_channel.setVisibility ( View.GONE );
        }
        return view;
    }

    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser ) {
        super.setUserVisibleHint ( isVisibleToUser );
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isAdded ()) {
            filterChannel ();
            progressbar_channel.setVisibility ( View.GONE );
        }
    }

    private void filterChannel ()
    {
        setMenuVisibility ( false );
    }

    public void showSearchTextDialog()
    {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate( R.layout.dialog_adult_password, null);

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(promptsView);

        final EditText serachWord_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        TextView HeadTxt = (TextView) promptsView.findViewById(R.id.textView1);
        HeadTxt.setText("Pesquisar:");

        alertDialogBuilder.setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String search_txt = serachWord_Txt.getText().toString();

                if (!search_txt.equals ( "" ))
                {

                    Intent to_filmes_list = new Intent ( getActivity ( ), VodFilmListActivity.class );
                    to_filmes_list.putExtra ( "selType","pesq");
                    to_filmes_list.putExtra ( "selyear",search_txt);
                    to_filmes_list.putExtra ( "selnome", "Pesquisa de: "+search_txt );
                    to_filmes_list.putExtra ( "selQuality", "" + mSessionManager.getcheckedMovie ( ) );
                    startActivity ( to_filmes_list );
                    getActivity ( ).finish ( );

                } else {
                    String message = "Inserir algo para pesquisar!";

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("Error");
                    builder.setMessage(message);
                    builder.setPositiveButton("Cancel",null);
                    builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showSearchTextDialog();
                        }
                    });
                    android.support.v7.app.AlertDialog alertDialog2 = builder.create();
                    alertDialog2.show();
                }
            }
        })
                .setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {

        super.onCreate ( savedInstanceState );
        setHasOptionsMenu ( true );
    }

}
