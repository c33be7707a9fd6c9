/*
 * Covers the launch path and the home screen. These are the intro, which hands over to home after
 * four seconds, the background and banner, and the warmup, policy, rate, share and more-apps
 * items. The two-press exit is covered as well. Timed behavior is checked by stepping the paused
 * main looper to just short of each deadline and then past it.
 */
package com.galvavik.boxing4u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends Host {

    @Test
    public void startShowsTheIntroWhichIgnoresBackAndOpensHomeAfterFourSeconds() {
        Activity intro = launch();
        assertTrue(intro instanceof IntroActivity);
        assertNotNull(((ImageView) intro.findViewById(R.id.img_bgr)).getDrawable());
        // Back on the intro is expected to do nothing; the checks below see it neither finish nor
        // start home early.
        intro.onBackPressed();
        // At 3900 ms nothing has started; the next 100 ms reaches four seconds and home starts.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertFalse(intro.isFinishing());
        assertNull(next());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeTakesANewBackgroundOnResumeAndABannerOnlyWhenOnline() {
        // setup runs create, start and resume, so the first background and banner are in place.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView background = controller.get().findViewById(R.id.img_bgr);
        assertNotNull(background.getDrawable());
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_view)).getChildCount());
        // Clearing the image lets the resume below show that a background is set again on every
        // resume.
        background.setImageDrawable(null);
        controller.pause().resume();
        assertNotNull(background.getDrawable());
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_view)).getChildCount());

        // Going offline changes only screens created from now on, so a new home is built.
        offline();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.ad_view)).getChildCount());
    }

    @Test
    public void warmupAndPolicyOpenTheirAddresses() {
        MainActivity main = home();
        Intent warmup = tap(main, R.id.ini_warmup);
        assertEquals(Intent.ACTION_VIEW, warmup.getAction());
        assertEquals(main.getString(R.string.warmup_link), warmup.getDataString());
        assertEquals("https://privacy.example/privacy-policy.html", tap(main, R.id.extent_policy).getDataString());
    }

    @Test
    public void rateOpensTheStorePageOrCancels() {
        MainActivity main = home();
        // Rate asks first, so the tap itself starts nothing.
        assertNull(tap(main, R.id.ic_rate));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RATE APP", shadowOf(rate).getTitle());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button opens MyConfig.MY_URL.
        assertEquals(MyConfig.MY_URL, next().getDataString());

        tap(main, R.id.ic_rate);
        rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The negative button only dismisses the dialog and starts nothing.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rate.isShowing());
        assertNull(next());
    }

    @Test
    public void shareOffersTheTextToAChooser() {
        MainActivity main = home();
        Intent chooser = tap(main, R.id.ic_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(main.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void exitTakesTwoBacksWithinTwoSeconds() {
        MainActivity main = home();
        main.onBackPressed();
        // The first press only warns with a toast.
        assertEquals(main.getString(R.string.msg_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Two full seconds let the first press expire, so this press counts as a new first one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1900 ms later is within two seconds, so the third press exits with the thanks toast.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertEquals(main.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsEndsAtThePublishersPage() {
        MainActivity main = home();
        // MoreAppActivity starts the store page and finishes within onCreate.
        MoreAppActivity more = (MoreAppActivity) open(tap(main, R.id.extent_moreApp));
        assertEquals(MyConfig.MY_APPS, next().getDataString());
        assertTrue(more.isFinishing());
    }
}
