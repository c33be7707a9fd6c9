/*
 * Browses a fixed set of remote wallpaper images numbered 1 to MAX_NUM, one at a time. The buttons
 * change the shared MyConfig.currPhotoNum, and setPicture builds a zero-padded file name from it
 * and starts ImageDownloaderTask, which fetches and decodes the image off the main thread and
 * shows it or an error dialog. keyLock is set by setPicture and cleared when the download ends, so
 * taps are ignored while an image loads. The shown bitmap can be set as wallpaper or saved to a
 * public album. Each loaded picture counts toward the shared ad counter that triggers an
 * interstitial.
 */
package com.galvavik.boxing4u;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class Gallery extends Activity {
	// others
	static final String IMAGE_DIR = "http://wallpapers.example/ma_wall_1/box/";
	/**
	 * Photo numbers run from 1 to MAX_NUM; single steps wrap around, while jumps of 10 and
	 * first/last stop at the ends.
	 */
	static final int MAX_NUM = 122;
	static final String SAVED_DIR = "Boxing 4U";
	/**
	 * Direction codes passed to changePic.
	 */
	static final int FORWARD = 1;
	static final int BACKWARD = 0;
	static final int FORWARD_10 = 3;
	static final int BACKWARD_10 = 2;
	static final int LAST = 4;
	static final int FIRST = 5;
	/**
	 * Dialog ids for showDialog, built in onCreateDialog.
	 */
	static final int SAVE_FILE_DLG = 0;
	static final int SET_WALLPAPER_DLG = 1;
	static final int DB_SERVER_DATA_FAIL = 2;
	/**
	 * Padded number suffix built by setPicture, such as _007.
	 */
	private String s;
	private MediaPlayer tick;
	private String picName;
	/**
	 * Last image downloaded and decoded without error; a failed download leaves the previous one
	 * in place. It is used by setWallpaper and saveFile.
	 */
	private Bitmap mainBitmap;
	/**
	 * True from setPicture until onPostExecute; setPicture, called from onCreate, also gives it
	 * its first value before itemOnClick reads it.
	 */
	private Boolean keyLock;
	private TextView txtNumber;
	private ImageView imgMain;
	private RelativeLayout waitingLayout;
	private RelativeLayout adLoadingLayout;
	private StartAppAd startAppAd = new StartAppAd(this);
	private AdView mAdView;
	private InterstitialAd adInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen restored after its process was killed finds MyConfig empty, so it takes its own.
		if (savedInstanceState != null)
			MyConfig.currPhotoNum = savedInstanceState.getInt("currPhotoNum");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		// assign object
		imgMain = findViewById(R.id.img_main);
		txtNumber = findViewById(R.id.txt_number);
		waitingLayout = findViewById(R.id.lot_loading_pic);
		adLoadingLayout = findViewById(R.id.lot_loading_ad);

		// setting custom font
		TextView txt_title = findViewById(R.id.txt_title);
		txt_title.setTypeface(Typeface.createFromAsset(this.getAssets(),
				"fonts/UTM-Flamenco.ttf"));

		tick = MediaPlayer.create(this, R.raw.click);

		// display new image
		setPicture();

		// smart banner
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		LinearLayout layout = findViewById(R.id.ad_view);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// interstitial AdMob
		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		adInterstitial.loadAd(new AdRequest.Builder().build());
		// Closing the AdMob ad requests the next one, hides the overlay and resets the shared
		// counter.
		adInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				adInterstitial.loadAd(new AdRequest.Builder().build());
				adLoadingLayout.setVisibility(View.INVISIBLE);
				MyConfig.adCount = 0;
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreate restore the photo number after the process was killed.
		outState.putInt("currPhotoNum", MyConfig.currPhotoNum);
	}

	@Override
	protected void onDestroy() {
		// Frees the click sound's player before the activity goes away.
		tick.release();
		super.onDestroy();
	}

	public void itemOnClick(View view) {
		// The click sound plays for every accepted tap, including back, but nothing happens while
		// a picture is loading.
		if (!keyLock) {
			tick.start();
			switch (view.getId()) {
			case R.id.ic_back:
				finish();
				break;
			case R.id.img_left_arrow:
				changePic(BACKWARD);
				break;
			case R.id.img_right_arrow:
				changePic(FORWARD);
				break;
			case R.id.img_like:
				if (setWallpaper())
					showDialog(SET_WALLPAPER_DLG);
				else
					Toast.makeText(this, "Home screen background was not set.", Toast.LENGTH_SHORT).show();
				break;
			case R.id.img_save:
				if (saveFile())
					showDialog(SAVE_FILE_DLG);
				else
					Toast.makeText(this, "This photo was not saved.", Toast.LENGTH_SHORT).show();
				break;
			case R.id.img_more_app:
				this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:SamplePublisher")));
				break;
			case R.id.img_forward:
				changePic(FORWARD_10);
				break;
			case R.id.img_back:
				changePic(BACKWARD_10);
				break;
			case R.id.img_last:
				changePic(LAST);
				break;
			case R.id.img_first:
				changePic(FIRST);
				break;
			}
		}
	}

	/**
	 * Applies mainBitmap as the home screen wallpaper; returns false only when the manager throws
	 * IOException.
	 */
	boolean setWallpaper() {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setBitmap(mainBitmap);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Changes MyConfig.currPhotoNum and reloads. Examples with MAX_NUM 122: FORWARD at 122 gives
	 * 1, BACKWARD at 1 gives 122, BACKWARD_10 at 5 gives -5 and is raised to 1, FORWARD_10 at 118
	 * gives 128 and is lowered to 122.
	 */
	void changePic(int direction) {
		if (!keyLock) {
			switch (direction) {
			case FORWARD:
				MyConfig.currPhotoNum = (MyConfig.currPhotoNum == MAX_NUM ? 1
						: MyConfig.currPhotoNum + 1);
				break;
			case BACKWARD:
				MyConfig.currPhotoNum = (MyConfig.currPhotoNum == 1 ? MAX_NUM
						: MyConfig.currPhotoNum - 1);
				break;
			case BACKWARD_10:
				// The jump, first and last cases return early when already at that end, so no
				// download or ad count happens.
				if (MyConfig.currPhotoNum == 1)
					return;
				else {
					MyConfig.currPhotoNum -= 10;
					if (MyConfig.currPhotoNum < 1)
						MyConfig.currPhotoNum = 1;
				}
				break;
			case FORWARD_10:
				if (MyConfig.currPhotoNum == MAX_NUM)
					return;
				else {
					MyConfig.currPhotoNum += 10;
					if (MyConfig.currPhotoNum > MAX_NUM)
						MyConfig.currPhotoNum = MAX_NUM;
				}
				break;
			case FIRST:
				if (MyConfig.currPhotoNum == 1)
					return;
				else
					MyConfig.currPhotoNum = 1;
				break;
			case LAST:
				if (MyConfig.currPhotoNum == MAX_NUM)
					return;
				else
					MyConfig.currPhotoNum = MAX_NUM;
				break;
			}

			setPicture();
		}
	}

	/**
	 * Writes mainBitmap as a JPEG at quality 100 into the public Pictures directory under the
	 * album SAVED_DIR, named by the current time in yyyyMMdd_HHmmss form. Any exception returns
	 * false.
	 */
	boolean saveFile() {
		File storedFile;
		File albumDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				+ "/" + SAVED_DIR + "/");
		// If the directory cannot be made, the later file creation throws and the method returns
		// false.
		if (!albumDir.exists())
			albumDir.mkdirs();

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(System.currentTimeMillis()) + ".jpg";
		// Two saves within the same second get the same name, and the second write replaces the
		// first file.
		storedFile = new File(albumDir.getAbsolutePath() + "/" + timeStamp);
		try {
			storedFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(storedFile);
			mainBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();

			// update new Photo to Gallery
			MediaScannerConnection.scanFile(getBaseContext(),
					new String[] { storedFile.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Builds each dialog by id. The two success dialogs only close themselves, while the
	 * connection error dialog's button finishes the whole activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (id) {
		case SAVE_FILE_DLG:
			builder.setMessage("\nThis photo was saved in " + SAVED_DIR
					+ " album.\n");
			builder.setTitle("Success");
			builder.setIcon(R.drawable.ico_success);
			builder.setCancelable(false);
			builder.setPositiveButton("Back",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			// Create the AlertDialog object
			dialog = builder.create();
			break;

		case SET_WALLPAPER_DLG:
			builder.setMessage("\nHome screen background was set.\n");
			builder.setTitle("Success");
			builder.setIcon(R.drawable.ico_success);
			builder.setCancelable(false);
			builder.setPositiveButton("Back",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			// Create the AlertDialog object
			dialog = builder.create();
			break;

		case DB_SERVER_DATA_FAIL:
			builder.setMessage(
					"\nCannot connect to server.\n"
							+ "Please check Internet connection and try again.\n")
					.setTitle("Connection error").setCancelable(false)
					.setIcon(R.drawable.ico_error)
					.setNegativeButton("Back", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Gallery.this.finish();
						}
					});
			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * Shows the number label and loading overlay, builds the file name and starts the download.
	 * Padding examples: 7 gives box_007.jpg, 45 gives box_045.jpg and 122 gives box_122.jpg.
	 */
	void setPicture() {
		keyLock = true;
		txtNumber.setText(MyConfig.currPhotoNum + " of " + MAX_NUM);
		waitingLayout.setVisibility(View.VISIBLE);

		if (MyConfig.currPhotoNum < 10)
			s = "_00" + MyConfig.currPhotoNum;
		else if (MyConfig.currPhotoNum < 100)
			s = "_0" + MyConfig.currPhotoNum;
		else
			s = "_" + MyConfig.currPhotoNum;

		picName = "box" + s + ".jpg";

		// The task reads picName when it runs, so picName must be set before this call.
		new ImageDownloaderTask().execute();

		// show interstitial ads once the counter has passed 8
		if (MyConfig.adCount++ > MyConfig.MAX_ADS_COUNT) {
			adLoadingLayout.setVisibility(View.VISIBLE);
			// The overlay appears at once and the ad follows after ADS_WAITING_TIME. Because the
			// counter is only reset by an ad closing or being displayed, each picture loaded after
			// the threshold schedules another ad until that happens.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					showInterstitial();
				}
			}, MyConfig.ADS_WAITING_TIME);
		}
	}

	/**
	 * Uses the AdMob interstitial if loaded. Otherwise it requests a new load unless one is
	 * running, hides the overlay and shows a StartApp ad, and the counter resets only if that ad
	 * is actually displayed.
	 */
	private void showInterstitial() {
		if (adInterstitial != null && adInterstitial.isLoaded()) {
			adInterstitial.show();
		} else {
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
				}

				@Override
				public void adClicked(Ad ad) {
				}

				@Override
				public void adNotDisplayed(Ad ad) {
				}
			});
		}
	}

	/**
	 * Runs the download for the current picName; the execute parameters are not used.
	 */
	class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Whatever the outcome, the overlay is hidden and keyLock released. A null result
			// brings up the connection error dialog instead of changing the shown image.
			waitingLayout.setVisibility(View.INVISIBLE);
			if (result != null) {
				mainBitmap = result;
				imgMain.setImageBitmap(result);
			} else {
				showDialog(DB_SERVER_DATA_FAIL);
			}
			keyLock = false;
		}

		/**
		 * Returns null for a non-200 status, a missing entity or any exception, which also aborts
		 * the request. decodeStream itself may return null for data it cannot decode. The stream
		 * is closed and the entity consumed before returning, and the client is closed in every
		 * case.
		 */
		Bitmap downloadBitmap() {
			final AndroidHttpClient client = AndroidHttpClient
					.newInstance("Android");
			final HttpGet getRequest = new HttpGet(IMAGE_DIR + picName);
			try {
				HttpResponse response = client.execute(getRequest);
				final int statusCode = response.getStatusLine()
						.getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					return null;
				}

				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						inputStream = entity.getContent();
						return BitmapFactory.decodeStream(inputStream);
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			} catch (Exception e) {
				getRequest.abort();
			} finally {
				if (client != null) {
					client.close();
				}
			}

			return null;
		}
	}
}
