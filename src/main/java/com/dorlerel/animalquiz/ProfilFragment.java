/*
 * Shows one picture as a letter-guessing puzzle. The answer is split into rows of blank solution
 * slots at each '|', and a 16-key keyboard holds the answer's letters plus random filler letters
 * in shuffled order. Tapping a key fills the first empty slot, and tapping a filled slot sends its
 * letter back to the key it came from, because the slot's tag keeps that key's view ID. After
 * every placement the slots are read back and compared with the answer. Hint and reveal spend XP
 * through the host's OnProfilActionListener, DBHelper stores the solved and hint-used flags, and a
 * solved answer swaps the keyboard for the picture's fact texts.
 */
package com.dorlerel.animalquiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.entity.Slika;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProfilFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProfilFragment extends Fragment {

    /**
     * newInstance stores its single argument under this key.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Picture record loaded through DBHelper in onCreateView; its answer, hint, level, solved
     * flag, XP value and fact list drive the whole screen.
     */
    Slika slika;
    /**
     * True when the picture was already solved before this view was created; the solution is then
     * replayed without the fade-in or the level dialog.
     */
    boolean profilZeOdkritOdPrej;
    private DBHelper mydb;
    private TextView tvNamig, tvDidYouKnow;
    private String mParam1;
    private String mParam2;

    /**
     * Read from the arguments under ARG_ITEM_ID in onCreate; it stays 0 when there are no
     * arguments.
     */
    private int idSlike;
    //grafika
    ImageView ivProfilnaSlika;
    private ImageView ivGoLeft, ivGoRight;
    /**
     * Recomputed per picture in onCreateView, so the initial 10 only matters before the view
     * exists.
     */
    private int CENA_XP_HINT = 10;
    private static final int CENA_XP_REVEAL = 10;
    private static final int CENA_XP_PLUS_OB_LEVELU_EACH_HINT = 2;
    private Typeface harlequinFont;
    private TextView tvCenaHint;
    private LinearLayout llHintBtn, llRevealBtn;
    /**
     * Read once when the view is created, before the player solves anything, so an unsolved
     * picture still counts itself here.
     */
    private int stNeodkritihNaNivoju;

    LinearLayout llKeyboardHolder;

    public final String ARG_ITEM_ID = "item_id";
    public final String ARG_ZAPOREDJE_SLIK = "zaporedje_slike";
    View rootView;
    LinearLayout llResitev;
    TableLayout tlKeyboard;
    /**
     * IDs of the letter slots in answer order, with space slots left out; every read of the
     * current answer walks this list.
     */
    ArrayList<Integer> seznamIdjevGumbiResitev;
    /**
     * Answer in upper case with '|' and spaces removed; the slot texts must concatenate to exactly
     * this string.
     */
    String pravilnaResitev;
    /**
     * Copied from the stored solved flag when the view is built; while true, the reveal button
     * does nothing and the hint is free.
     */
    private boolean slikaRazkrita;
    /**
     * Set in onAttach and cleared in onDetach; the click handlers call it directly, so they rely
     * on the fragment being attached.
     */
    private OnProfilActionListener mCallback;

    public ProfilFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProfilFragment.
     */
    public static ProfilFragment newInstance(String param1, String param2) {
        // Only the first parameter is put in the bundle, under ARG_PARAM1.
        ProfilFragment fragment = new ProfilFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font is loaded once here and reused for every button and text created in
        // onCreateView.
        if (getArguments() != null) {
            idSlike = getArguments().getInt(ARG_ITEM_ID);
        }
        harlequinFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HarlequinFLF.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profil, container, false);
        llKeyboardHolder = rootView.findViewById(R.id.llKeyboardHolder);

        tvDidYouKnow = rootView.findViewById(R.id.tvDidYouKnow);
        tvDidYouKnow.setVisibility(View.GONE);
        tvDidYouKnow.setTypeface(harlequinFont);
        tvNamig = rootView.findViewById(R.id.tvHint);
        tvCenaHint = rootView.findViewById(R.id.tvCenaHint);
        ivGoLeft = rootView.findViewById(R.id.ivGoLeft);
        ivGoRight = rootView.findViewById(R.id.ivGoRight);
        llRevealBtn = rootView.findViewById(R.id.llRevealBtn);
        llHintBtn = rootView.findViewById(R.id.llHintBtn);

        // Every child of the reveal and hint containers is cast to TextView, so those layouts may
        // hold only TextViews.
        for (int s = 0; s < llRevealBtn.getChildCount(); s++) {
            ((TextView) llRevealBtn.getChildAt(s)).setTypeface(harlequinFont);
        }
        for (int s = 0; s < llHintBtn.getChildCount(); s++) {
            ((TextView) llHintBtn.getChildAt(s)).setTypeface(harlequinFont);
        }

        profilZeOdkritOdPrej = false;

        mydb = new DBHelper(getActivity());
        slika = mydb.getSlika(idSlike);
        // Compared with 1 after solving to detect that this picture was the last undiscovered one
        // on its level.
        stNeodkritihNaNivoju = mydb.getStNeodkritihNaNivoju(slika.nivo);
        final String nazivZivali = slika.resitev;
        // Trimmed, upper-case answer, still containing '|' and spaces; the reveal handler strips
        // those itself.
        final String nazivZivaliFinal = nazivZivali.trim().toUpperCase(); //make all capital

        // Hint cost grows by 2 XP per level, e.g. level 3 gives 10 + 3 * 2 = 16 XP.
        CENA_XP_HINT = 10 + slika.nivo * CENA_XP_PLUS_OB_LEVELU_EACH_HINT;

        // A hint that was already paid for is shown as FREE and can be reopened without cost.
        if (slika.namigUporabljen) {
            tvCenaHint.setText("FREE");
        } else {
            tvCenaHint.setText(CENA_XP_HINT + "XP");
        }


        tvNamig.setText(slika.namig);

        // Hints shorter than 3 characters hide the hint button entirely.
        if (slika.namig.length() < 3)
            llHintBtn.setVisibility(View.GONE);

        // Both arrows hand the current picture ID to the host, which decides which picture to show
        // next.
        ivGoLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.gotoLevaSlika(slika.id);
            }
        });

        ivGoRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.gotoDesnaSlika(slika.id);

            }
        });


        llRevealBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Solved pictures can't be revealed further.
                if (slikaRazkrita) return;
                // The XP is deducted only once a letter to place is found.
                if (mCallback.getStXp() >= CENA_XP_REVEAL) {

                    // reseneCrke maps the position of each visible slot to its current text, ""
                    // when empty; the keyboard lists collect only keys still visible, meaning
                    // letters not yet placed.
                    HashMap<Integer, String> reseneCrke = new HashMap<>();
                    HashMap<Integer, Button> reseneCrkeGumbi = new HashMap<>();
                    ArrayList<String> nepritisnjeneCrkeTipkovnice = new ArrayList<>();
                    ArrayList<Button> nepritisnjeneCrkeTipkovniceGumbi = new ArrayList<>();


                    int stevecIndexCrkeResitve = 0;
                    // Space slots stay invisible, so counting only visible slots makes positions
                    // line up with the answer without separators: for "SEA LION" the slots S, E,
                    // A, L, I, O, N get positions 0 to 6, matching "SEALION".
                    for (int n = 0; n < llResitev.getChildCount(); n++) {
                        ViewGroup tr = (ViewGroup) llResitev.getChildAt(n);
                        for (int m = 0; m < tr.getChildCount(); m++) {
                            Button gumb = (Button) tr.getChildAt(m);
                            if (gumb.getVisibility() == View.VISIBLE)
                            {
                                reseneCrke.put(stevecIndexCrkeResitve, gumb.getText().toString());
                                reseneCrkeGumbi.put(stevecIndexCrkeResitve, gumb);
                                stevecIndexCrkeResitve++;
                            }
                        }
                    }

                    for (int n = 0; n < tlKeyboard.getChildCount(); n++) {
                        ViewGroup tr = (ViewGroup) tlKeyboard.getChildAt(n);
                        for (int m = 0; m < tr.getChildCount(); m++) {
                            Button gumb = (Button) tr.getChildAt(m);
                            if (gumb.getVisibility() == View.VISIBLE)
                            {
                                nepritisnjeneCrkeTipkovnice.add(gumb.getText().toString());
                                nepritisnjeneCrkeTipkovniceGumbi.add(gumb);
                            }
                        }
                    }
                    //default neresena crka
                    boolean nasloCrkoZaOdkritje = false;
                    int zahtevanIndexCrke = 0;
                    String zahtevanaCrka;

                    //nasli bomo ne random index imena zivali, k še ni v polje resitve

                    int sosStevec = 0;
                    // Removing '|' and spaces gives the same indexing as the visible slots counted
                    // above.
                    String nazivZivaliTrimGlobal = nazivZivaliFinal.replace("|", "").replace(" ","");
                    // Picks random positions until it finds an empty slot whose correct letter is
                    // still on a visible key. The 2000-try cap keeps the loop bounded. If it gives
                    // up, nothing is placed or charged.
                    while (!nasloCrkoZaOdkritje) {
                        // Random position in the range 0 to length minus 1 of the stripped answer.
                        int nakljucnoStIndexaGumba = (int) (Math.random() * nazivZivaliTrimGlobal.length());
                        // A position qualifies only if its slot is empty and its correct letter
                        // still sits on an unused key.
                        if (reseneCrke.get(nakljucnoStIndexaGumba).equals("")) {
                            if (nepritisnjeneCrkeTipkovnice.contains(nazivZivaliTrimGlobal.charAt(nakljucnoStIndexaGumba) + "")) {
                                nasloCrkoZaOdkritje = true;
                                zahtevanIndexCrke = nakljucnoStIndexaGumba;
                            }
                        }
                        sosStevec++;
                        if (sosStevec > 2000) break;
                    }
                    if (!nasloCrkoZaOdkritje) return;
                    //odstejemo ustrezno vsoto
                    mCallback.odstejXp(CENA_XP_REVEAL);
                    //got INDEX OF THE CHARACTER THAT WE WANT TO ADD TO RESITVE FIELD!!
                    zahtevanaCrka = nazivZivaliTrimGlobal.charAt(zahtevanIndexCrke) + "";
                    // The first unused key whose text matches is moved into the chosen slot; keys
                    // with the same letter are interchangeable.
                    for (Button nepritisnjenaCrkaButton : nepritisnjeneCrkeTipkovniceGumbi) {
                        if (nepritisnjenaCrkaButton.getText().toString().equals(zahtevanaCrka)) {
                            dodajCrkoIzTipkovniceVResitev(reseneCrkeGumbi.get(zahtevanIndexCrke), nepritisnjenaCrkaButton);
                            // A reveal can complete the answer, so the check runs just as it does
                            // after a key tap.
                            preveriInOdzoviCePravilnaResitev();
                            break;
                        }
                    }


                }
            }

        });


        llHintBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second tap on a visible hint hides it again with INVISIBLE, keeping its space
                // in the layout.
                if (tvNamig.getVisibility() != View.VISIBLE) {
                    // The hint opens if it was already paid for, if the picture is solved, or if
                    // the player has enough XP; the charge and the stored hint-used flag happen
                    // only in the last case, so each picture is charged at most once.
                    if (slika.namigUporabljen || slikaRazkrita || (!slika.namigUporabljen&&mCallback.getStXp() >= CENA_XP_HINT)) {
                        if (!slika.namigUporabljen && !slikaRazkrita) {
                            //odstejemo ustrezno vsoto
                            mCallback.odstejXp(CENA_XP_HINT);
                            mydb.setNamigUporabljen(slika.id);
                            slika.namigUporabljen = true;
                            tvCenaHint.setText("FREE");
                        }
                        tvNamig.setVisibility(View.VISIBLE);
                    }

                } else tvNamig.setVisibility(View.INVISIBLE);
            }
        });


        ivProfilnaSlika = rootView.findViewById(R.id.imgProfilnaSlika);

        // The image file is read from the app's private files directory as the picture name plus
        // ".png", starting at half opacity and fading to full over 600 ms.
        String urldisplay = slika.imeSlika + ".png";
        ivProfilnaSlika.setAlpha(0.5f);

        Picasso.with(getActivity().getApplicationContext()).load("file://" + getActivity().getFilesDir() + "/" + urldisplay).into(ivProfilnaSlika);
        ivProfilnaSlika.animate().alpha(1f).setDuration(600).setListener(null);


        // Collects the answer's letters without '|' and spaces, so the keyboard holds every letter
        // the slots need.
        List<Character> charactersCln = new ArrayList<Character>();

        int stCrk = 0;
        char[] seznamChrNaziv;

        seznamChrNaziv = nazivZivali.trim().toUpperCase().toCharArray();
        for (char znak : seznamChrNaziv) {
            if (znak != '|' && znak != ' ') {
                stCrk++;
                charactersCln.add(znak);
            }
        }
        // dopolnimo tipkovnico z nakljucnimi crkami do 16 tipk
        Random r = new Random();
        // Pads to 16 letters with random A to Z, e.g. "LION" adds 12 random letters; an answer
        // with 16 or more letters gets no padding.
        while (stCrk < 16) {
            stCrk++;
            charactersCln.add((char) (r.nextInt(26) + 'A'));
        }
        // premesamo crke tipkovnice
        StringBuilder output = new StringBuilder(nazivZivali.length());
        // Shuffles by repeatedly removing a random remaining letter, so every collected letter
        // appears exactly once in the output.
        while (charactersCln.size() != 0) {
            int randPicker = (int) (Math.random() * charactersCln.size());
            output.append(charactersCln.remove(randPicker));
        }


        //spodnji layout character gumb resizo
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT
                , TableLayout.LayoutParams.MATCH_PARENT, 1F);
        LinearLayout.LayoutParams gumbResitevParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT, 1F);

        gumbResitevParams.setMargins(2, 2, 2, 2);

        llResitev = rootView.findViewById(R.id.llResitev);
        LinearLayout trResitev;

        Button bResitev;

        final Random rand = new Random();
        float f;
        final float[] negativePositive = {-1f, 1f};

        trResitev = new LinearLayout(getActivity());

        // IDs are handed out consecutively to every answer character, '|' included, and then to
        // the 16 keys, so slot and key IDs never overlap.
        int idGumba = 10034203;
        seznamIdjevGumbiResitev = new ArrayList<>();
        int randomNum;


        pravilnaResitev = "";

        // Each '|' closes the current row of slots and starts a new one; letters and spaces get
        // slot buttons, but only letters get a click listener and an entry in the ID list.
        for (char z : nazivZivali.trim().toUpperCase().toCharArray())
        {

            AnimationSet animSet = new AnimationSet(true);
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.setFillAfter(true);
            animSet.setFillEnabled(true);

            if (z != '|') {
                bResitev = new Button(getActivity());
                bResitev.setLayoutParams(gumbResitevParams);
                bResitev.setBackgroundResource(R.drawable.a_gumb_bg1);
                trResitev.addView(bResitev);


                randomNum = rand.nextInt(25000);
                f = 5 * negativePositive[randomNum % 2] * rand.nextFloat();

                if (z != ' ') {
                    bResitev.setOnClickListener(new CrkaResitevOnClickListener());
                    bResitev.setTypeface(harlequinFont);

                    seznamIdjevGumbiResitev.add(idGumba);
                    pravilnaResitev += z;
                }

                bResitev.setId(idGumba);
                bResitev.setText("");
                bResitev.setTextColor(Color.rgb(250, 250, 250));
                bResitev.setPadding(0, 0, 0, 0);
                if (z == ' ') bResitev.setVisibility(View.INVISIBLE);

                // Every slot starts invisible until nastaviVisinePoInflacijiLayoutov has sized it.
                bResitev.setVisibility(View.INVISIBLE);
            } else {
                trResitev.setLayoutParams(llParams);
                llResitev.addView(trResitev);
                trResitev = new LinearLayout(getActivity());
            }
            idGumba++;
        }
        // The last row has no closing '|', so it is added after the loop.
        trResitev.setLayoutParams(llParams);
        llResitev.addView(trResitev);


        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT
                , TableLayout.LayoutParams.MATCH_PARENT);

        tlKeyboard = rootView.findViewById(R.id.tlKeyboard);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT
                , TableRow.LayoutParams.WRAP_CONTENT, 1F);

        TableRow tr = new TableRow(getActivity());
        Button b;

        // Only the first 16 shuffled letters become keys: 0 to 7 in the first row at text size 15,
        // 8 to 15 in the second at size 17.
        for (int i = 0; i < 8; i++) {
            b = new Button(getActivity());


            b.setId(idGumba);
            b.setText(output.charAt(i) + "");
            b.setTextSize(15.0F);
            b.setTextColor(Color.rgb(60, 60, 60));
            b.setLayoutParams(rowParams);
            b.setOnClickListener(new CrkaOnClickListener());
            b.setBackgroundResource(R.drawable.a_gumb_bg2);
            b.setTypeface(harlequinFont);

            // Elevation is set only from API 21 up.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                b.setElevation(2);
            }
            tr.addView(b); //every button is added to the table row

            idGumba++;
        }
        tr.setLayoutParams(tableParams);
        tlKeyboard.addView(tr);


        tr = new TableRow(getActivity());

        for (int i = 8; i < 16; i++) {
            b = new Button(getActivity());


            b.setId(idGumba);
            b.setText(output.charAt(i) + "");
            b.setTextSize(17.0F);
            b.setTextColor(Color.rgb(60, 60, 60));
            b.setLayoutParams(rowParams);
            b.setOnClickListener(new CrkaOnClickListener());
            b.setBackgroundResource(R.drawable.a_gumb_bg2);
            b.setTypeface(harlequinFont);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                b.setElevation(2);
            }
            tr.addView(b); //every button is added to the table row


            idGumba++;
        }
        tr.setLayoutParams(tableParams);
        tlKeyboard.addView(tr);
        // Slot and key sizes can only be fixed once the layout has measured them, so this
        // registers a listener instead of sizing now.
        nastaviVisinePoInflacijiLayoutov(rootView);

        // For an already solved picture, the answer is replayed by tapping the matching key for
        // each letter; each tap fills the next empty slot, and the last one triggers the solved
        // check.
        slikaRazkrita = slika.uspesnost;
        if (slikaRazkrita) {

            profilZeOdkritOdPrej = true;
            char[] pravilnaResitevChr = pravilnaResitev.trim().toUpperCase().toCharArray();

            boolean nasloCrko;
            for (char ch : pravilnaResitevChr) {
                nasloCrko = false;

                for (int i = 0; i < tlKeyboard.getChildCount(); i++) { //po vrsticah
                    TableRow nextTr = (TableRow) tlKeyboard.getChildAt(i);

                    for (int j = 0; j < nextTr.getChildCount(); j++) { //sterlpco po vrsticah
                        Button kreiranGumb = (Button) nextTr.getChildAt(j);

                        // Takes the first key, in row order, whose text equals the letter.
                        if (kreiranGumb.getText().toString().equals(ch + "")) {
                            kreiranGumb.callOnClick();
                            nasloCrko = true;
                            break;
                        }
                    }
                    if (nasloCrko)
                        break;
                }
            }

        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnProfilActionListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnProfilActionListener) {
            mCallback = (OnProfilActionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnProfilActionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    /**
     * Empty slots are skipped, so the concatenated text can only equal the answer once every
     * letter slot is filled, one character per slot.
     */
    private void preveriInOdzoviCePravilnaResitev() {
        String trenutnaResitev = "";
        //najprej odcitamo trenutno resitev
        for (int j = 0; j < seznamIdjevGumbiResitev.size(); j++) {
            Button naslednjiGumbResitve = rootView.findViewById(seznamIdjevGumbiResitev.get(j));
            if (naslednjiGumbResitve.getText().length() == 0) continue;
            trenutnaResitev += naslednjiGumbResitve.getText().toString();
        }

        if (trenutnaResitev.equals(pravilnaResitev)) {
            //pač jebt je pravilna resitev!
            for (int j = 0; j < seznamIdjevGumbiResitev.size(); j++) {
                Button naslednjiGumbResitve = rootView.findViewById(seznamIdjevGumbiResitev.get(j));
                naslednjiGumbResitve.setEnabled(false);

                // Each slot's tag holds the ID of the key its letter came from, so the source key
                // is disabled along with the slot.
                Button bTipkovnica = rootView.findViewById(Integer.parseInt("" + naslednjiGumbResitve.getTag()));
                bTipkovnica.setEnabled(false);
            }
            // Only a picture that was unsolved when the view was built is stored as solved,
            // reports its XP and marks its hint as used.
            if (!slikaRazkrita) {
                mydb.setSlikaRazkrita(slika);


                if (!profilZeOdkritOdPrej) {
                    tvDidYouKnow.setAlpha(0f);

                    tvDidYouKnow.setVisibility(View.VISIBLE);
                    tvDidYouKnow.animate().alpha(1f).setListener(null);

                } else tvDidYouKnow.setVisibility(View.VISIBLE);


                // stNeodkritihNaNivoju was read when the view was created. A value of 1 means this
                // picture was the last undiscovered one on its level.
                if (!profilZeOdkritOdPrej && stNeodkritihNaNivoju == 1) {

                    // The dialog receives the number of levels with no undiscovered pictures left;
                    // the count runs after this picture is stored as solved, so the current level
                    // is included.
                    LevelDoneDialog dialog = new LevelDoneDialog();

                    //ustvarimo vsote stopenj plejmarkerjev
                    List<Kategorija> seznamKategorij = mydb.getVseKategorije();

                    // For example, three levels of which two have zero undiscovered pictures give
                    // 2.
                    int stUspesnihNivojev = 0;

                    for (Kategorija kategorija : seznamKategorij) {
                        if (mydb.getStNeodkritihNaNivoju(kategorija.nivo) == 0)
                            stUspesnihNivojev++;
                    }
                    dialog.pokaziSlikoInText(stUspesnihNivojev);

                    dialog.show(getActivity().getFragmentManager(), "");
                    // The host is told of the solve with the picture's XP value whether or not the
                    // dialog is shown.
                    mCallback.onUspesnoUgotovljenaSlika(slika.id, slika.steviloXp);

                } else mCallback.onUspesnoUgotovljenaSlika(slika.id, slika.steviloXp);

                llRevealBtn.setVisibility(View.GONE);
                // Solving marks the hint as used, so it stays free afterwards.
                slika.namigUporabljen = true;
                mydb.setNamigUporabljen(slika.id);
            } else tvDidYouKnow.setVisibility(View.VISIBLE);
            tvCenaHint.setText("FREE");
            llRevealBtn.setVisibility(View.GONE);



            // The keyboard area is emptied on every solve; when there are no facts it stays empty.
            llKeyboardHolder.removeAllViews();

            //prikazemo didYouKnowLoll
            ArrayList<String> zanimivosti = slika.zanimivosti;
            if (zanimivosti.size() > 0) {

                // One centred TextView per fact is stacked vertically in a new container that
                // replaces the keyboard.
                LinearLayout llScrollViewChild = new LinearLayout(getContext());
                llScrollViewChild.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                llScrollViewChild.setOrientation(LinearLayout.VERTICAL);
                llScrollViewChild.setGravity(Gravity.CENTER);

                for (String zanimivost : zanimivosti) {
                    TextView didYouKnowView = new TextView(getContext());
                    didYouKnowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                    didYouKnowView.setText(zanimivost);

                    didYouKnowView.setTextColor(Color.rgb(50, 50, 50));
                    didYouKnowView.setLineSpacing(1.5f, 1.2f);
                    didYouKnowView.setTypeface(harlequinFont);
                    didYouKnowView.setTextSize(18);
                    didYouKnowView.setPadding(5, 2, 5, 2);
                    didYouKnowView.setGravity(Gravity.CENTER);



                    llScrollViewChild.addView(didYouKnowView);

                }
                llScrollViewChild.setPadding(4, 4, 4, 4);
                llKeyboardHolder.setPadding(0, 0, 0, 0);

                llKeyboardHolder.addView(llScrollViewChild);
            }

        }
    }

    /**
     * The key is only hidden, not removed, so its ID in the slot's tag can make it visible again
     * later.
     */
    private void dodajCrkoIzTipkovniceVResitev(Button gumbResitve, View gumbTipkovnice) {
        gumbResitve.setText(((Button) gumbTipkovnice).getText().toString());
        gumbResitve.setTag(gumbTipkovnice.getId());
        gumbTipkovnice.setVisibility(View.INVISIBLE);

    }

    /**
     * Fills the first empty slot in answer order with the tapped key's letter; when every slot is
     * full, the tap does nothing.
     */
    public class CrkaOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            for (int i = 0; i < seznamIdjevGumbiResitev.size(); i++) {
                Button naslednjiGumbResitve = rootView.findViewById(seznamIdjevGumbiResitev.get(i));
                if (naslednjiGumbResitve.getText().length() == 0) {
                    dodajCrkoIzTipkovniceVResitev(naslednjiGumbResitve, v);
                    preveriInOdzoviCePravilnaResitev();
                    break;
                }
            }
        }
    }

    /**
     * A slot's tag is null until filled and "" after being cleared; only an Integer tag, a key ID,
     * counts as filled, so tapping an empty slot does nothing.
     */
    public class CrkaResitevOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Exceptions raised while restoring the key are printed and not passed on.
            try {

                if ((v.getTag() instanceof Integer) && !v.getTag().toString().equals("")) {
                    ((Button) v).setText("");

                    Button bGumbiTipkovnice = rootView.findViewById(Integer.parseInt("" + v.getTag()));
                    bGumbiTipkovnice.setVisibility(View.VISIBLE);

                    // Resetting the tag to "" makes a second tap on the now empty slot a no-op.
                    v.setTag("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * Callbacks the host provides: moving to the neighbouring pictures, reading and spending the
     * XP balance, and reporting a solved picture with its XP value.
     */
    public interface OnProfilActionListener {
        void gotoLevaSlika(int id);

        void gotoDesnaSlika(int id);

        int getStXp();

        void odstejXp(int vrednost);

        void onProfilFragmentInteraction(int id);
        void onUspesnoUgotovljenaSlika(int id, int steviloXp);
    }
    /**
     * Runs once the layout has measured the views. Solution slots get width min(narrowest slot,
     * tallest slot) and the tallest height. For example, widths 40 and 38 with a height of 50 give
     * 38x50 slots. Keys get height min(tallest key, narrowest key) and keep their share of the row
     * width. The solution slots only become visible here, after their size is set; a space's slot
     * stays invisible.
     */
    private void nastaviVisinePoInflacijiLayoutov(final View rootView) {
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener(){


            @Override
            public void onGlobalLayout() {

                int najmanjsaSirina = Integer.MAX_VALUE;
                int visina = 0;
                for (int i = 0; i < llResitev.getChildCount(); i++) { //po vrsticah
                    LinearLayout nextTr = (LinearLayout) llResitev.getChildAt(i);


                    for (int j = 0; j < nextTr.getChildCount(); j++) { //stolpcno po vrsticah
                        View kreiranGumb = nextTr.getChildAt(j);

                        if (kreiranGumb.getWidth() < najmanjsaSirina) {
                            najmanjsaSirina = kreiranGumb.getWidth();
                        }
                        if (kreiranGumb.getHeight() > visina) {
                            visina = kreiranGumb.getHeight();
                        }

                    }
                }
                // A slot is never wider than the tallest slot is high.
                if (visina < najmanjsaSirina) najmanjsaSirina = visina;
                for (int i = 0; i < llResitev.getChildCount(); i++) { //po vrsticah
                    LinearLayout nextTr = (LinearLayout) llResitev.getChildAt(i);


                    for (int j = 0; j < nextTr.getChildCount(); j++) { //stolpcno po vrsticah
                        final Button kreiranGumb = (Button) nextTr.getChildAt(j);

                        kreiranGumb.setLayoutParams(new LinearLayout.LayoutParams(najmanjsaSirina,visina));

                        //intro animation
                        kreiranGumb.setAlpha(0.3f);
                        // Only letter slots become visible; space slots are left out of the ID
                        // list and stay hidden as gaps.
                        if (seznamIdjevGumbiResitev.contains(kreiranGumb.getId()))
                            kreiranGumb.setVisibility(View.VISIBLE);
                        kreiranGumb.animate().alpha(1f).setDuration(50).setListener(null);
                    }
                }


                int najmanjsaSirinaSpodnjaTipkovnica = Integer.MAX_VALUE;
                int visinaTipkovnice = 0;
                for (int i = 0; i < tlKeyboard.getChildCount(); i++) { //po vrsticah
                    TableRow nextTr = (TableRow) tlKeyboard.getChildAt(i);


                    for (int j = 0; j < nextTr.getChildCount(); j++) { //stolpcno po vrsticah
                        View kreiranGumb = nextTr.getChildAt(j);
                        if (kreiranGumb.getWidth() < najmanjsaSirinaSpodnjaTipkovnica) {
                            najmanjsaSirinaSpodnjaTipkovnica = kreiranGumb.getWidth();
                        }
                        if (kreiranGumb.getHeight() > visinaTipkovnice) {
                            visinaTipkovnice = kreiranGumb.getHeight();
                        }

                    }
                }
                // Key height is capped at the narrowest key width, e.g. widths 45 and 44 with a
                // height of 60 give height 44.
                if (visinaTipkovnice > najmanjsaSirinaSpodnjaTipkovnica) visinaTipkovnice = najmanjsaSirinaSpodnjaTipkovnica;
                for (int i = 0; i < tlKeyboard.getChildCount(); i++) { //po vrsticah
                    TableRow nextTr = (TableRow) tlKeyboard.getChildAt(i);


                    for (int j = 0; j < nextTr.getChildCount(); j++) { //stolpcno po vrsticah
                        View kreiranGumb = nextTr.getChildAt(j);
                        // Weight 1 keeps the keys sharing the row width evenly.
                        kreiranGumb.setLayoutParams(new TableRow.LayoutParams(najmanjsaSirinaSpodnjaTipkovnica,visinaTipkovnice,1f));
                    }
                }


                // Ensure you call it only once :
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // Below API 16 the listener is not removed, so the sizing runs again on every
                    // layout pass.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }

        });

    }
}
