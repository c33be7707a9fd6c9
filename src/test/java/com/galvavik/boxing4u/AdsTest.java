/*
 * Checks the ad count kept in MyConfig.adCount across screens. Taps on link items add to the
 * count, and the tap that makes an ad due raises the loading overlay for MyConfig.ADS_WAITING_TIME
 * before its link opens. Once the ad shows, the count is back to zero. Offline, no tap is expected
 * to raise the overlay.
 */
package com.galvavik.boxing4u;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AdsTest extends Host {

    /** Taps the item that an ad has made due: the overlay waits, then the item opens and the ad shows. */
    private static void assertAdWaitsThenShows(Activity screen, int item, int link) {
        View waiting = screen.findViewById(R.id.lot_loading_ad);
        assertEquals(View.INVISIBLE, waiting.getVisibility());
        // A due tap starts nothing at once, so tap returns null; the link waits behind the
        // overlay.
        assertNull(tap(screen, item));
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // Advancing the main looper by exactly the wait runs the delayed step that opens the link
        // and hides the overlay.
        ShadowLooper.idleMainLooper(MyConfig.ADS_WAITING_TIME, TimeUnit.MILLISECONDS);
        assertEquals(screen.getString(link), next().getDataString());
        assertEquals(View.INVISIBLE, waiting.getVisibility());
        // The count is expected back at zero, so the next ad needs a full run of taps again.
        assertEquals(0, MyConfig.adCount);
    }

    @Test
    public void tapsOnHomeAndAdvancedAddToOneCount() {
        MainActivity main = home();
        // Opening Advanced is not expected to count: 5 taps here plus 3 below make 8, leaving the
        // ninth, on adv_2, as the due one.
        for (int i = 0; i < 5; i++) tap(main, R.id.ini_warmup);
        Activity advanced = open(tap(main, R.id.extent_adv));
        for (int i = 0; i < 3; i++) assertNotNull(tap(advanced, R.id.adv_1));
        assertAdWaitsThenShows(advanced, R.id.adv_2, R.string.adv_2_link);
    }

    @Test
    public void homeAndReferenceEachShowADueAd() {
        MainActivity main = home();
        // Eight taps open their links at once; the ninth, checked next, is due.
        for (int i = 0; i < 8; i++) assertNotNull(tap(main, R.id.ini_warmup));
        assertAdWaitsThenShows(main, R.id.ini_warmup, R.string.warmup_link);

        Activity reference = open(tap(main, R.id.extent_ref));
        // The ad on home reset the count, so Reference needs its own eight taps before the due
        // ninth.
        for (int i = 0; i < 8; i++) assertNotNull(tap(reference, R.id.ref_1));
        assertAdWaitsThenShows(reference, R.id.ref_2, R.string.ref_2_link);
    }

    @Test
    public void offlineNoAdIsDueAndNothingWaits() {
        offline();
        MainActivity main = home();
        for (int i = 0; i < 12; i++) {
            // Twelve taps pass any threshold seen online, yet each opens its link with no overlay.
            assertNotNull(tap(main, R.id.ini_warmup));
            assertEquals(View.INVISIBLE, main.findViewById(R.id.lot_loading_ad).getVisibility());
        }
    }
}
