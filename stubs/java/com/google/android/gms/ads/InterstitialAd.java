// Stand-in for the ad SDK's InterstitialAd (the ad service is not rebuilt here): no ad is ever
// loaded, so isLoaded() stays false and the app goes on at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
