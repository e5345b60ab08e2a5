/*
 * Shows the pictures of one category's level as a tappable grid and keeps the host activity
 * informed. onCreate loads the category named in the arguments and, in one pass, builds the tile
 * data and the ordered picture ids. onCreateView passes that order and the title to the host and
 * forwards each tap as a picture id. On resume it marks the tiles the host reports as newly
 * solved, then has the host clear that report.
 */
package com.dorlerel.animalquiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorlerel.animalquiz.adapters.ImagePlosciceAdapter;
import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.entity.Silhueta;
import com.dorlerel.animalquiz.entity.Slika;

import java.util.ArrayList;

/**
 * Mreza ploscic (slik) ene kategorije
 */
public class KategorijaPlosciceFragment extends Fragment {

    /**
     * onCreate reads this key with getInt, so the arguments must be set before the fragment is
     * created.
     */
    public static final String ARG_ITEM_ID = "item_id";

    private OnKategorijaIzbranaActionListener mKategorijaCallback;
    private OnPloscicaActionListener mPloscicaCallback;
    private Kategorija kategorija;
    private ArrayList<Silhueta> silhuete;
    private ArrayList<Integer> zaporedjeSlik;
    private ImagePlosciceAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A single host object must implement both interfaces, and it fills both fields.
        if (context instanceof OnKategorijaIzbranaActionListener && context instanceof OnPloscicaActionListener) {
            mKategorijaCallback = (OnKategorijaIzbranaActionListener) context;
            mPloscicaCallback = (OnPloscicaActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnKategorijaIzbranaActionListener and OnPloscicaActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBHelper mydb = new DBHelper(getActivity());
        kategorija = mydb.getKategorija(getArguments().getInt(ARG_ITEM_ID));
        silhuete = new ArrayList<>();
        zaporedjeSlik = new ArrayList<>();
        // Pictures are picked by the category's level, not by its id, and index i of both lists
        // names the same picture.
        for (Slika slika : mydb.getSlikeNaNivoju(kategorija.nivo)) {
            silhuete.add(new Silhueta(slika.id, slika.uspesnost, slika.slikaThumb, slika.steviloXp));
            zaporedjeSlik.add(slika.id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kategorija_ploscice, container, false);
        GridView gvPloscice = rootView.findViewById(R.id.gvPloscice);
        adapter = new ImagePlosciceAdapter(getActivity(), R.layout.ploscica, silhuete);
        gvPloscice.setAdapter(adapter);
        gvPloscice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into silhuete, the list given to the adapter.
                mPloscicaCallback.onPloscicaSelected(silhuete.get(position).id, true);
            }
        });

        // These are sent each time the view is created, including when the grid comes back from
        // the back stack.
        mKategorijaCallback.setZaporedjeSlikVKategoriji(zaporedjeSlik);
        mKategorijaCallback.setTitle(kategorija.title);
        return rootView;
    }

    /**
     * Slike, ugotovljene medtem ko je bila mreza skrita, pokaze kot resene
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList noveUgotovljeneSlike = mKategorijaCallback.getNoveUgotovljeneSlike();
        // contains on the raw list matches only Integer ids equal to a tile's id, and an empty
        // list skips the refresh.
        if (!noveUgotovljeneSlike.isEmpty()) {
            for (Silhueta silhueta : silhuete) {
                if (noveUgotovljeneSlike.contains(silhueta.id)) silhueta.uspesnost = true;
            }
            adapter.notifyDataSetChanged();
            // Clearing the list afterwards keeps the same ids from being applied again on the next
            // resume.
            mKategorijaCallback.izprazniSeznamNovih();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mKategorijaCallback = null;
        mPloscicaCallback = null;
    }

    /**
     * onResume calls the first two methods in this order, and onCreateView calls the two setters.
     */
    public interface OnKategorijaIzbranaActionListener {
        ArrayList getNoveUgotovljeneSlike();

        void izprazniSeznamNovih();

        void setZaporedjeSlikVKategoriji(ArrayList zaporedjeSlik);

        void setTitle(String title);
    }

    public interface OnPloscicaActionListener {
        void onPloscicaSelected(int id, boolean addToBackStack);
    }
}
