/*
 * Holds one image entry together with its thumbnail name, its list of zanimivosti and its namig
 * state, all in public, mutable fields filled by the constructor.
 */
package com.dorlerel.animalquiz.entity;

import com.dorlerel.animalquiz.konstante.KonstanteUtils;

import java.util.ArrayList;

/**
 * Class predstavlja objekt slika
 */
public class Slika {

    public int id;
    public String resitev;
    public int nivo;
    public String imeSlika;
    public String slikaThumb;
    /**
     * silhueta and silhuetaThumb are not set by the constructor, so they stay null until assigned
     * from outside.
     */
    public String silhueta;
    public String silhuetaThumb;
    public int steviloXp;
    public boolean uspesnost;
    public ArrayList<String> zanimivosti;
    public String namig;
    public boolean namigUporabljen;


    public Slika(int id, String resitev, int nivo, String imeSlika, int steviloXp, boolean uspesnost,
                 ArrayList<String> zanimivosti, String namig, boolean namigUporabljen) {
        this.id = id;
        this.resitev = resitev;
        this.nivo = nivo;
        this.imeSlika = imeSlika;
        this.steviloXp = steviloXp;
        this.uspesnost = uspesnost;
        // The list is stored as the same reference, so later changes the caller makes to it also
        // show here and through getZanimivosti.
        this.zanimivosti = zanimivosti;
        // The thumbnail name is derived by appending THUMB_PRIPONA, e.g. "abc" becomes
        // "abc_thumb"; a null imeSlika gives "null_thumb" by Java string concatenation.
        this.slikaThumb = imeSlika + KonstanteUtils.THUMB_PRIPONA;
        this.namig = namig;
        this.namigUporabljen = namigUporabljen;
    }

    public int getId() { return id; }
    public String getResitev() { return resitev; }
    public int getNivo() { return nivo; }
    public String getImeSlika() { return imeSlika; }
    public boolean isUspesnost() { return uspesnost; }
    public int getSteviloXp() { return steviloXp; }
    public ArrayList<String> getZanimivosti() { return zanimivosti; }
    public String getNamig() { return namig; }
}
