/*
 * Robolectric tests of the category list. They cover row text, locks and check marks by level, and
 * opening a level either as a new activity or beside the list on large screens. They also cover
 * the rate prompt's launch counting and its buttons. Each test starts from fresh test data and
 * reopens the activity after each data change before reading rows.
 */
package com.dorlerel.animalquiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.baza.SharedPrefManager;
import com.dorlerel.animalquiz.entity.Kategorija;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KategorijaListActivityTest {

    private DBHelper db;

    @Before
    public void setUp() {
        // Fresh data for every test. From the assertions, level 1 is Farm with two pictures, and
        // level 2 starts locked.
        db = TestniPodatki.napolni(RuntimeEnvironment.getApplication());
    }

    private static KategorijaListActivity odpri() {
        KategorijaListActivity activity = Robolectric.setupActivity(KategorijaListActivity.class);
        // Running the main looper's queued work lets the list lay out its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View vrstica(KategorijaListActivity activity, int i) {
        // Returns the list's i-th attached child, which is row i while no scrolling has happened.
        return ((RecyclerView) activity.findViewById(R.id.kategorija_list)).getChildAt(i);
    }

    private static String besedilo(View vrstica, int id) {
        return ((TextView) vrstica.findViewById(id)).getText().toString();
    }

    private static boolean zaklenjena(View vrstica) {
        // A row counts as locked only when the lock icon shows and the row has no click listener.
        // A solved level also shows this icon, with a check mark, so the icon alone is not enough.
        return vrstica.findViewById(R.id.ivZaklenjeno).getVisibility() == View.VISIBLE
                && !vrstica.hasOnClickListeners();
    }

    @Test
    public void vrsticePokazejoNapredekInZaklepNivojev() {
        KategorijaListActivity activity = odpri();
        View prva = vrstica(activity, 0);
        assertEquals("1", besedilo(prva, R.id.tvStKategorije));
        assertEquals("Farm", besedilo(prva, R.id.title));
        assertEquals("0/2", besedilo(prva, R.id.tvUspesnost));
        assertFalse(zaklenjena(prva));
        assertTrue(zaklenjena(vrstica(activity, 1)));

        // half of level 1 solved opens level 2
        db.setSlikaRazkrita(db.getSlika(1));
        // The activity is opened again so the rows are read after the change. One of 2 solved
        // gives 1/2 and unlocks row 1.
        activity = odpri();
        assertEquals("1/2", besedilo(vrstica(activity, 0), R.id.tvUspesnost));
        assertFalse(zaklenjena(vrstica(activity, 1)));

        // a fully solved level shows the check mark
        db.setSlikaRazkrita(db.getSlika(2));
        activity = odpri();
        ImageView ivZaklenjeno = vrstica(activity, 0).findViewById(R.id.ivZaklenjeno);
        assertEquals(View.VISIBLE, ivZaklenjeno.getVisibility());
        // getCreatedFromResId confirms the visible icon was made from R.drawable.checked.
        assertEquals(R.drawable.checked, shadowOf(ivZaklenjeno.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void zaklepSledNivojuNeIdju() {
        // the server swaps the two levels' numbers
        db.insertKategorija(new Kategorija(1, 2, "Farm", "", 0, 0, "", ""));
        db.insertKategorija(new Kategorija(2, 1, "Wild", "", 0, 0, "", ""));
        KategorijaListActivity activity = odpri();
        // Rows are ordered and unlocked by level number, so Wild comes first and is open while
        // Farm is locked.
        assertEquals("Wild", besedilo(vrstica(activity, 0), R.id.title));
        assertFalse(zaklenjena(vrstica(activity, 0)));
        assertTrue(zaklenjena(vrstica(activity, 1)));
    }

    @Test
    public void dotikOdprteVrsticeOdpreNivo() {
        KategorijaListActivity activity = odpri();
        vrstica(activity, 1).performClick();
        // Clicking a locked row starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        vrstica(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KategorijaPlosciceActivity.class.getName(), intent.getComponent().getClassName());
        // The level opens in its own activity with the category id under item_id, the same key
        // KategorijaPlosciceFragment reads.
        assertEquals(1, intent.getIntExtra("item_id", 0));

        // an open row's view reused for a locked level opens nothing
        RecyclerView seznam = activity.findViewById(R.id.kategorija_list);
        // Binding row 0's holder to position 1 checks that a reused view bound to a locked level
        // both shows the lock and loses its click listener.
        seznam.getAdapter().bindViewHolder(seznam.getChildViewHolder(vrstica(activity, 0)), 1);
        assertTrue(zaklenjena(vrstica(activity, 0)));
        vrstica(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "large")
    public void naVelikemZaslonuSeNivoOdpreObSeznamu() {
        new SharedPrefManager(RuntimeEnvironment.getApplication()).dodajStXP(25);
        KategorijaListActivity activity = odpri();
        assertEquals("25 xp", ((TextView) activity.findViewById(R.id.tvXp)).getText().toString());

        vrstica(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On a large screen the tap starts no activity. Instead the tiles fragment goes into the
        // detail container, and the title gains the app name prefix.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.kategorija_detail_container)
                instanceof KategorijaPlosciceFragment);
        assertEquals("Animal Quiz - Farm", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // a picture beside the list, its arrow, then Back: only the tiles stay
        GridView gvPloscice = activity.findViewById(R.id.gvPloscice);
        gvPloscice.performItemClick(gvPloscice.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ivGoRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfilFragment profil = (ProfilFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.kategorija_detail_container);
        assertEquals(2, profil.getArguments().getInt("item_id"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A single Back after a tile tap and an arrow move leaves exactly one view in the
        // container, the tile grid's.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.kategorija_detail_container)).getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.kategorija_detail_container)
                instanceof KategorijaPlosciceFragment);
    }

    private static boolean prosnjaZaOceno() {
        // Returns true only when the latest alert dialog exists and is still showing, so a dialog
        // closed by a button no longer counts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing();
    }

    private static void klikni(int gumb) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(gumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prosnjaZaOcenoPoTrehZagonihVTrehDneh() {
        // These are the same apprater preferences RateDialogFragment writes; mode 0 is
        // MODE_PRIVATE.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        odpri();
        odpri();
        odpri();
        // Three launches on the first day are not enough to show the prompt.
        assertFalse(prosnjaZaOceno());

        // Moves the first launch back 4 days: 4 * 24 * 3600 * 1000 = 345,600,000 ms. The fourth
        // launch then meets both the launch count and the elapsed days.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        odpri();
        assertTrue(prosnjaZaOceno());
        // "later" only closes
        klikni(DialogInterface.BUTTON_NEUTRAL);
        odpri();
        // Later left dontshowagain unset, so the next launch asks again.
        assertTrue(prosnjaZaOceno());
        // "no thanks" stops the prompt for good
        klikni(DialogInterface.BUTTON_NEGATIVE);
        odpri();
        assertFalse(prosnjaZaOceno());

        // "rate" opens the store page of this package and stops the prompt
        prefs.edit().putBoolean("dontshowagain", false).commit();
        KategorijaListActivity activity = odpri();
        klikni(DialogInterface.BUTTON_POSITIVE);
        // The store intent is read from the application's shadow, then its action and its market
        // URI built from the package name are checked.
        Intent trgovina = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trgovina.getAction());
        assertEquals("market://details?id=com.dorlerel.animalquiz", trgovina.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }
}
