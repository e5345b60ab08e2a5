/*
 * Robolectric tests of the tiles activity. They check that each picture gets one tile showing its
 * XP and solved colour, and that a tile opens its picture. They check that the tile turns solved
 * after answering and pressing Back, and that the navigation icon closes first the picture, then
 * the activity.
 */
package com.dorlerel.animalquiz;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorlerel.animalquiz.baza.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KategorijaPlosciceActivityTest {

    private DBHelper db;
    private KategorijaPlosciceActivity activity;

    @Before
    public void setUp() {
        db = TestniPodatki.napolni(RuntimeEnvironment.getApplication());
    }

    private GridView mreza() {
        return activity.findViewById(R.id.gvPloscice);
    }

    private int barvaXp(int ploscica) {
        // The text colour of a tile's XP label is the sign of solved state: rgb(80, 80, 80) when
        // solved and rgb(120, 120, 120) when not.
        return ((TextView) mreza().getChildAt(ploscica).findViewById(R.id.tvXP)).getCurrentTextColor();
    }

    private void nazaj() {
        Toolbar toolbar = activity.findViewById(R.id.detail_toolbar);
        // Clicks every ImageButton in the toolbar, which is how the navigation icon appears, then
        // runs queued main-thread work.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nivoPokazePloscicoZaVsakoSliko() {
        // Picture 2 is solved before the level opens, so only the second tile gets the solved
        // colour.
        db.setSlikaRazkrita(db.getSlika(2));
        activity = TestniPodatki.odpriNivo(1);
        assertEquals("Farm", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Level 1 has two pictures, worth 10 and 15 XP.
        assertEquals(2, mreza().getChildCount());
        assertEquals("10XP", ((TextView) mreza().getChildAt(0).findViewById(R.id.tvXP)).getText().toString());
        assertEquals("15XP", ((TextView) mreza().getChildAt(1).findViewById(R.id.tvXP)).getText().toString());
        assertEquals(Color.rgb(120, 120, 120), barvaXp(0));
        assertEquals(Color.rgb(80, 80, 80), barvaXp(1));
    }

    @Test
    public void ploscicaOdpreSlikoInPoResitviPokazeResenoPloscico() {
        activity = TestniPodatki.odpriNivo(1);
        mreza().performItemClick(mreza().getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ProfilFragment profil = (ProfilFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.kategorija_detail_container);
        assertEquals(1, profil.getArguments().getInt("item_id"));

        // Typing COW solves picture 1. After Back, tile 0 shows solved and tile 1 does not, which
        // is the reverse of the previous test.
        TestniPodatki.vpisi(profil, "COW");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(80, 80, 80), barvaXp(0));
        assertEquals(Color.rgb(120, 120, 120), barvaXp(1));

        // the navigation icon first closes an open picture, then the activity
        mreza().performItemClick(mreza().getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        nazaj();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.kategorija_detail_container)
                instanceof KategorijaPlosciceFragment);
        assertFalse(activity.isFinishing());
        nazaj();
        assertTrue(activity.isFinishing());
    }
}
