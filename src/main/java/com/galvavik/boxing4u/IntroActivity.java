/*
 * Splash screen that resets the shared photo number and ad counter, shows a random background from
 * assets and starts both ad SDKs with the StartApp splash turned off. After 4000 ms it replaces
 * itself with MainActivity using a fade, and back presses are ignored until then.
 */
package com.galvavik.boxing4u;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class IntroActivity extends Activity {
	private ImageView img_bgr;
	private Random myRandom = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reset here so the gallery starts at photo 1 on each app launch.
		MyConfig.currPhotoNum = 1;
		setContentView(R.layout.intro);

		// random background image
		img_bgr = findViewById(R.id.img_bgr);

		AssetManager manager = this.getAssets();
		InputStream ims;
		try {
			ims = manager.open("bgr/bgr_"
					+ (myRandom.nextInt(MyConfig.MAX_BGR) + 1) + ".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			img_bgr.setImageBitmap(bitmap);
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The ad counter starts from zero on each launch.
		MyConfig.adCount = 0;
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.disableSplash();

		// display for 4 seconds
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new_intent();
			}
		}, 4000);

	}

	/**
	 * Empty so that back cannot leave the splash; the delayed switch to the main screen still
	 * runs.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * finish is called before startActivity so the splash does not stay in the back stack; the two
	 * animations cross-fade the screens.
	 */
	void new_intent() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		finish();
		startActivity(mainIntent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
