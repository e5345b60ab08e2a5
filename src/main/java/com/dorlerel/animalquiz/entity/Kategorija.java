/*
 * Holds one category's values in public fields set once by the constructor. Getters expose six of
 * the eight fields; stUspesnih and stVseh have no getters and are reached only through the public
 * fields.
 */
package com.dorlerel.animalquiz.entity;

/**
 * Class predstavlja objekt kategorija
 */
public class Kategorija {

    public int id;
    public int nivo;
    public String title;
    public String opis;
    public int stUspesnih;
    public int stVseh;
    public String resitev1;
    public String resitev2;

    public Kategorija(int id, int nivo, String title, String opis, int stUspesnih, int stVseh, String resitev1, String resitev2) {
        this.id = id;
        this.nivo = nivo;
        this.title = title;
        this.opis = opis;
        this.stUspesnih = stUspesnih;
        this.stVseh = stVseh;
        this.resitev1 = resitev1;
        this.resitev2 = resitev2;
    }

    public int getId() { return id; }
    public int getNivo() { return nivo; }
    public String getTitle() { return title; }
    public String getOpis() { return opis; }
    public String getResitev1() { return resitev1; }
    public String getResitev2() { return resitev2; }
}
