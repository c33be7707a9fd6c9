/*
 * Stand-in for the StartApp ad SDK, which no registry serves: no network and no ad is shown.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * showAd shows nothing and reports the ad displayed.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adDisplayed(new Ad());
    }

    public void onBackPressed(Activity activity) {
    }
}
