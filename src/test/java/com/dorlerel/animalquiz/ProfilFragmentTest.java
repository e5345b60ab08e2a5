/*
 * Robolectric tests of the picture screen. They cover answering letter by letter, giving a letter
 * back from its slot, the one-time hint charge, the reveal that places one correct letter, arrows
 * that wrap around the level, and the level-done dialog. Each test opens a picture through the
 * activity's tile callback. XP is checked through SharedPrefManager and solved state through
 * DBHelper.
 */
package com.dorlerel.animalquiz;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.baza.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilFragmentTest {

    private DBHelper db;
    private SharedPrefManager xp;
    private KategorijaPlosciceActivity activity;

    @Before
    public void setUp() {
        db = TestniPodatki.napolni(RuntimeEnvironment.getApplication());
        xp = new SharedPrefManager(RuntimeEnvironment.getApplication());
    }

    /** Opens the level's tiles, then the picture, as a tapped tile does. */
    private ProfilFragment odpri(int idKategorije, int idSlike) {
        activity = TestniPodatki.odpriNivo(idKategorije);
        activity.onPloscicaSelected(idSlike, true);
        shadowOf(Looper.getMainLooper()).idle();
        return prikazan();
    }

    private ProfilFragment prikazan() {
        return (ProfilFragment) activity.getSupportFragmentManager().findFragmentById(R.id.kategorija_detail_container);
    }

    /** The answer's slots in order, the space's too. */
    private static List<Button> reze(ProfilFragment fragment) {
        List<Button> reze = new ArrayList<>();
        LinearLayout llResitev = fragment.getView().findViewById(R.id.llResitev);
        // Walks every row of llResitev in order, so list index i is answer character i; for RED
        // FOX, index 3 is the space.
        for (int i = 0; i < llResitev.getChildCount(); i++) {
            ViewGroup vrsta = (ViewGroup) llResitev.getChildAt(i);
            for (int j = 0; j < vrsta.getChildCount(); j++) reze.add((Button) vrsta.getChildAt(j));
        }
        return reze;
    }

    private static String besedilo(ProfilFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void klikni(ProfilFragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void praviCrkeResijoSliko() {
        ProfilFragment profil = odpri(1, 1);
        TableLayout tlKeyboard = profil.getView().findViewById(R.id.tlKeyboard);
        TestniPodatki.vpisi(profil, "CO");
        // Searches upward from A for a letter that is not in COW and has a key, so the third slot
        // surely gets a wrong letter.
        char napacna = 'A';
        while ("COW".indexOf(napacna) >= 0 || !jeTipka(tlKeyboard, napacna)) napacna++;
        Button tipka = TestniPodatki.tipka(tlKeyboard, napacna);
        tipka.performClick();
        // A full but wrong answer does not solve the picture, and the used key is hidden.
        assertFalse(db.getSlika(1).uspesnost);
        assertEquals(View.INVISIBLE, tipka.getVisibility());

        // a tapped slot gives its letter back
        reze(profil).get(2).performClick();
        assertEquals("", reze(profil).get(2).getText().toString());
        // The same key object becomes visible again, so a letter goes back to the key it came
        // from.
        assertEquals(View.VISIBLE, tipka.getVisibility());

        TestniPodatki.vpisi(profil, "W");
        // The right third letter solves picture 1 and adds its 10 XP to the empty balance.
        assertTrue(db.getSlika(1).uspesnost);
        assertEquals(10, xp.getStXP());
        LinearLayout llKeyboardHolder = profil.getView().findViewById(R.id.llKeyboardHolder);
        ViewGroup zanimivosti = (ViewGroup) llKeyboardHolder.getChildAt(0);
        // The facts replace the keyboard: the first child of llKeyboardHolder holds one text view
        // per fact, in order.
        assertEquals("Cows moo.", ((TextView) zanimivosti.getChildAt(0)).getText().toString());
        assertEquals("Cows chew.", ((TextView) zanimivosti.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, profil.getView().findViewById(R.id.tvDidYouKnow).getVisibility());
        // No level-done dialog is found, since picture 2 of level 1 is still unsolved.
        assertNull(activity.getFragmentManager().findFragmentByTag(""));
    }

    private static boolean jeTipka(TableLayout tlKeyboard, char crka) {
        // tipka fails with an AssertionError when the keyboard has no key for the letter, and that
        // is read here as no key.
        try {
            TestniPodatki.tipka(tlKeyboard, crka);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void namigStaneXpLeEnkrat() {
        ProfilFragment profil = odpri(1, 1);
        // The hint costs 12 XP, so with 11 the tap does nothing and charges nothing.
        assertEquals("12XP", besedilo(profil, R.id.tvCenaHint));
        xp.dodajStXP(11);
        klikni(profil, R.id.llHintBtn);
        assertFalse(profil.getView().findViewById(R.id.tvHint).getVisibility() == View.VISIBLE);
        assertEquals(11, xp.getStXP());

        xp.dodajStXP(9);
        // With 11 + 9 = 20 XP the hint shows and costs 12, leaving 8. After that the price reads
        // FREE.
        klikni(profil, R.id.llHintBtn);
        assertEquals(View.VISIBLE, profil.getView().findViewById(R.id.tvHint).getVisibility());
        assertEquals("Gives milk", besedilo(profil, R.id.tvHint));
        assertEquals(8, xp.getStXP());
        assertEquals("FREE", besedilo(profil, R.id.tvCenaHint));
        klikni(profil, R.id.llHintBtn);
        // Two more taps keep the hint shown and charge nothing, and namigUporabljen records the
        // purchase in the database.
        klikni(profil, R.id.llHintBtn);
        assertEquals(View.VISIBLE, profil.getView().findViewById(R.id.tvHint).getVisibility());
        assertEquals(8, xp.getStXP());
        assertTrue(db.getSlika(1).namigUporabljen);

        // a hint shorter than 3 characters has no button
        profil = odpri(1, 2);
        assertEquals(View.GONE, profil.getView().findViewById(R.id.llHintBtn).getVisibility());
    }

    @Test
    public void razkritjePostaviPravoCrkoVNjenoRezo() {
        ProfilFragment profil = odpri(2, 3);
        List<Button> reze = reze(profil);
        // RED FOX gives 7 slots, the space included.
        assertEquals(7, reze.size());
        xp.dodajStXP(9);
        klikni(profil, R.id.llRevealBtn);
        // 9 XP is below the reveal price, so nothing is placed or charged.
        assertEquals(9, xp.getStXP());
        for (Button reza : reze) assertEquals("", reza.getText().toString());

        xp.dodajStXP(1);
        klikni(profil, R.id.llRevealBtn);
        // At 10 XP the reveal runs and spends all 10.
        assertEquals(0, xp.getStXP());
        String resitev = "RED FOX";
        int zapolnjenih = 0;
        // Each filled slot must hold the answer's character at its index, exactly one slot is
        // filled, and only the space's slot is hidden.
        for (int i = 0; i < reze.size(); i++) {
            String crka = reze.get(i).getText().toString();
            if (crka.length() > 0) {
                zapolnjenih++;
                assertEquals(resitev.charAt(i) + "", crka);
            }
            assertEquals(resitev.charAt(i) != ' ', reze.get(i).getVisibility() == View.VISIBLE);
        }
        assertEquals(1, zapolnjenih);

        // every slot filled, some wrongly: nothing is placed or charged
        profil = odpri(1, 1);
        TestniPodatki.vpisi(profil, "OCW");
        xp.dodajStXP(10);
        klikni(profil, R.id.llRevealBtn);
        assertEquals(10, xp.getStXP());
        assertEquals("O", reze(profil).get(0).getText().toString());
    }

    @Test
    public void puscicePremikajoPoSlikahNivojaInKrozijo() {
        ProfilFragment profil = odpri(1, 1);
        klikni(profil, R.id.ivGoLeft);
        // Level 1 has two pictures, so left from the first wraps to 2, and right from 2 wraps back
        // to 1.
        assertEquals(2, prikazan().getArguments().getInt("item_id"));
        klikni(prikazan(), R.id.ivGoRight);
        assertEquals(1, prikazan().getArguments().getInt("item_id"));
        klikni(prikazan(), R.id.ivGoRight);
        assertEquals(2, prikazan().getArguments().getInt("item_id"));
    }

    @Test
    public void zadnjaResenaSlikaNivojaPokazeKonecNivoja() {
        // With picture 1 already solved, solving picture 2 finishes level 1, and the idle lets the
        // dialog be shown.
        db.setSlikaRazkrita(db.getSlika(1));
        ProfilFragment profil = odpri(1, 2);
        TestniPodatki.vpisi(profil, "PIG");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("") instanceof LevelDoneDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the level_done_sporocilo text formatted with 1 finished level.
        assertEquals(activity.getString(R.string.level_done_sporocilo, 1), shadowOf(dialog).getMessage().toString());
    }
}
