/*
 * Test helpers that fill a DBHelper with two levels of sample pictures, open a level's tile screen
 * under Robolectric, and type an answer by clicking keyboard buttons. Each helper is static and
 * keeps no state of its own. A test uses the DBHelper that napolni returns and the activity or
 * fragment the other helpers are given.
 */
package com.dorlerel.animalquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dorlerel.animalquiz.baza.DBHelper;
import com.dorlerel.animalquiz.entity.Kategorija;
import com.dorlerel.animalquiz.entity.Slika;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Stores two levels of two pictures each, as WsDataGrabber does with the server's data; opens a level and types answers. */
final class TestniPodatki {

    /**
     * Each Kategorija passes 0, 0 for its counts; pictures 1 and 2 belong to level 1 and pictures
     * 3 and 4 to level 2, with both boolean flags false.
     */
    static DBHelper napolni(Context context) {
        DBHelper db = new DBHelper(context);
        db.insertKategorija(new Kategorija(1, 1, "Farm", "", 0, 0, "", ""));
        db.insertKategorija(new Kategorija(2, 2, "Wild", "", 0, 0, "", ""));
        db.insertSlika(new Slika(1, "Cow", 1, "cow", 10, false,
                new ArrayList<>(Arrays.asList("Cows moo.", "Cows chew.")), "Gives milk", false));
        db.insertSlika(new Slika(2, "Pig", 1, "pig", 15, false,
                new ArrayList<>(Arrays.asList("Pigs oink.")), "Oi", false));
        db.insertSlika(new Slika(3, "Red fox", 2, "red_fox", 20, false,
                new ArrayList<>(Arrays.asList("Foxes hunt.")), "Orange", false));
        db.insertSlika(new Slika(4, "Polar|bear", 2, "polar_bear", 30, false,
                new ArrayList<>(Arrays.asList("Bears swim.")), "White", false));
        // Recounts each level's solved and total pictures, as DBHelperTest checks, so both levels
        // end up at 0 solved of 2.
        db.posodobiMetaPodatkeBazeSlik();
        return db;
    }

    /** Opens a level's tiles as a tap on its row does. */
    static KategorijaPlosciceActivity odpriNivo(int idKategorije) {
        // The level is passed under the "item_id" extra, with the category id as its value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KategorijaPlosciceActivity.class)
                .putExtra("item_id", idKategorije);
        KategorijaPlosciceActivity activity = Robolectric.buildActivity(KategorijaPlosciceActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the activity's queued work is
        // done before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps, for each letter, a visible key of the picture's keyboard with that letter. */
    static void vpisi(ProfilFragment fragment, String crke) {
        // getView() is the fragment's created view, so the fragment must already be attached and
        // laid out.
        TableLayout tlKeyboard = fragment.getView().findViewById(R.id.tlKeyboard);
        for (char crka : crke.toCharArray()) {
            tipka(tlKeyboard, crka).performClick();
        }
    }

    /**
     * Scans rows top to bottom and keys left to right and returns the first match; every row child
     * is cast to Button, so any other view type throws ClassCastException.
     */
    static Button tipka(TableLayout tlKeyboard, char crka) {
        for (int i = 0; i < tlKeyboard.getChildCount(); i++) {
            TableRow vrsta = (TableRow) tlKeyboard.getChildAt(i);
            for (int j = 0; j < vrsta.getChildCount(); j++) {
                Button tipka = (Button) vrsta.getChildAt(j);
                // The match is case-sensitive on the key's whole text, and keys that are not
                // VISIBLE never match.
                if (tipka.getVisibility() == View.VISIBLE && tipka.getText().toString().equals(crka + "")) return tipka;
            }
        }
        throw new AssertionError("no key " + crka);
    }
}
