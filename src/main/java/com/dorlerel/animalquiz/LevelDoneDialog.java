/*
 * Builds an alert dialog that reports how many levels are finished and shows the puzzle picture
 * for that count, loaded from the app's assets.
 */
package com.dorlerel.animalquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorlerel.animalquiz.konstante.KonstanteUtils;
import com.squareup.picasso.Picasso;

/**
 * Dialog ob koncanem nivoju: stevilo koncanih nivojev in slika sestavljanke za to stevilo
 */
public class LevelDoneDialog extends DialogFragment {

    /**
     * This must be set through pokaziSlikoInText before the dialog is created, since
     * onCreateDialog reads it for both the image name and the message.
     */
    private int stUspesnihNivojev;

    public void pokaziSlikoInText(int stUspesnihNivojev) {
        this.stUspesnihNivojev = stUspesnihNivojev;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView ivPuzzle = new ImageView(getActivity());
        ivPuzzle.setAdjustViewBounds(true);
        // The asset name is the prefix, the count and the ending joined, so a count of 2 loads the
        // prefix followed by 2.
        Picasso.with(getActivity())
                .load("file:///android_asset/" + KonstanteUtils.PUZZLE_SLIKA_PREDPONA + stUspesnihNivojev
                        + KonstanteUtils.SLIKA_KONCNICA)
                .into(ivPuzzle);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.level_done_naslov)
                .setMessage(getString(R.string.level_done_sporocilo, stUspesnihNivojev))
                .setView(ivPuzzle)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
