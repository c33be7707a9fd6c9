/*
 * Tests the wallpaper gallery end to end against a local HTTP server. The server's port is set as
 * the JVM's HTTP proxy, so every plain-http download reaches it whatever its host. Each download
 * runs at once, and its result lands only when the test idles the main looper. The tests cover
 * paging with wrap-around and jumps of ten, the page kept across process death, the wallpaper,
 * saving to the album, the error on a missing picture, the store search and the ad count kept per
 * page change.
 */
package com.galvavik.boxing4u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import wallpapers.WallpaperServer;

/**
 * The gallery against the wallpaper server's stand-in, which serves box_001, 002, 011, 121 and 122.
 */
public class GalleryTest extends Host {

    private HttpServer server;

    @Before
    public void serveWallpapers() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server = WallpaperServer.start(new File("stubs/wallpapers"), 0);
        // AndroidHttpClient as shown plans routes from the default ProxySelector, which follows
        // these properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Each download runs as it is asked for; its result still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // Clearing both properties keeps later tests from sending requests to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    static Gallery gallery() {
        // Opens the gallery as a user does, from home's photo item.
        return (Gallery) open(tap(home(), R.id.extent_photo));
    }

    static Bitmap shown(Gallery gallery) {
        // The cast fails if the main image holds anything but a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.img_main)).getDrawable()).getBitmap();
    }

    private static void go(Gallery gallery, int id, String number) {
        // A missing picture would raise the error dialog, so each step also checks that none came
        // up.
        gallery.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(number + " of 122", text(gallery, R.id.txt_number));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void browsingWrapsAndStopsAtTheEnds() {
        Gallery gallery = gallery();
        assertEquals("1 of 122", text(gallery, R.id.txt_number));
        // The test expects the first served picture at 60 by 100 pixels, so the size shows the
        // downloaded image is the one displayed.
        assertEquals(60, shown(gallery).getWidth());
        assertEquals(100, shown(gallery).getHeight());

        gallery.findViewById(R.id.img_right_arrow).performClick();
        // The looper has not run yet, so the result has not landed and the loading overlay is
        // still up.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.lot_loading_pic).getVisibility());
        // A click during loading is expected to be ignored: after the result lands, the counter
        // reads 2, not 3.
        gallery.findViewById(R.id.img_right_arrow).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.lot_loading_pic).getVisibility());
        assertEquals("2 of 122", text(gallery, R.id.txt_number));

        // From 2, back gives 1. From 1, left wraps to 122, and from 122 right wraps to 1. Forward
        // jumps ten to 11, last gives 122 and left gives 121. Forward from 121 stops at 122 and
        // does not pass the end, and first returns to 1.
        go(gallery, R.id.img_back, "1");
        go(gallery, R.id.img_left_arrow, "122");
        go(gallery, R.id.img_right_arrow, "1");
        go(gallery, R.id.img_forward, "11");
        go(gallery, R.id.img_last, "122");
        go(gallery, R.id.img_left_arrow, "121");
        go(gallery, R.id.img_forward, "122");
        go(gallery, R.id.img_first, "1");

        go(gallery, R.id.img_right_arrow, "2");
        // Restoring clears MyConfig.currPhotoNum, so page 2 must come back from the saved state.
        Gallery again = (Gallery) restored(gallery.getIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("2 of 122", text(again, R.id.txt_number));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void likeMakesTheShownPictureTheWallpaper() {
        Gallery gallery = gallery();
        gallery.findViewById(R.id.img_like).performClick();
        // The shadow keeps the bitmap set for each flag, so the system wallpaper can be compared
        // with the shown picture.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(shown(gallery).sameAs(wallpaper));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Success", shadowOf(dialog).getTitle());
        assertEquals("\nHome screen background was set.\n", shadowOf(dialog).getMessage());
    }

    @Test
    public void saveWritesTheShownPictureToTheAlbumAndHasItScanned() throws Exception {
        Gallery gallery = gallery();
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Boxing 4U");
        // A file where the album belongs makes the save fail, and the user is told so.
        album.getParentFile().mkdirs();
        album.createNewFile();
        gallery.findViewById(R.id.img_save).performClick();
        // The failure raises no dialog; only the toast reports it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("This photo was not saved.", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the second save create the album as a directory.
        album.delete();

        gallery.findViewById(R.id.img_save).performClick();
        File[] saved = album.listFiles();
        // Exactly one JPEG, decoded at the shown picture's width of 60, proves the save wrote that
        // picture once.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(60, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // Robolectric's shadow records each path handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\nThis photo was saved in Boxing 4U album.\n", shadowOf(dialog).getMessage());
    }

    @Test
    public void aPictureTheServerLacksShowsTheConnectionErrorWhoseBackLeaves() {
        Gallery gallery = gallery();
        // Page 2 is served; page 3 is not, so the next step meets a missing picture.
        go(gallery, R.id.img_right_arrow, "2");
        gallery.findViewById(R.id.img_right_arrow).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection error", shadowOf(dialog).getTitle());
        // The error dialog's negative button is expected to close the gallery itself.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void moreAppsSearchesTheStore() {
        Intent more = tap(gallery(), R.id.img_more_app);
        // Home's more-apps item opens MoreAppActivity, but the gallery's button is expected to
        // start the store search directly.
        assertEquals("market://search?q=pub:SamplePublisher", more.getDataString());
    }

    @Test
    public void eachPageChangeCountsAndADueAdShowsAfterTheWait() {
        Gallery gallery = gallery();
        View waiting = gallery.findViewById(R.id.lot_loading_ad);
        // Seven changes alternate right and left, ending on page 2, and none is due.
        for (int i = 0; i < 7; i++) go(gallery, i % 2 == 0 ? R.id.img_right_arrow : R.id.img_left_arrow, i % 2 == 0 ? "2" : "1");
        assertEquals(View.INVISIBLE, waiting.getVisibility());
        // This eighth change is due: the picture is in place and the overlay is up until the wait
        // runs out.
        go(gallery, R.id.img_left_arrow, "1");
        assertEquals(View.VISIBLE, waiting.getVisibility());
        ShadowLooper.idleMainLooper(MyConfig.ADS_WAITING_TIME, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, waiting.getVisibility());
        assertEquals(0, MyConfig.adCount);
    }
}
