/*
 * Shows the categories (levels) read from DBHelper. Each row has a progress bar, a solved count,
 * and a lock or check mark. A level's tiles open either in the detail container of a two-pane
 * layout or in KategorijaPlosciceActivity. In two-pane mode this activity also hosts the tile and
 * profile fragments through the listener interfaces: it stores the picture order for prev/next,
 * collects pictures solved since the list was last emptied, adds and subtracts XP through
 * SharedPrefManager, and refreshes the list and background after each solved picture. onResume
 * counts openings, loads an interstitial on every fourth one and re-reads the categories.
 */
package com.dorlerel.animalquiz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlerel.animalquiz.anim.ProgressBarAnimation;
import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.baza.SharedPrefManager;
import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.misc.AppRater;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KategorijaListActivity extends AppCompatActivity
        implements KategorijaPlosciceFragment.OnKategorijaIzbranaActionListener,
        KategorijaPlosciceFragment.OnPloscicaActionListener,
        ProfilFragment.OnProfilActionListener {

    private static final String TAG = "KategorijaListActivity";
    DBHelper mydb;

    SharedPrefManager sharedPrefManager;

    RecyclerView recyclerView;

    /**
     * Last category list read from the database and given to the adapter. setupRecyclerView
     * compares each fresh read against it, so it must be non-null once onCreate has run.
     */
    List<Kategorija> kategorijePrvotno = null;
    private SimpleItemRecyclerViewAdapter kategorijeAdapter;

    private String randomSlikaBg;

    // podatki, če uporabljamo dual pane layout
    private boolean mTwoPane;
    KategorijaPlosciceFragment kategorijaPlosciceFragment;
    /**
     * Picture ids of the selected category in display order, handed over by the tile fragment.
     * gotoLevaSlika and gotoDesnaSlika step through it with wraparound, so it must be set before
     * either is called.
     */
    private ArrayList<Integer> zaporedjeSlik;
    /**
     * Created only in the two-pane branch of onCreate; otherwise it stays null.
     */
    private ArrayList<Integer> novoUgotovljeneSlike;

    private InterstitialAd mInterstitialAd;
    /**
     * Running count of resumes, persisted through SharedPrefManager so it carries over between
     * launches.
     */
    private int stOdprtih;

    private FirebaseAnalytics mFirebaseAnalytics;

    private TextView toolbar_title;
    private TextView tvXp;
    private Typeface harlequinFontBold;

    /**
     * Row layout chosen in onCreate by pane mode. The adapter reads it only when rows are
     * inflated, which happens after onCreate has set it, even though the adapter is attached
     * earlier.
     */
    private int layoutZaVrstice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategorija_list);

        // A resource boolean lets some screen configurations lock the activity to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getTitle());


        // The same typeface is reused for the toolbar title, the XP text and every adapter row.
        harlequinFontBold = Typeface.createFromAsset(getAssets(), "fonts/HarlequinFLF-Bold.ttf");
        toolbar_title.setTypeface(harlequinFontBold);

        // setStatusBarColor exists only from Lollipop, so older devices keep the default status
        // bar.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // Premaknemo barvo status bar-a na pineapple green
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(75, 124, 85));
        }
        tvXp = toolbar.findViewById(R.id.tvXp);
        tvXp.setTypeface(harlequinFontBold);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.header_silhouette_thumb);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_metal_gradient3));
            actionBar.setElevation(4);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mydb = new DBHelper(this);
        recyclerView = findViewById(R.id.kategorija_list);
        assert recyclerView != null;

        // The first read becomes the baseline that setupRecyclerView compares against on every
        // resume.
        kategorijePrvotno = mydb.getVseKategorije();

        kategorijeAdapter = new SimpleItemRecyclerViewAdapter(kategorijePrvotno);
        recyclerView.setAdapter(kategorijeAdapter);

        sharedPrefManager = new SharedPrefManager(getApplicationContext());

        // kategorija_detail_container je navzoč samo v large-screen layoutu;
        // ta if preveri, če je v uporabi dual pane
        if (findViewById(R.id.kategorija_detail_container) != null) {
            mTwoPane = true;
            layoutZaVrstice = R.layout.kategorija_vrstica;
            novoUgotovljeneSlike = new ArrayList<>();
            // The XP counter is shown only in two-pane mode; in single-pane mode it is INVISIBLE,
            // so it still takes its space in the toolbar.
            tvXp.setText(sharedPrefManager.getStXP() + " xp");
        } else {
            tvXp.setVisibility(View.INVISIBLE);
            layoutZaVrstice = R.layout.kategorija_vrstica_light;
        }


        // Must follow the pane check above, because setRandomOzadje does nothing unless mTwoPane
        // is already true.
        setRandomOzadje();

        // The interstitial is only created here. It is loaded in onResume and shown from a row
        // click once loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        AppRater.app_launched(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    private void setRandomOzadje() {
        if (mTwoPane) {
            // A picture name from the database, loaded from the app's files directory as name plus
            // .png.
            randomSlikaBg = mydb.getRandomSlikaAliSilhueta();
            // slika_ozadje_mist
            ImageView ivOzadje = findViewById(R.id.slika_ozadje_mist);
            // Start transparent and fade to 20% opacity over 2 s. setListener(null) drops any
            // listener left on this view's animator by an earlier fade.
            ivOzadje.setAlpha(0.0f);

            Picasso.with(getApplicationContext())
                    .load("file://" + getFilesDir() + "/" +
                            randomSlikaBg + ".png")
                    .into(ivOzadje);
            ivOzadje.animate().alpha(0.2f).setDuration(2000).setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (sharedPrefManager == null) {
            sharedPrefManager = new SharedPrefManager(getApplicationContext());
        }
        // Example: stored 7 becomes 8, and 8 % 4 == 0, so an ad is requested; 9, 10 and 11 request
        // none.
        stOdprtih = sharedPrefManager.getStOdprtih();
        stOdprtih++;
        sharedPrefManager.setStOdprtih(stOdprtih);

        if (stOdprtih > 0 && stOdprtih % 4 == 0) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // The re-read on each resume lets progress made in KategorijaPlosciceActivity update the
        // rows and unlocks.
        setupRecyclerView(recyclerView);
    }

    /**
     * Rebuilds the adapter when a fresh database read has another number of categories, or the
     * same number and some item at the same position differs. The loop stops at the first
     * difference. A new adapter is needed because the unlocked levels are computed once, in its
     * constructor.
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        List<Kategorija> kategorijeNovo = mydb.getVseKategorije();
        if (kategorijePrvotno.size() == kategorijeNovo.size()) {
            for (int i = 0; i < kategorijeNovo.size(); i++) {
                Kategorija k = kategorijeNovo.get(i);
                Kategorija k2 = kategorijePrvotno.get(i);
                if (!k.equals(k2)) {
                    zamenjajKategorije(kategorijeNovo);
                    return;
                }
            }
        } else {
            zamenjajKategorije(kategorijeNovo);
        }

    }

    /**
     * Shrani novi seznam kategorij in seznamu nastavi nov adapter
     */
    private void zamenjajKategorije(List<Kategorija> kategorijeNovo) {
        // Replacing the baseline means the next comparison runs against what is now displayed.
        kategorijePrvotno = kategorijeNovo;
        kategorijeAdapter = new SimpleItemRecyclerViewAdapter(kategorijePrvotno);
        this.recyclerView.setAdapter(kategorijeAdapter);
    }

    @Override
    public void onPloscicaSelected(int position, boolean addToBackStack) {
        Bundle arguments = new Bundle();
        arguments.putInt("item_id", position);
        ProfilFragment fragment = new ProfilFragment();
        fragment.setArguments(arguments);
        // True when a profile is opened from a tile: the profile is stacked over the tiles. Both
        // branches log the same analytics event.
        if (addToBackStack){
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "kategorija item_id");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.kategorija_detail_container, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "kategorija item_id");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            // Prev/next pops the shown picture first, so Back returns to the tiles.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.kategorija_detail_container, fragment)
                    .addToBackStack(null)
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
        // Null in single-pane mode; see the field.
        return novoUgotovljeneSlike;
    }

    /**
     * izprazni seznam novoodkritih slik
     */
    @Override
    public void izprazniSeznamNovih() {
        // Replaces rather than clears, so a list already handed out by getNoveUgotovljeneSlike
        // keeps its contents.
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
    public void gotoLevaSlika(int idTrenutnaSlika) {
        // Example: order [5, 9, 12] and current 5 gives index 0, then -1, which wraps to 2 and
        // opens 12.
        int index = zaporedjeSlik.indexOf(idTrenutnaSlika);
        index--;
        if (index < 0){
            index = zaporedjeSlik.size() - 1;
        }
        onPloscicaSelected(zaporedjeSlik.get(index), false);
    }

    @Override
    public void gotoDesnaSlika(int idTrenutnaSlika) {
        // Example: order [5, 9, 12] and current 12 gives index 2, then 3, which wraps to 0 and
        // opens 5.
        int index = zaporedjeSlik.indexOf(idTrenutnaSlika);
        index++;
        if (index >= zaporedjeSlik.size()){
            index = 0;
        }
        onPloscicaSelected(zaporedjeSlik.get(index), false);
    }

    @Override
    public void onProfilFragmentInteraction(int st) {
        // Closes the profile by popping its back stack entry, which shows the tiles again.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onUspesnoUgotovljenaSlika(int idSlika, int stXp) {
        // Adds the XP and redraws the counter. The list is then refreshed, because a solved
        // picture can raise stUspesnih and unlock the next nivo, and a new background is picked.
        sharedPrefManager.dodajStXP(stXp);
        tvXp.setText(sharedPrefManager.getStXP() + " xp");

        setupRecyclerView(recyclerView);

        novoUgotovljeneSlike.add(idSlika);
        setRandomOzadje();
    }

    @Override
    public int getStXp() {
        return sharedPrefManager.getStXP();
    }

    @Override
    public void odstejXp(int xp) {
        // The counter is redrawn from the stored value, not from a local sum.
        sharedPrefManager.odstejXpStXP(xp);
        tvXp.setText(sharedPrefManager.getStXP() + " xp");
    }

    @Override
    public void setTitle(String title){
        // getTitle() returns the activity's label, so the toolbar reads as the label, a dash, then
        // the given title.
        toolbar_title.setText(getTitle() + " - " + title);
    }

    /**
     * Binds each Kategorija to a row and decides from odklenjeniNivoji whether the row can be
     * opened.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        private final List<Kategorija> mValues;
        /**
         * Nivo numbers that may be opened: 1, plus nivo + 1 for each category that is at least
         * half solved. Repeats can be added; contains() ignores them.
         */
        private ArrayList<Integer> odklenjeniNivoji;

        /**
         * Max and progress are counts times 100, so the animation passes through many values
         * between whole pictures. Example: 3 of 8 gives progress 300 of max 800.
         */
        private final int POMNOZITVENI_FAKTOR = 100;

        public SimpleItemRecyclerViewAdapter(List<Kategorija> items) {
            mValues = items;

            // prvi nivo je vedno odklenjen; naslednji nivo se odklene, ko je vsaj polovica slik ugotovljenih
            odklenjeniNivoji = new ArrayList<>();
            odklenjeniNivoji.add(1);

            for (Kategorija k : mValues) {
                // Example: 4 of 8 gives 0.5, so a nivo 1 category unlocks nivo 2. With stVseh 0,
                // float division gives NaN for 0 solved, which is not unlocked, and infinity
                // otherwise, which is.
                float uspesnost = k.stUspesnih / (float) k.stVseh;
                if (uspesnost >= 0.5f) {
                    odklenjeniNivoji.add(k.nivo + 1);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the pane-dependent row layout chosen in onCreate.
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(layoutZaVrstice, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The row's nivo is what gets looked up in the unlocked set.
            final int nivo = mValues.get(position).nivo;
            holder.mItem = mValues.get(position);
            holder.mIdView.setText(holder.mItem.id + "");
            holder.tvStKategorije.setText(holder.mItem.nivo + "");
            holder.tvStKategorije.setTypeface(harlequinFontBold);
            holder.mTitleView.setText(holder.mItem.title);
            holder.mTitleView.setTypeface(harlequinFontBold);

            int stSlikNaNivoju = holder.mItem.stVseh;
            int stUspesnihSlikNaNivoju = holder.mItem.stUspesnih;
            holder.progressBar.setMax(stSlikNaNivoju * POMNOZITVENI_FAKTOR);

            // With 0 solved, no animation starts; setProgress below still sets the row's final
            // value.
            if (stUspesnihSlikNaNivoju > 0){
                ProgressBarAnimation anim = new ProgressBarAnimation(holder.progressBar,
                        0, stUspesnihSlikNaNivoju * POMNOZITVENI_FAKTOR);
                anim.setDuration(1000);
                anim.setInterpolator(getApplicationContext(), android.R.anim.decelerate_interpolator);
                holder.progressBar.startAnimation(anim);
            }
            holder.progressBar.setProgress(stUspesnihSlikNaNivoju * POMNOZITVENI_FAKTOR);

            holder.tvUspesnost.setText(stUspesnihSlikNaNivoju + "/" + stSlikNaNivoju);
            // Only rows whose nivo is in the unlocked set get a click listener here. Other rows
            // show the padlock and lose a listener left from a recycled row.
            if (odklenjeniNivoji.contains(nivo)) {
                // A fully solved unlocked level shows a check, and a partly solved one hides the
                // icon. Both cases overwrite a lock or check left by a recycled row.
                if (stUspesnihSlikNaNivoju == stSlikNaNivoju) {
                    holder.ivZaklenjeno.setImageResource(R.drawable.checked);
                    holder.ivZaklenjeno.setVisibility(View.VISIBLE);
                } else {
                    holder.ivZaklenjeno.setVisibility(View.INVISIBLE);
                }
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // When an interstitial is ready it is shown first, and the tiles open only
                        // after it closes; otherwise they open at once.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // holder.mItem is read when the ad closes, not when the click
                                    // happened.
                                    pokaziPlosciceNivoja(v, holder.mItem.id);
                                }
                            });
                        } else {
                            pokaziPlosciceNivoja(v, holder.mItem.id);
                        }
                    }
                });
            } else {
                holder.ivZaklenjeno.setImageResource(android.R.drawable.ic_lock_lock);
                holder.ivZaklenjeno.setVisibility(View.VISIBLE);
                holder.mView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Looks up the row's views once per inflation; mItem is reassigned on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView mIdView;
            public final TextView tvStKategorije;
            public final TextView mTitleView;
            public final ProgressBar progressBar;
            public final TextView tvUspesnost;
            public final ImageView ivZaklenjeno;
            public Kategorija mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mIdView = view.findViewById(R.id.idItem);
                tvStKategorije = view.findViewById(R.id.tvStKategorije);
                mTitleView = view.findViewById(R.id.title);
                progressBar = view.findViewById(R.id.progressBar);
                tvUspesnost = view.findViewById(R.id.tvUspesnost);
                ivZaklenjeno = view.findViewById(R.id.ivZaklenjeno);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mTitleView.getText() + "'";
            }
        }
    }

    /**
     * In two-pane mode, swaps the tile fragment for idKategorija into the detail container and
     * tints the clicked row. In single-pane mode, starts KategorijaPlosciceActivity with the id as
     * "item_id".
     */
    private void pokaziPlosciceNivoja(View v, int idKategorija) {
        if (mTwoPane) {
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", idKategorija);
            KategorijaPlosciceFragment fragment = new KategorijaPlosciceFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.kategorija_detail_container, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
            kategorijaPlosciceFragment = fragment;
            v.setBackgroundColor(Color.argb(80, 80, 80, 80));
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, KategorijaPlosciceActivity.class);
            intent.putExtra("item_id", idKategorija);

            context.startActivity(intent);
            // Zero resources turn off the default activity transition for this start.
            overridePendingTransition(0, 0);
        }
    }


}
