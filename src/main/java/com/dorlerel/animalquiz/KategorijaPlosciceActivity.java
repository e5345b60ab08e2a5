/*
 * Single-pane screen for one category. It reads the category from the "item_id" extra for the
 * toolbar title, loads a banner ad, and on first creation adds KategorijaPlosciceFragment for that
 * id. As host of the tile and profile fragments, it puts ProfilFragment on the back stack and
 * steps through the stored picture order with wraparound. XP is added and subtracted through
 * SharedPrefManager, and the toolbar counter is redrawn each time. Toolbar navigation pops an open
 * profile, or else finishes the activity.
 */
package com.dorlerel.animalquiz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.baza.SharedPrefManager;
import com.dorlerel.animalquiz.entity.Kategorija;

import java.util.ArrayList;

public class KategorijaPlosciceActivity extends AppCompatActivity
        implements KategorijaPlosciceFragment.OnKategorijaIzbranaActionListener,
        KategorijaPlosciceFragment.OnPloscicaActionListener,
        ProfilFragment.OnProfilActionListener {

    DBHelper mydb;
    SharedPrefManager sharedPrefManager;
    /**
     * Picture ids solved while this activity is open; izprazniSeznamNovih replaces the list
     * instead of clearing it.
     */
    ArrayList<Integer> novoUgotovljeneSlike;
    private String randomSlikaBg;

    KategorijaPlosciceFragment fragmentPloscice;
    /**
     * Picture ids of the current category in display order. It must be set by the tile fragment
     * before prev/next is used.
     */
    private ArrayList<Integer> zaporedjeSlik;

    private Typeface harlequinFontBold;
    private TextView tvXp;
    private TextView toolbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ploscice);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Created before the toolbar setup because the XP text below reads from it.
        sharedPrefManager = new SharedPrefManager(getApplicationContext());

        harlequinFontBold = Typeface.createFromAsset(getAssets(), "fonts/HarlequinFLF-Bold.ttf");

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Premaknemo barvo status bar-a na pineapple green
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(75, 124, 85));
        }
        tvXp = toolbar.findViewById(R.id.tvXp);
        toolbar_title.setTypeface(harlequinFontBold);
        tvXp.setTypeface(harlequinFontBold);

        tvXp.setText(sharedPrefManager.getStXP() + " xp");

        // A banner ad is requested once per onCreate.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        adView.loadAd(adRequest);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.header_silhouette_thumb);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_metal_gradient3));
            actionBar.setElevation(4);

            // mydb is created only here, when an action bar exists, and is read only for this
            // title lookup.
            mydb = new DBHelper(this);
            // If the extra is missing, the lookup falls back to id 0.
            Kategorija kategorija = mydb.getKategorija(getIntent()
                    .getIntExtra("item_id", 0));

            toolbar_title.setText(kategorija.title);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation closes an open profile first; with an empty back stack it leaves
                    // the activity.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0){
                        getSupportFragmentManager().popBackStack();
                    } else {
                        finish();
                    }
                }
            });
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // fragment dodamo samo ob prvem ustvarjanju activitija
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("item_id",
                    getIntent().getIntExtra("item_id", 0));
            fragmentPloscice = new KategorijaPlosciceFragment();
            fragmentPloscice.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.kategorija_detail_container, fragmentPloscice)
                    .commit();

            setRandomOzadje();
        }

        // Created on every onCreate, including recreation, so it always starts empty.
        novoUgotovljeneSlike = new ArrayList<>();
    }

    private void setRandomOzadje() {

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes up to the category list instead of only finishing.
            navigateUpTo(new Intent(this, KategorijaListActivity.class));
            handled = true;
        }

        // Items not handled here go to the superclass.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPloscicaSelected(int position, boolean addToBackStack) {
        Bundle arguments = new Bundle();
        arguments.putInt("item_id", position);
        ProfilFragment fragment = new ProfilFragment();
        fragment.setArguments(arguments);

        if (addToBackStack){
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.kategorija_detail_container, fragment)
                    .addToBackStack("fragPloscice")
                    .commit();
        } else {
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.kategorija_detail_container, fragment)
                    .addToBackStack("fragPloscice")
                    .commit();
        }

    }


    /**
     * vrne seznam idjev slik, uspešno ugotovljenih od trenutnega odpiranja activitija
     *
     * @return seznam idjev slik
     */
    @Override
    public ArrayList getNoveUgotovljeneSlike() {
        return novoUgotovljeneSlike;
    }

    /**
     * izprazni seznam novoodkritih slik
     */
    @Override
    public void izprazniSeznamNovih() {
        // Replaces rather than clears, so a list already handed out keeps its contents.
        novoUgotovljeneSlike = new ArrayList<>();
    }

    /**
     * hrani seznam idjev slik na trenutno izbrani kategoriji; ta seznam je potreben, da se
     * omogoči odiranje desne al leve slike
     */
    @Override
    public void setZaporedjeSlikVKategoriji(ArrayList zaporedjeSlik) {
        this.zaporedjeSlik = zaporedjeSlik;
    }

    @Override
    public void onProfilFragmentInteraction(int st) {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onUspesnoUgotovljenaSlika(int idSlika, int stXp) {
        // Unlike the list activity, there is no category list to refresh here; only the counter
        // and the solved list change.
        sharedPrefManager.dodajStXP(stXp);
        tvXp.setText(sharedPrefManager.getStXP() + " xp");
        novoUgotovljeneSlike.add(idSlika);
        setRandomOzadje();
    }

    @Override
    public int getStXp() {
        return sharedPrefManager.getStXP();
    }

    @Override
    public void odstejXp(int xp) {
        sharedPrefManager.odstejXpStXP(xp);
        tvXp.setText(sharedPrefManager.getStXP() + " xp");
    }

    @Override
    public void gotoLevaSlika(int idTrenutnaSlika) {
        // Example: order [5, 9, 12] and current 5 gives index -1, which wraps to 2 and opens 12.
        int index = zaporedjeSlik.indexOf(idTrenutnaSlika);
        index--;
        if (index < 0){
            index = zaporedjeSlik.size() - 1;
        }
        onPloscicaSelected(zaporedjeSlik.get(index), false);
    }

    @Override
    public void gotoDesnaSlika(int idTrenutnaSlika) {
        // Example: order [5, 9, 12] and current 12 gives index 3, which wraps to 0 and opens 5.
        int index = zaporedjeSlik.indexOf(idTrenutnaSlika);
        index++;
        if (index >= zaporedjeSlik.size()){
            index = 0;
        }
        onPloscicaSelected(zaporedjeSlik.get(index), false);
    }

    @Override
    public void setTitle(String title){

    }
}
