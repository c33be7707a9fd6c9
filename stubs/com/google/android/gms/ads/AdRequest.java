/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: no network and no ad is shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
