/*
 * Shows a panel of series-browsing buttons. Each button opens VodSeriesListActivity3 and then
 * finishes the host activity, passing extras for the selection type, a display title, a year or
 * search value and a quality value. The year and category buttons build dark pick-list dialogs
 * from lists passed in the fragment arguments, and the chosen entry's name and URL go into the
 * intent. The search button opens a text dialog; empty input leads to an error dialog whose Retry
 * reopens the search. Quality is read from SessionManager once when the view is created and shared
 * by the button handlers, while the search path reads it again when the search is submitted.
 */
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
import com.obvolio.liveit.activity.VodSeriesListActivity3;
import com.obvolio.liveit.helper.SessionManager;
import com.obvolio.liveit.model.ListPraiasSetterGetter;

import java.util.ArrayList;
import java.util.List;

public class FragmentVodSeriesCategory3 extends Fragment {

    private ImageButton btn_ser_to ;
    private ImageButton btn_ser_dest ;
    private ImageButton btn_ser_pran ;
    private ImageButton btn_ser_prct ;
    private  ImageButton btn_ser_pesq ;


    /**
     * Text form of the session's checked-movie value, built with string concatenation in
     * onCreateView and reused by the all, featured, year and category handlers.
     */
    String qualidade;
    SessionManager mSessionManager;
    private boolean isVisibleToUser;

    /**
     * Starts empty and is replaced only when the arguments carry a "categories" list, so without
     * one the category dialog opens with no items.
     */
    ArrayList<ListPraiasSetterGetter> list_item_categories = new ArrayList<>() ;
    ArrayList<ListPraiasSetterGetter> list_item_anos  = new ArrayList<>() ;

    /**
     * Stays false in this class, so the visible-and-not-loaded check in onCreateView depends only
     * on isVisibleToUser.
     */
    private boolean isLoaded = false;


String childname;

ProgressBar progressbar_channel;
    /**
     * Holds the most recently created pick-list dialog; each year or category click overwrites it.
     */
    AlertDialog alert;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_series_category3, container, false);

        progressbar_channel = view.findViewById(R.id.progressbar_ser_pr);
        mSessionManager = new SessionManager(getActivity());

        progressbar_channel.setVisibility(View.INVISIBLE);
        btn_ser_to = view.findViewById(R.id.btn_ser_to);
        btn_ser_dest = view.findViewById(R.id.btn_ser_dest);
        btn_ser_pran = view.findViewById(R.id.btn_ser_pran);
        btn_ser_prct = view.findViewById(R.id.btn_ser_prct);

        btn_ser_pesq = view.findViewById(R.id.btn_ser_pesq);

        // Gives initial focus to the all-series button, so key navigation starts there.
        btn_ser_to.requestFocus();


        qualidade =  ""+mSessionManager.getcheckedMovie();

        Bundle bundle = getArguments();
        childname = bundle.getString("datavodvodseriesCategory");

        // A list is taken only when present, and the unchecked cast expects the argument to be an
        // ArrayList of ListPraiasSetterGetter.
        if(bundle.getSerializable("categories") !=null)
            list_item_categories = (ArrayList<ListPraiasSetterGetter>)bundle.getSerializable("categories");


        if(bundle.getSerializable("anos") !=null)
            list_item_anos = (ArrayList<ListPraiasSetterGetter>)bundle.getSerializable("anos");


        btn_ser_to.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Intent i = new Intent(getActivity(), VodSeriesListActivity3.class);
                i.putExtra("selType", "todo");
                i.putExtra("selyear", "");
                i.putExtra("selnome", "Todos");
                i.putExtra("selQuality", qualidade);
                startActivity(i);
                getActivity().finish();

            }

        });

        btn_ser_dest.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Intent i = new Intent(getActivity(), VodSeriesListActivity3.class);
                i.putExtra("selType", "dest");
                i.putExtra("selyear", "");
                i.putExtra("selnome", "Destaques");
                i.putExtra("selQuality", qualidade);
                startActivity(i);
                getActivity().finish();

            }

        });


        // Year picker: the labels are built in the same order as list_item_anos, so the index the
        // dialog reports maps straight back to the matching entry.
        btn_ser_pran.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                final List<String> list = new ArrayList<String>();
                for (ListPraiasSetterGetter s : list_item_anos ) {
                    list.add(s.getPraias_name());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

                builder.setItems(list.toArray(new CharSequence[list.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        // item is the tapped label's position, for example the third label gives
                        // list_item_anos.get(2).
                        ListPraiasSetterGetter listPraiasSetterGetter = list_item_anos.get(item);


                        Intent i = new Intent(getActivity(), VodSeriesListActivity3.class);
                        // selyear carries the year name, selnome adds the "Ano: " prefix, and
                        // selURL carries the entry's URL.
                        i.putExtra("selType", "ordenar_1");
                        i.putExtra("selyear", listPraiasSetterGetter.getPraias_name());
                        i.putExtra("selnome", "Ano: "+listPraiasSetterGetter.getPraias_name());
                        i.putExtra("selURL", listPraiasSetterGetter.getPraias_url());
                        i.putExtra("selQuality", qualidade);
                        startActivity(i);
                        getActivity().finish();
                    }
                });


                alert = builder.create();
                alert.show();
            }


        });

        // Category picker: it works like the year picker but uses selType "ordenar_2" and the
        // "Categoria: " prefix, and selyear carries the category name.
        btn_ser_prct.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

                final List<String> list = new ArrayList<String>();
                for (ListPraiasSetterGetter s : list_item_categories ) {
                    list.add(s.getPraias_name());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

                builder.setItems(list.toArray(new CharSequence[list.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        ListPraiasSetterGetter listPraiasSetterGetter = list_item_categories.get(item);


                        Intent i = new Intent(getActivity(), VodSeriesListActivity3.class);
                        i.putExtra("selType", "ordenar_2");
                        i.putExtra("selyear", listPraiasSetterGetter.getPraias_name());
                        i.putExtra("selnome", "Categoria: "+listPraiasSetterGetter.getPraias_name());
                        i.putExtra("selURL", listPraiasSetterGetter.getPraias_url());
                        i.putExtra("selQuality", qualidade);
                        startActivity(i);
                        getActivity().finish();
                    }
                });


                alert = builder.create();
                alert.show();
            }


        });


        btn_ser_pesq.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                showSearchTextDialog();
            }



        });



        // filterChannel only hides this fragment's menu items.
        filterChannel();
        progressbar_channel.setVisibility(View.GONE);


        // A visibility hint can arrive before the view exists; this repeats the menu hiding when
        // the fragment was already flagged visible.
        if (isVisibleToUser && !isLoaded) {
            filterChannel();
            progressbar_channel.setVisibility(View.GONE);
        }

        // Resets the session's checked page to 0 each time this view is created.
        mSessionManager.setcheckedpage(0);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Runs only while the fragment is attached to an activity.
        if (isVisibleToUser && isAdded()) {
            filterChannel();
            progressbar_channel.setVisibility(View.GONE);
        }
    }


    /**
     * Hides this fragment's options-menu items even though onCreate requested an options menu.
     */
    private void filterChannel() {

        setMenuVisibility(false);

        }






    /**
     * Reuses the dialog_adult_password layout and relabels its prompt "Pesquisar:", so the
     * password field serves as the search input.
     */
    public void showSearchTextDialog() {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());

        View promptsView = layoutInflaterAndroid.inflate(R.layout.dialog_adult_password, null);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);

        final EditText searchWord_Txt = (EditText) promptsView.findViewById(R.id.et_adult_password);
        TextView tv_text = (TextView) promptsView.findViewById(R.id.textView1);
        tv_text.setText("Pesquisar:");

        // "Ok" is registered in the negative-button slot and "Cancel" in the positive slot, so
        // their on-screen positions follow those roles.
        alertDialogBuilder.setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                final String search_txt = searchWord_Txt.getText().toString();

                // Only an exactly empty string is rejected; whitespace-only text passes through as
                // a search term.
                if(search_txt.equals("")) {
                    String message = "Inserir algo para pesquisar!";
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("Error");
                    builder.setMessage(message);
                    builder.setPositiveButton("Cancel", null);
                    builder.setNegativeButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    // Retry builds a fresh search dialog; the error dialog's
                                    // Cancel has no listener and just closes it.
                                    showSearchTextDialog();
                                }
                            });
                    builder.create().show();
                } else {

                    Intent i = new Intent(getActivity(), VodSeriesListActivity3.class);
                    i.putExtra("selType", "pesq");
                    i.putExtra("selyear", search_txt);
                    i.putExtra("selnome", "Pesquisa de: "+search_txt);
                    // The quality value is re-read from the session at submit time instead of
                    // using the cached qualidade.
                    i.putExtra("selQuality", ""+ mSessionManager.getcheckedMovie());
                    startActivity(i);
                    getActivity().finish();


                }


            }
        }).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



}
