/*
 * Animates a progress bar's value linearly between two numbers as the interpolated time runs from
 * 0 to 1.
 */
package com.dorlerel.animalquiz.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animacija, ki premakne napredek progress bara od ene vrednosti do druge
 */
public class ProgressBarAnimation extends Animation {

    private ProgressBar progressBar;
    private float od;
    private float doVrednosti;

    public ProgressBarAnimation(ProgressBar progressBar, float od, float doVrednosti) {
        this.progressBar = progressBar;
        this.od = od;
        this.doVrednosti = doVrednosti;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // For example, going from 2 to 10 at time 0.5 gives 2 + 8 * 0.5 = 6. The cast drops any
        // fraction, so 6.9 shows as 6.
        progressBar.setProgress((int) (od + (doVrednosti - od) * interpolatedTime));
    }
}
