/*
 * Runs the app's main menu: a tap on a menu item goes through itemOnClick, which counts taps in
 * the shared MyConfig.adCount and, once an ad is due and a network is up, shows a waiting layer
 * and delays the move by ADS_WAITING_TIME. toSubScreen then writes MyConfig.link and
 * MyConfig.txtData for the opened screen to read, starts that screen, and calls showInterstitial
 * when isShowAds is set, trying the AdMob interstitial loaded in onCreate before a StartApp ad.
 * onResume draws a random background and adds the banner once, and leaving takes two back presses
 * within two seconds.
 */
package com.galvavik.boxing4u;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainActivity extends Activity {

    private String pic;
    private ImageView img_bgr;
    private int i;

    /**
     * isBackPress marks a first back press within the last two seconds; isShowAds marks that an ad
     * is due after the next navigation; isBanner keeps onResume from adding a second banner.
     */
    private Boolean isBackPress = false, isShowAds = false, isBanner = false;
    private MediaPlayer tick;
    private RelativeLayout adLoadingLayout;// startapp ads, admob ads
    private InterstitialAd adInterstitial;// admob ads
    /**
     * Created with the activity as context; onBackPressed uses it on exit, and showInterstitial
     * uses it as the fallback when no AdMob ad is loaded.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private Random myRandom = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // Click sound played by most menu items before a screen opens; the rate and share items
        // stay silent.
        tick = MediaPlayer.create(this, R.raw.click);
        adLoadingLayout = findViewById(R.id.lot_loading_ad);
        img_bgr = findViewById(R.id.img_bgr);

        // AdMob Ads
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INTERSTITIAL);
        // The first interstitial request starts at creation, so one may already be loaded when the
        // tap count first makes an ad due.
        adInterstitial.loadAd(new AdRequest.Builder().build());

        // AdMob Ads Listener
        adInterstitial.setAdListener(new AdListener() {
            // Closing an AdMob ad ends the ad cycle: a fresh ad is requested for next time, the
            // waiting layer hides, and the counter and flag reset so counting starts over.
            public void onAdClosed() {
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(View.INVISIBLE);
                MyConfig.adCount = 0;
                isShowAds = false;
            }
        });
    }


    public void itemOnClick(final View v) {

        // The post-increment compares the old value and then adds one; if the old value was above
        // 1000, the counter drops to 0, which keeps it from growing without bound.
        if (MyConfig.adCount++ > 1000) MyConfig.adCount = 0;

        // The test reads the already incremented value. Starting from 0, the ninth tap gives 9,
        // which is above MAX_ADS_COUNT of 8, so it takes the ad path. Without a network the count
        // keeps rising, and the next connected tap takes the ad path.
        if (MyConfig.adCount > MyConfig.MAX_ADS_COUNT && internetConnected()) {// If it is more than 8 times,
            isShowAds = true;
            adLoadingLayout.setVisibility(View.VISIBLE);//The waiting screen appears.
            // The delay keeps the waiting layer on screen before the new screen opens; the view is
            // final so the runnable can read its id when it runs.
            new Handler().postDelayed(new Runnable() {  //The time to wait for the ad
                @Override
                public void run() {
                    toSubScreen(v.getId());
                }
            }, MyConfig.ADS_WAITING_TIME);
        } else {
            toSubScreen(v.getId());
        }
    }

    //Open the sub-screen of the clicked item, then show an ad if one is due.
    public void toSubScreen(int id) {
        // Each branch sets what the target screen reads from MyConfig before starting it. The
        // intro clears link, while the other CommonActivity items set it from their own string
        // resource.
        switch (id) {
            case R.id.ini_intro:
                tick.start();
                MyConfig.link = "";
                MyConfig.txtData = "introduction";
                startActivity(new Intent(this, CommonActivity.class));
                break;
            case R.id.ini_warmup:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.warmup_link))));
                break;
            case R.id.ini_stance:
                tick.start();
                MyConfig.link = getString(R.string.stance_link);
                MyConfig.txtData = "stance";
                startActivity(new Intent(this, CommonActivity.class));
                break;
            case R.id.ini_footwork:
                tick.start();
                MyConfig.link = getString(R.string.step_link);
                MyConfig.txtData = "footwork";
                startActivity(new Intent(this, CommonActivity.class));
                break;
            case R.id.punch_0:
                tick.start();
                MyConfig.link = getString(R.string.punch_link);
                MyConfig.txtData = "punch_general";
                startActivity(new Intent(this, CommonActivity.class));
                break;
            // The six punch buttons share one branch: the view's resource entry name becomes
            // txtData, and PunchDetail builds all its string and asset names from it.
            case R.id.punch_1:
            case R.id.punch_2:
            case R.id.punch_3:
            case R.id.punch_4:
            case R.id.punch_5:
            case R.id.punch_6:
                tick.start();
                MyConfig.txtData = getResources().getResourceEntryName(id);
                startActivity(new Intent(this, PunchDetail.class));
                break;
            case R.id.defense_0:
                tick.start();
                MyConfig.link = getString(R.string.defense_link);
                MyConfig.txtData = "defense_general";
                startActivity(new Intent(this, CommonActivity.class));
                break;
            case R.id.extent_adv:
                tick.start();
                startActivity(new Intent(this, AdvancedActivity.class));
                break;
            case R.id.extent_ref:
                tick.start();
                startActivity(new Intent(this, ReferenceActivity.class));
                break;
            case R.id.extent_photo:
                tick.start();
                startActivity(new Intent(this, Gallery.class));
                break;
            case R.id.extent_moreApp:
                tick.start();
                startActivity(new Intent(this, MoreAppActivity.class));
                break;
            case R.id.extent_policy:
                tick.start();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy.html")));
                break;
            case R.id.ic_rate:
                // Opens the managed dialog with id 1111; onCreateDialog matches that id to build
                // the rate prompt.
                showDialog(1111);
                break;
            case R.id.ic_share:
                // Builds a plain-text send intent from the share strings and wraps it in a chooser
                // so the user picks the target app.
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                myIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_content));
                myIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_subject));
                startActivity(Intent.createChooser(myIntent, "Share"));
                break;
            // Any other id lands here and opens DefenseDetail with its entry name as txtData, so a
            // new menu button without its own case is treated this way.
            default:
                tick.start();
                MyConfig.txtData = getResources().getResourceEntryName(id);
                startActivity(new Intent(this, DefenseDetail.class));
                break;
        }

        // isShowAds is set only on the ad-due branch of itemOnClick. It is cleared when an ad
        // closes, is displayed or fails to display.
        if (isShowAds) showInterstitial();
    }


    // Ads will appear when you press the exit button
    @Override
    public void onBackPressed() {
        // A second press while the flag is still set exits: StartApp gets its back-press hook, a
        // thanks toast shows, and the activity finishes.
        if (isBackPress) {
            startAppAd.onBackPressed(this);
            Toast.makeText(getApplicationContext(), getString(R.string.thanks), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
            isBackPress = true;
            // A single two-second timer clears the flag, so the exit window opens on the first
            // press and closes two seconds later; onTick is empty because only the end matters.
            new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    isBackPress = false;
                }
            }.start();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // nextInt(MAX_BGR) gives 0 to 63, and adding one gives 1 to 64; a draw of 37 gives the
        // path bgr/bgr_37.jpg. A new picture is drawn on each resume.
        i = myRandom.nextInt(MyConfig.MAX_BGR) + 1;
        pic = "bgr/bgr_" + i + ".jpg";
        AssetManager assetManager = getAssets();
        InputStream ims = null;
        try {
            ims = assetManager.open(pic);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            img_bgr.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        //Admob banner
        if (!isBanner && internetConnected()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
            LinearLayout layout = findViewById(R.id.ad_view);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            isBanner = true;
        }
    }


    /*
    show ads by ordering : Admob -> Startapp
    */
    private void showInterstitial() {
        // A loaded AdMob ad is shown first, and its onAdClosed listener resets the counter and
        // flag. Otherwise a new AdMob load starts if none is running, and StartApp is tried.
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
        } else {
            if (!adInterstitial.isLoading()) adInterstitial.loadAd(new AdRequest.Builder().build());
            // The waiting layer is hidden here because the AdMob close listener, which hides it on
            // the other path, does not run when no AdMob ad was shown.
            adLoadingLayout.setVisibility(View.INVISIBLE);
            // showing ads (StartApp)
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                }

                @Override
                public void adClicked(Ad ad) {
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    isShowAds = false;
                }

                @Override
                public void adDisplayed(Ad ad) {
                    // If StartApp shows nothing, the count stays as it is, so an ad is tried again
                    // on the next tap that finds a network.
                    MyConfig.adCount = 0;
                    isShowAds = false;
                }
            });
        }
    }


    // Check internet connectivity.
    private boolean internetConnected() {
        // Returns true as soon as any network reports CONNECTED; a null manager, a null list or an
        // empty list all give false.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) for (int i = 0; i < info.length; i++)
                if (info[i].getState() == NetworkInfo.State.CONNECTED) return true;
        }
        return false;
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1111 builds a dialog here; any other id goes to the superclass.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
            case 1111:
                builder.setMessage("\nPlease take a minute to rate this app.\nThank you.\n");
                builder.setTitle("RATE APP");
                builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Rate now opens MyConfig.MY_URL as a view intent; Cancel only closes the
                        // dialog.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.MY_URL)));
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                return builder.create();
            default:
                return super.onCreateDialog(id);
        }
    }// on create dialog

}
