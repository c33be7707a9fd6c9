package com.galvavik.boxing4u;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app under Robolectric as a device would: from the manifest's launcher activity, with
 * the click sound known to the media player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    @Before
    public void clickSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + MyConfig.PACKAGE + "/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo());
    }

    /** Starts the app as a launcher does, at the manifest's launcher activity. */
    static Activity launch() {
        return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(MyConfig.PACKAGE));
    }

    /** Starts the app and waits out the intro. */
    static MainActivity home() {
        launch();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return (MainActivity) open(next());
    }

    /** Takes every network away. */
    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
    }

    /** The next activity that the app asked to start. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity of an intent that names one. */
    static Activity open(Intent intent) {
        return Robolectric.buildActivity(type(intent), intent).setup().get();
    }

    /**
     * Starts the activity of an intent, saves its state, and restores it as the system does after
     * killing the process, in which MyConfig's fields start empty.
     */
    static Activity restored(Intent intent) {
        Bundle state = new Bundle();
        Robolectric.buildActivity(type(intent), intent).setup().saveInstanceState(state);
        MyConfig.txtData = MyConfig.link = null;
        MyConfig.currPhotoNum = 0;
        return Robolectric.buildActivity(type(intent), intent).setup(state).get();
    }

    private static Class<? extends Activity> type(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and returns what it asked to start, if anything. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
