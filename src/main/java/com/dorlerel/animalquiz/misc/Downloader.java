/*
 * Copies the content of a URL into a private file in the app's files directory.
 */
package com.dorlerel.animalquiz.misc;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Downloader {

    /**
     * Prenese datoteko z url-ja v mapo aplikacije (getFilesDir) pod imenom fileName
     */
    public static void downloadFile(Context context, String url, String fileName) {
        try (InputStream in = new URL(url).openStream();
             OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            IOUtils.copy(in, out);
        } catch (IOException e) {
            // An IOException is printed and not rethrown, so the method returns normally either
            // way.
            e.printStackTrace();
        }
    }
}
