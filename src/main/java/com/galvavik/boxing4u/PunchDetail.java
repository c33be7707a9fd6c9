/*
 * Shows one punch's detail page, keyed by MyConfig.txtData. MainActivity sets that key to the
 * tapped button's entry name, and onSaveInstanceState keeps it for a restored screen. onCreate
 * turns the key into string resource names with fixed suffixes, fills the title, the instruction
 * and two head/detail pairs, stores the video link in MyConfig.link, loads two pictures from
 * assets and adds a banner when a network is up. The play button then opens that link.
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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class PunchDetail extends Activity {

    private MediaPlayer tick;
	private String s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen restored after its process was killed finds MyConfig empty, so it takes its own.
		if (savedInstanceState != null) MyConfig.txtData = savedInstanceState.getString("txtData");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.punch_detail);
        tick = MediaPlayer.create(this, R.raw.click);
		
		//set title
		TextView txt_title = findViewById(R.id.lower_text);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/UTM-Flamenco.ttf");                                   
		txt_title.setTypeface(type);
		
		TextView txt_0 = findViewById(R.id.txt_0);		
		TextView txt_10 = findViewById(R.id.txt_1_head);
		TextView txt_11 = findViewById(R.id.txt_1_detail);
		TextView txt_20 = findViewById(R.id.txt_2_head);
		TextView txt_21 = findViewById(R.id.txt_2_detail);
		
		ImageView pic_1 = findViewById(R.id.pic_1);
		ImageView pic_2 = findViewById(R.id.pic_2);

		// get name of text
		int resID = getResources().getIdentifier(MyConfig.txtData+"_t0", "string", MyConfig.PACKAGE);
		// Names are built as key plus suffix, so the key punch_2 reads punch_2_t0. getIdentifier
		// gives 0 for a name that doesn't exist, and getString then throws, so every suffix used
		// here must exist for each key.
		s = getString(resID);
		// An empty instruction string hides its view with GONE, so it takes no space in the
		// layout.
		if (s.equals("")){ 
			txt_0.setVisibility(View.GONE);    // hide instruction
		}else{
			txt_0.setText(s);}
		
		txt_10.setText(getString(getResources().getIdentifier(MyConfig.txtData+"_t10", "string", MyConfig.PACKAGE)));
		txt_11.setText(getString(getResources().getIdentifier(MyConfig.txtData+"_t11", "string", MyConfig.PACKAGE)));
		txt_20.setText(getString(getResources().getIdentifier(MyConfig.txtData+"_t20", "string", MyConfig.PACKAGE)));
		txt_21.setText(getString(getResources().getIdentifier(MyConfig.txtData+"_t21", "string", MyConfig.PACKAGE)));	
		txt_title.setText(getString(getResources().getIdentifier( MyConfig.txtData+"_tt", "string", MyConfig.PACKAGE)));
		// get name of link
		MyConfig.link = getString(getResources().getIdentifier(MyConfig.txtData+"_link", "string", MyConfig.PACKAGE)); 
		// get image 1
		AssetManager assetManager = getAssets();
		InputStream ims = null;
		try {
			// Picture names join the key and a digit, so the key punch_2 opens pic/punch_21.jpg
			// and pic/punch_22.jpg. A missing file only logs the stack trace and leaves that view
			// as the layout set it.
			ims = assetManager.open("pic/" + MyConfig.txtData+ "1" + ".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			pic_1.setImageBitmap(bitmap);
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//get image 2
		try {
			ims = assetManager.open("pic/" + MyConfig.txtData+"2" + ".jpg");
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			pic_2.setImageBitmap(bitmap);
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

        if (internetConnected()){
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(MyConfig.ADMOB_UNIT_ID_BANNER);
            LinearLayout layout = findViewById(R.id.ad_view);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the key that onCreate reads back when the screen is recreated from a saved state.
		outState.putString("txtData", MyConfig.txtData);
	}

	@Override
	protected void onDestroy() {
		// The click player is freed when the screen goes away; each onCreate creates a new one.
		tick.release();
		super.onDestroy();
	}
	
	public void itemOnClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			finish();
			break;
		case R.id.ic_play:
            tick.start();
			// Opens whatever MyConfig.link holds. onCreate set it from the key's _link string, but
			// it is a shared static field that other screens also write.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.link)));	
			break;
		default:
			break;
		}
	}


    // Check Network connectivity.
    private boolean internetConnected()
    {
        // Returns true when any network reports CONNECTED; otherwise false, including when the
        // manager or its list is null.
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }
}
