/*
 * Stand-in for Google Mobile Ads' interstitial. There is no ad server, so an ad never loads,
 * isLoaded() answers false and show() has nothing to show. See README.md.
 */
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
}
