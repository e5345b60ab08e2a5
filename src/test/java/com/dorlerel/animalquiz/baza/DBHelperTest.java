/*
 * Robolectric tests of DBHelper that check rows inserted again with an existing id, the per-level
 * solved and total counts, and whether the solved and hint flags survive a reload. Each test
 * starts from a new helper built in setUp.
 */
package com.dorlerel.animalquiz.baza;

import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.entity.Slika;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

    @Before
    public void setUp() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a picture whose image name is the lowercased answer (for example "Cow" gives "cow"),
     * whose hint is "namig" and whose two flags are false.
     */
    private static Slika slika(int id, String resitev, int nivo, int xp, String... zanimivosti) {
        return new Slika(id, resitev, nivo, resitev.toLowerCase(), xp, false,
                new ArrayList<>(Arrays.asList(zanimivosti)), "namig", false);
    }

    @Test
    public void vstavljenaKategorijaInSlikaSeSpremenitaNaMestu() {
        db.insertKategorija(new Kategorija(1, 1, "Farm", "opis", 0, 0, "", ""));
        // The second insert reuses id 1, so the expected single row with title "Barn" shows that
        // it replaces the first row rather than adding one.
        db.insertKategorija(new Kategorija(1, 1, "Barn", "opis", 0, 0, "", ""));
        List<Kategorija> kategorije = db.getVseKategorije();
        assertEquals(1, kategorije.size());
        assertEquals("Barn", kategorije.get(0).title);

        db.insertSlika(slika(7, "Cow", 1, 10, "a", "b"));
        db.insertSlika(slika(7, "Bull", 1, 15, "c"));
        assertEquals(1, db.getVseSlike().size());
        Slika s = db.getSlika(7);
        assertEquals("Bull", s.resitev);
        // The thumbnail name is the image name plus "_thumb": "Bull" gives "bull" and then
        // "bull_thumb".
        assertEquals("bull_thumb", s.slikaThumb);
        assertEquals(15, s.steviloXp);
        // The fact list is replaced, not merged: ["a", "b"] becomes ["c"].
        assertEquals(Arrays.asList("c"), s.zanimivosti);
    }

    @Test
    public void metapodatkiStejejoResenePoNivojih() {
        db.insertKategorija(new Kategorija(1, 1, "Farm", "", 0, 0, "", ""));
        db.insertKategorija(new Kategorija(2, 2, "Forest", "", 0, 0, "", ""));
        db.insertSlika(slika(1, "Cow", 1, 10, "a"));
        db.insertSlika(slika(2, "Pig", 1, 10, "a"));
        db.insertSlika(slika(3, "Owl", 2, 10, "a"));
        // Only picture 1 is marked solved before the recount.
        db.setSlikaRazkrita(db.getSlika(1));
        db.posodobiMetaPodatkeBazeSlik();

        List<Kategorija> kategorije = db.getVseKategorije();
        // The expected counts are level 1 with 1 of 2 solved and level 2 with 0 of 1; index 0 is
        // expected to be the category with id 1.
        assertEquals(1, kategorije.get(0).stUspesnih);
        assertEquals(2, kategorije.get(0).stVseh);
        assertEquals(0, kategorije.get(1).stUspesnih);
        assertEquals(1, kategorije.get(1).stVseh);
    }

    @Test
    public void razkritaSlikaInUporabljenNamigOstanetaObPonovnemNalaganju() {
        db.insertKategorija(new Kategorija(1, 1, "Farm", "", 0, 0, "", ""));
        db.insertSlika(slika(1, "Cow", 1, 10, "a"));
        db.insertSlika(slika(2, "Pig", 1, 10, "a"));
        assertEquals(2, db.getStNeodkritihNaNivoju(1));

        db.setSlikaRazkrita(db.getSlika(1));
        // Takes a picture id, whereas setSlikaRazkrita takes the Slika itself.
        db.setNamigUporabljen(2);
        assertEquals(1, db.getStNeodkritihNaNivoju(1));
        // The solved count is already 1 here without a call to posodobiMetaPodatkeBazeSlik.
        assertEquals(1, db.getKategorija(1).stUspesnih);

        // the data are loaded again at every start, with a changed fact
        db.insertSlika(slika(1, "Cow", 1, 10, "b"));
        db.insertSlika(slika(2, "Pig", 1, 10, "b"));
        // slika() passes false for both flags, so these checks require insertSlika to keep the
        // stored solved and hint flags of an existing id while it replaces the other fields.
        assertTrue(db.getSlika(1).uspesnost);
        assertFalse(db.getSlika(2).uspesnost);
        assertTrue(db.getSlika(2).namigUporabljen);
        assertFalse(db.getSlika(1).namigUporabljen);
    }
}
