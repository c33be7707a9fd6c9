/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: no network and no ad is shown.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
