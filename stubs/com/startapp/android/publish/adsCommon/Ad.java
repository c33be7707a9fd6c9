/*
 * Stand-in for the StartApp ad SDK, which no registry serves: no network and no ad is shown.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
