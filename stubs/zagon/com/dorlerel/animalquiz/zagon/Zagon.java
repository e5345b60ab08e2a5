// The start (README): the data server stand-in on loopback and the app under Robolectric, which
// stands in for the Android device. It opens the manifest's launcher, SplashActivity, follows it
// to the category list and prints what the screens show.
package com.dorlerel.animalquiz.zagon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlerel.animalquiz.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app end to end under Robolectric, with main driving the zazeni test through JUnitCore
 * and exiting 0 on success, 1 otherwise. zazeni starts the loopback data server, then launches the
 * manifest's launcher activity. It advances the main looper in 50 ms steps, at most 1200 times
 * (about 60 seconds), and prints each screen change until a next activity is started. It then
 * builds that activity and prints its title and each category row, marked locked or open, stopping
 * the server in finally.
 */
@RunWith(RobolectricTestRunner.class)
public class Zagon {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Zagon.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void zazeni() throws Exception {
        PodatkovniStreznik streznik = PodatkovniStreznik.zazeni(PodatkovniStreznik.VZORCNI_PODATKI);
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> zacetna = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(zacetna, launcher).setup().get();
            System.out.println("== " + splash.getClass().getSimpleName());
            TextView tvNapredek = splash.findViewById(R.id.tvNapredek);
            ProgressBar pbNapredek = splash.findViewById(R.id.pbNapredek);
            TextView tvSporocilo = splash.findViewById(R.id.tvSporocilo);
            String zadnje = "";
            Intent naslednja = null;
            for (int i = 0; i < 1200 && naslednja == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                String zaslon = tvNapredek.getText() + "  [" + pbNapredek.getProgress() + "/" + pbNapredek.getMax() + "]"
                        + (tvSporocilo.getVisibility() == View.VISIBLE ? "  " + tvSporocilo.getText() : "");
                if (!zaslon.equals(zadnje)) System.out.println("   " + (zadnje = zaslon));
                naslednja = shadowOf(splash).getNextStartedActivity();
            }
            if (naslednja == null) throw new AssertionError("the category list did not open");

            Activity seznam = Robolectric.buildActivity(Class.forName(naslednja.getComponent().getClassName())
                    .asSubclass(Activity.class), naslednja).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("== " + seznam.getClass().getSimpleName() + ": "
                    + ((TextView) seznam.findViewById(R.id.toolbar_title)).getText());
            RecyclerView kategorije = seznam.findViewById(R.id.kategorija_list);
            for (int i = 0; i < kategorije.getChildCount(); i++) {
                View vrstica = kategorije.getChildAt(i);
                boolean zaklenjeno = vrstica.findViewById(R.id.ivZaklenjeno).getVisibility() == View.VISIBLE
                        && !vrstica.hasOnClickListeners();
                System.out.println("   level " + ((TextView) vrstica.findViewById(R.id.tvStKategorije)).getText()
                        + "  " + ((TextView) vrstica.findViewById(R.id.title)).getText()
                        + "  " + ((TextView) vrstica.findViewById(R.id.tvUspesnost)).getText()
                        + "  " + (zaklenjeno ? "locked" : "open"));
            }
        } finally {
            streznik.ustavi();
        }
    }
}
