/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: no network and no ad is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A load makes an ad ready at once; show() uses it up, shows nothing and reports it closed.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
