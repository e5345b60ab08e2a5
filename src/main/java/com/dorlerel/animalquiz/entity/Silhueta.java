/*
 * Plain holder for four values set by the constructor; with no getters, callers read and change
 * the public fields directly.
 */
package com.dorlerel.animalquiz.entity;

/**
 * Class predstavlja objekt Silhueta
 */
public class Silhueta {
    public int id;
    public boolean uspesnost;
    public String slika;
    public int steviloXp;

    public Silhueta(int id, boolean uspesnost, String slika, int steviloXp) {
        this.id = id;
        this.uspesnost = uspesnost;
        this.slika = slika;
        this.steviloXp = steviloXp;
    }
}
