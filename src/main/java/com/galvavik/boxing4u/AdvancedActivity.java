/*
 * Shows a screen of link buttons over a randomly picked background from assets, opening an
 * external link for each tapped button and sometimes following it with a full-screen ad. Taps
 * arrive in itemOnClick, which either calls toSubScreen at once or, when the shared
 * MyConfig.adCount has passed MyConfig.MAX_ADS_COUNT and a network is up, sets isShowAds, shows a
 * loading overlay and calls toSubScreen after MyConfig.ADS_WAITING_TIME. toSubScreen opens the
 * link and then calls showInterstitial only if isShowAds is set. An AdMob interstitial is used
 * when loaded, with a StartApp ad as fallback, and the ad callbacks reset the shared counter and
 * clear the flag.
 */
package com.galvavik.boxing4u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AdvancedActivity extends Activity {
	private InterstitialAd adInterstitial;
	private RelativeLayout adLoadingLayout;
	private MediaPlayer tick;
	private String pic;
	private int resID;
	/**
	 * Fallback ad shown by showInterstitial when the AdMob interstitial has nothing loaded.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set by itemOnClick before the delayed navigation and read by toSubScreen; cleared when the
	 * AdMob ad closes or the StartApp ad reports displayed or not displayed.
	 */
	private Boolean isShowAds = false;
	private Random myRandom = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advanced);

		// setting custom font
		TextView txt_title = findViewById(R.id.upper_text);
		txt_title.setTypeface(Typeface.createFromAsset(this.getAssets(),
				"fonts/UTM-Flamenco.ttf"));

		adLoadingLayout = findViewById(R.id.lot_loading_ad);
		tick = MediaPlayer.create(this, R.raw.click);

		// random background image
		ImageView img_bgr = findViewById(R.id.img_bgr);
		// nextInt(MAX_BGR) + 1 gives 1..64, so the asset is one of bgr/bgr_1.jpg to bgr/bgr_64.jpg. If
		// it cannot be opened, the layout's own background stays.
		pic = "bgr/bgr_" + (myRandom.nextInt(MyConfig.MAX_BGR) + 1) + ".jpg";
		AssetManager manager = this.getAssets();
		InputStream ims;
		try {
			ims = manager.open(pic);
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			img_bgr.setImageBitmap(bitmap);
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// smart banner
		if (internetConnected()) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			LinearLayout layout = findViewById(R.id.ad_view);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// interstitial AdMob
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		adInterstitial.loadAd(new AdRequest.Builder().build());
		adInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				adInterstitial.loadAd(new AdRequest.Builder().build());
				adLoadingLayout.setVisibility(View.INVISIBLE);
				MyConfig.adCount = 0;
				isShowAds = false;
			}
		});
	}

	/**
	 * Takes the tapped view: the back icon closes the screen and any other view is treated as a
	 * link button whose id names its target.
	 */
	public void itemOnClick(final View view) {
		if (view.getId() == R.id.ic_back) {
			finish();
		} else {
			// The post-increment compares the old count and then adds one, even when offline. For
			// example, with a limit of 2, taps at counts 0, 1 and 2 skip the ad and the fourth tap
			// shows it, until a callback resets the count.
			if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT && internetConnected()) {
				// show ads
				isShowAds = true;
				adLoadingLayout.setVisibility(View.VISIBLE);
				// The overlay stays up for ADS_WAITING_TIME before the link opens; the view is
				// final so the delayed runnable can read its id.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						toSubScreen(view.getId());
					}
				}, MyConfig.ADS_WAITING_TIME);
			} else {
				// skip ads
				toSubScreen(view.getId());
			}
		}
	}

	/**
	 * Builds a string resource name from the view's entry name plus "_link"; for example, a view
	 * with entry name btn_x needs a string btn_x_link in MyConfig.PACKAGE. That string's text is
	 * parsed as a URI and opened with ACTION_VIEW, so every link button needs a matching string.
	 */
	public void toSubScreen(int id) {
		tick.start();
		resID = this.getResources().getIdentifier(
				this.getResources().getResourceEntryName(id) + "_link",
				"string", MyConfig.PACKAGE);
		this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getString(resID))));

		// The ad comes after the external activity has started, so it is only shown after the link
		// has been launched.
		if (isShowAds) {
			showInterstitial();
		}
	}

	private void showInterstitial() {
		if (adInterstitial != null && adInterstitial.isLoaded()) {
			adInterstitial.show();
		} else {
			// AdMob has nothing ready, so a load is requested unless one is already running, and a
			// StartApp ad is shown instead. The counter resets only if that ad is actually
			// displayed; the flag clears either way.
			if (!adInterstitial.isLoading()) {
				adInterstitial.loadAd(new AdRequest.Builder().build());
			}
			adLoadingLayout.setVisibility(View.INVISIBLE);
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
				}

				@Override
				public void adDisplayed(Ad ad) {
					MyConfig.adCount = 0;
					isShowAds = false;
				}

				@Override
				public void adClicked(Ad ad) {
				}

				@Override
				public void adNotDisplayed(Ad ad) {
					isShowAds = false;
				}
			});

		}
	}

	/**
	 * Scans every network the ConnectivityManager reports and stops at the first in state
	 * CONNECTED; returns false when the service or the list is missing.
	 */
	private boolean internetConnected() {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo network_info[] = connManager.getAllNetworkInfo();
			if (network_info != null) {
				int i = 0;
				while (i < network_info.length && !result) {
					if (network_info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
					}
					i++;
				}
			}
		}
		return result;
	}
}
