/*
 * Robolectric tests of the splash screen against a local data server. One test is a first run that
 * downloads everything and opens the category list. The other covers two failures before any data
 * were loaded, each of which shows a message and opens nothing. The server is stopped after each
 * test.
 */
package com.dorlerel.animalquiz;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.baza.SharedPrefManager;
import com.dorlerel.animalquiz.entity.Slika;
import com.dorlerel.animalquiz.zagon.PodatkovniStreznik;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder prazno = new TemporaryFolder();

    private PodatkovniStreznik streznik;

    @After
    public void tearDown() {
        streznik.ustavi();
    }

    /** Runs the splash until it opens the next activity or shows a message; returns that intent. */
    private static Intent zazeni(SplashActivity splash) throws InterruptedException {
        TextView tvSporocilo = splash.findViewById(R.id.tvSporocilo);
        // Runs up to 600 rounds, about 12 s of waiting before giving up. In each round a 20 ms
        // real sleep lets the background download progress, and a 50 ms looper advance runs the
        // results posted to the UI thread.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent naslednja = shadowOf(splash).getNextStartedActivity();
            // A shown message returns null, because no activity was started.
            if (naslednja != null || tvSporocilo.getVisibility() == View.VISIBLE) return naslednja;
        }
        throw new AssertionError("the splash did not finish");
    }

    @Test
    public void prviZagonNaloziIgroInOdpreSeznam() throws Exception {
        streznik = PodatkovniStreznik.zazeni(PodatkovniStreznik.VZORCNI_PODATKI);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        Intent naslednja = zazeni(splash);

        assertEquals(KategorijaListActivity.class.getName(), naslednja.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        DBHelper db = new DBHelper(splash);
        // The sample data hold 3 categories and 10 pictures, and category 1's stVseh is 4.
        assertEquals(3, db.getVseKategorije().size());
        assertEquals(10, db.getVseSlike().size());
        assertEquals(4, db.getKategorija(1).stVseh);
        for (Slika slika : db.getVseSlike()) {
            // Both the full picture and its thumbnail must exist as non-empty .png files in the
            // files directory.
            assertTrue(new File(splash.getFilesDir(), slika.imeSlika + ".png").length() > 0);
            assertTrue(new File(splash.getFilesDir(), slika.slikaThumb + ".png").length() > 0);
        }
        ProgressBar pbNapredek = splash.findViewById(R.id.pbNapredek);
        assertEquals(10, pbNapredek.getMax());
        // The bar's maximum and final progress both reach 10, the number of pictures.
        assertEquals(10, pbNapredek.getProgress());
        // A completed run records the data as initialised.
        assertTrue(new SharedPrefManager(splash).getInicializirano());
    }

    @Test
    public void brezStreznikaPokazeSporociloInNeOdpreSeznama() throws Exception {
        // the server has no data (404) before the data were ever loaded
        streznik = PodatkovniStreznik.zazeni(prazno.getRoot().toPath());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // With a 404 before initialisation, nothing starts and ni_povezave_s_streznikom shows.
        assertNull(zazeni(splash));
        assertEquals(splash.getString(R.string.ni_povezave_s_streznikom),
                ((TextView) splash.findViewById(R.id.tvSporocilo)).getText().toString());

        // the server is down
        streznik.ustavi();
        splash = Robolectric.setupActivity(SplashActivity.class);
        // A stopped server also starts nothing but shows cant_get_data_s_streznika, and neither
        // failure marks the data initialised.
        assertNull(zazeni(splash));
        assertEquals(splash.getString(R.string.cant_get_data_s_streznika),
                ((TextView) splash.findViewById(R.id.tvSporocilo)).getText().toString());
        assertFalse(new SharedPrefManager(splash).getInicializirano());
    }
}
