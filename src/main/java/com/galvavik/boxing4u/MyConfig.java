package com.galvavik.boxing4u;

/**
 * Constants plus mutable static state passed between activities. adCount is shared, so taps in
 * both screens add to the same count.
 */
public class MyConfig {

    static final String PACKAGE = "com.galvavik.boxing4u"; // package name for resource lookups
    static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";// AdMob App ID
    static final String ADMOB_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/1111111111";// Ad unit id -banner
    static final String ADMOB_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/2222222222";// Ad unit id -interstitial
    static final String STARTAPP_APP_ID = "000000000";

    /**
     * Milliseconds the loading overlay shows before the chosen screen opens.
     */
    static final int ADS_WAITING_TIME = 800;//Ad waiting time
    static final int MAX_ADS_COUNT = 8; //ads show interval times
    static final int MAX_IMG = 19; // max images -referrence activity
    /**
     * Caps each random step in ReferenceActivity below MAX_IMG, so the three pictures differ.
     */
    static final int HALF_IMG = 9; // half of max images -referrence activity
    static final int MAX_BGR = 64; // max background images -main activity

    // store app in Google Play
    static final String MY_URL = "market://details?id=com.galvavik.boxing4u";
    static final String MY_APPS = "market://search?q=pub:ExamplePublisher";

    /**
     * Written by one activity and read by the next, so it must be set before startActivity.
     */
    public static int adCount, currPhotoNum;
    public static String txtData, link;// txt data of intro and stance, step, punch, .. links
}
