package com.dorlerel.animalquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlerel.animalquiz.async.WsDataGrabber;
import com.dorlerel.animalquiz.baza.SharedPrefManager;
import com.dorlerel.animalquiz.konstante.KonstanteUtils;

/**
 * Zacetni zaslon: prenese podatke s streznika, nato odpre seznam kategorij
 */
public class SplashActivity extends AppCompatActivity {

    private TextView tvNapredek;
    private ProgressBar pbNapredek;
    private TextView tvSporocilo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvNapredek = findViewById(R.id.tvNapredek);
        pbNapredek = findViewById(R.id.pbNapredek);
        tvSporocilo = findViewById(R.id.tvSporocilo);

        WsDataGrabber wsDataGrabber = new WsDataGrabber();
        wsDataGrabber.setStart(this);
        wsDataGrabber.setInicializirano(new SharedPrefManager(getApplicationContext()).getInicializirano());
        wsDataGrabber.execute(KonstanteUtils.URL_WS_SOURCE + KonstanteUtils.URL_WS_SOURCE_FILE);
    }

    /**
     * Ena ali tri vrednosti: napis (tretja je najvecja vrednost progress bara); dve vrednosti:
     * napis, razen "-", in napredek progress bara
     */
    public void updateProgress(String... progress) {
        if (progress.length == 2) {
            if (!progress[0].equals("-")) tvNapredek.setText(progress[0]);
            pbNapredek.setProgress(Integer.parseInt(progress[1]));
        } else {
            tvNapredek.setText(progress[0]);
            if (progress.length == 3) pbNapredek.setMax(Integer.parseInt(progress[2]));
        }
    }

    /**
     * Ce je prenos prisel do konca, zabelezi inicializacijo in datum posodobitve; nato odpre
     * seznam kategorij
     */
    public void gotoMainActivity(boolean prisloDoKonca) {
        if (prisloDoKonca) {
            SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());
            sharedPrefManager.setInicializirano();
            sharedPrefManager.setDatumZadnjePosodobitve();
        }
        startActivity(new Intent(this, KategorijaListActivity.class));
        finish();
    }

    public void setNiPovezaveSStreznikom() {
        pokaziSporocilo(R.string.ni_povezave_s_streznikom);
    }

    public void setCantGetDataSStreznika() {
        pokaziSporocilo(R.string.cant_get_data_s_streznika);
    }

    /**
     * Klicano tudi iz ozadja (DownloadFilesTask), zato se sporocilo pokaze na UI niti
     */
    public void setNiNetaNeinicializiranoView() {
        pokaziSporocilo(R.string.ni_neta_neinicializirano);
    }

    private void pokaziSporocilo(final int idSporocila) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSporocilo.setText(idSporocila);
                tvSporocilo.setVisibility(View.VISIBLE);
            }
        });
    }
}
