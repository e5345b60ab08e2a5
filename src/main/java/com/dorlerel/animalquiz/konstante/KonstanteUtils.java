/*
 * Shared string constants: the remote data source base address, its data file and image folder
 * names, an image file ending, a puzzle image prefix and a thumbnail suffix.
 */
package com.dorlerel.animalquiz.konstante;

/**
 * Class vsebuje konstante, ki se pogosto uporabljajo
 */
public class KonstanteUtils {

    public static final String URL_WS_SOURCE = "http://animal-data.example/famous/";
    public static final String URL_WS_SOURCE_FILE = "data_zivali.json";
    public static final String URL_WS_SLIKE_FOLDER = "slike_zivali/";

    public static final String SLIKA_KONCNICA = ".png";
    public static final String PUZZLE_SLIKA_PREDPONA = "puzzle_nivo";

    public static final String THUMB_PRIPONA = "_thumb";

}
