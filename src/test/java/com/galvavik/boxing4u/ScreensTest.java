/*
 * Checks the Advanced and Reference screens reached from home. Each shows its pictures, opens the
 * string link of each item and closes on back.
 */
package com.galvavik.boxing4u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ScreensTest extends Host {

    @Test
    public void advancedShowsABackgroundAndOpensEachLink() {
        Activity advanced = open(tap(home(), R.id.extent_adv));
        assertTrue(advanced instanceof AdvancedActivity);
        assertNotNull(((ImageView) advanced.findViewById(R.id.img_bgr)).getDrawable());
        assertEquals(advanced.getString(R.string.adv_1_link), tap(advanced, R.id.adv_1).getDataString());
        assertEquals(advanced.getString(R.string.adv_2_link), tap(advanced, R.id.adv_2).getDataString());
        assertEquals(advanced.getString(R.string.adv_3_link), tap(advanced, R.id.adv_3).getDataString());
        tap(advanced, R.id.ic_back);
        assertTrue(advanced.isFinishing());
    }

    @Test
    public void referenceShowsThreeDifferentPicturesAcrossTheScreenAndOpensEachLink() {
        Activity reference = open(tap(home(), R.id.extent_ref));
        assertTrue(reference instanceof ReferenceActivity);
        // The picture sizes are measured against the device width in pixels.
        int width = reference.getResources().getDisplayMetrics().widthPixels;
        Set<Integer> pictures = new HashSet<>();
        for (int id : new int[] {R.id.pic_1, R.id.pic_2, R.id.pic_3}) {
            ImageView pic = (ImageView) reference.findViewById(id);
            pictures.add(shadowOf(pic.getDrawable()).getCreatedFromResId());
            assertEquals(width, pic.getLayoutParams().width);
            // Each picture spans the width at 0.622 of it in height; a 320-pixel width gives
            // Math.round(199.04) = 199.
            assertEquals(Math.round(width * 0.622), pic.getLayoutParams().height);
        }
        // Three distinct source resource ids mean no picture repeats on the screen.
        assertEquals(3, pictures.size());
        for (int resId : pictures) {
            // Every picture must come from img_1 through img_19.
            assertTrue(reference.getResources().getResourceEntryName(resId).matches("img_([1-9]|1[0-9])"));
        }
        assertEquals(reference.getString(R.string.ref_1_link), tap(reference, R.id.ref_1).getDataString());
        assertEquals(reference.getString(R.string.ref_2_link), tap(reference, R.id.ref_2).getDataString());
        assertEquals(reference.getString(R.string.ref_3_link), tap(reference, R.id.ref_3).getDataString());
        tap(reference, R.id.ic_back);
        assertTrue(reference.isFinishing());
    }
}
