/*
 * Shows a reference page with three different pictures picked at random from the img_1 to img_19
 * drawables, each sized to the screen width, plus a banner and a set of link items. A link tap
 * goes through itemOnClick, which shares MyConfig.adCount with the main menu. When an ad is due,
 * it shows a waiting layer and delays toSubScreen, which opens the URL in the string resource
 * named after the tapped view and then calls showInterstitial, trying AdMob first and then
 * StartApp.
 */
package com.galvavik.boxing4u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.Random;

public class ReferenceActivity extends Activity {

    MediaPlayer tick;
    RelativeLayout  adLoadingLayout;

    /**
     * i is reused across the three picture picks, and resID is reused for each resource lookup,
     * including the link lookup in toSubScreen.
     */
    int i, resID;
    Boolean isShowAds = false;

    private InterstitialAd adInterstitial;//admob ads
    private StartAppAd startAppAd = new StartAppAd(this);//startapp ads
    Random myRandom = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reference);

        // set textview font
        TextView txt_title = findViewById(R.id.upper_text);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/UTM-Flamenco.ttf");
        txt_title.setTypeface(type);

        adLoadingLayout = findViewById(R.id.lot_loading_ad);
        tick = MediaPlayer.create(this, R.raw.click);

        ImageView pic_1 = findViewById(R.id.pic_1);
        ImageView pic_2 = findViewById(R.id.pic_2);
        ImageView pic_3 = findViewById(R.id.pic_3);

        //get a photo
        i = myRandom.nextInt(MyConfig.MAX_IMG) + 1;
        resID = getResources().getIdentifier("img_" + i, "drawable", MyConfig.PACKAGE);
        pic_1.setImageResource(resID);

        // Each later pick moves forward 1 to 9 places and wraps past 19; for example, 15 plus 7
        // gives 22, which becomes 3. One step is 1 to 9 and two steps total 2 to 18, so neither
        // reaches a multiple of 19, and all three pictures differ.
        i = i + myRandom.nextInt(MyConfig.HALF_IMG) + 1;
        // One subtraction is enough because the largest sum is 19 plus 9, which wraps to 9.
        if (i > MyConfig.MAX_IMG) i = i - MyConfig.MAX_IMG;
        resID = getResources().getIdentifier("img_" + i, "drawable", MyConfig.PACKAGE);
        pic_2.setImageResource(resID);

        i = i + myRandom.nextInt(MyConfig.HALF_IMG) + 1;
        if (i > MyConfig.MAX_IMG) i = i - MyConfig.MAX_IMG;
        resID = getResources().getIdentifier("img_" + i, "drawable", MyConfig.PACKAGE);
        pic_3.setImageResource(resID);

        // scale of photo - height is 0.622 of the screen width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // size pic 1
        pic_1.getLayoutParams().width = metrics.widthPixels;
        // Height is 0.622 of the width, rounded, so a 1080-pixel-wide screen gives 671.76, which
        // rounds to 672; requestLayout applies the new size.
        pic_1.getLayoutParams().height = (int) Math.round(metrics.widthPixels * 0.622);
        pic_1.requestLayout();
        // size pic 2
        pic_2.getLayoutParams().width = metrics.widthPixels;
        pic_2.getLayoutParams().height = (int) Math.round(metrics.widthPixels * 0.622);
        pic_2.requestLayout();
        // size pic 3
        pic_3.getLayoutParams().width = metrics.widthPixels;
        pic_3.getLayoutParams().height = (int) Math.round(metrics.widthPixels * 0.622);
        pic_3.requestLayout();

        //banner Ads
        if (internetConnected()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
            LinearLayout layout = findViewById(R.id.ad_view);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // AdMob Ads
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(MyConfig.ADMOB_UNIT_ID_INTERSTITIAL);
        adInterstitial.loadAd(new AdRequest.Builder().build());

        // AdMob Ads Listener
        adInterstitial.setAdListener(new AdListener() {
            // After an AdMob ad closes, the next one is requested and the waiting layer hides; the
            // counter and flag were already reset when the ad was shown.
            public void onAdClosed() {
                adInterstitial.loadAd(new AdRequest.Builder().build());
                adLoadingLayout.setVisibility(View.INVISIBLE);
            }
        });


    }


    public void itemOnClick(final View view) {
        if (view.getId() == R.id.ic_back) // Press "Back"
            finish();
        else { // press any link
            // The old value is compared before the increment, so the ad path runs once the count
            // was already 9 at the tap. The main menu compares the new value instead, and both
            // screens add to the same counter.
            if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
                isShowAds = true;//user wants to show ads
                adLoadingLayout.setVisibility(View.VISIBLE);// The waiting screen appears
                // The delay keeps the waiting layer on screen before the link opens; the view is
                // final so the runnable can read its id later.
                new Handler().postDelayed(new Runnable() {  // The time to wait for the ad
                    @Override
                    public void run() {
                        toSubScreen(view.getId());
                    }
                }, MyConfig.ADS_WAITING_TIME); // 1000 for second (1s)
            } else
                toSubScreen(view.getId());
        }
    }

    //Open the link of the clicked item, then show an ad if one is due.
    public void toSubScreen(int id) {
        tick.start();
        // The link's string name is the tapped view's resource entry name plus _link. If no such
        // string exists, getIdentifier returns 0 and getString throws.
        resID = getResources().getIdentifier(getResources().getResourceEntryName(id) + "_link", "string", MyConfig.PACKAGE);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(resID))));
        // Only the delayed path in itemOnClick sets isShowAds, so a tap below the limit opens the
        // link without an ad attempt.
        if (isShowAds) showInterstitial();
    }


    /*
    show ads by ordering : Admob -> Startapp
     */
    private void showInterstitial() {
        if (adInterstitial != null && adInterstitial.isLoaded()) {
            adInterstitial.show();
            MyConfig.adCount = 0;// reset the ads count
            isShowAds = false;// reset the ads value
        } else {
            // With no AdMob ad ready, a new load starts unless one is running, the waiting layer
            // hides, and StartApp is tried. Its listener clears the flag whether or not an ad
            // displays, but resets the count only when one is shown.
            if (!adInterstitial.isLoading())
                adInterstitial.loadAd(new AdRequest.Builder().build());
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
                    MyConfig.adCount = 0;
                    isShowAds = false;
                }
            });
        }
    }

    // Check Network connectivity.
    private boolean internetConnected() {
        // Any network in the CONNECTED state makes this true; a null manager or list gives false.
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

}
