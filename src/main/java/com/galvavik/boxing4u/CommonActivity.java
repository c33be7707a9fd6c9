package com.galvavik.boxing4u;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Text screen of one topic. Its title and text are looked up by names built from
 * MyConfig.txtData, and play opens MyConfig.link.
 */
public class CommonActivity extends Activity {

    private MediaPlayer tick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen restored after its process was killed finds MyConfig empty, so it takes its own.
        if (savedInstanceState != null) {
            MyConfig.txtData = savedInstanceState.getString("txtData");
            MyConfig.link = savedInstanceState.getString("link");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common);
        tick = MediaPlayer.create(this, R.raw.click);

        TextView txt_title = findViewById(R.id.lower_text);
        TextView txt_0 = findViewById(R.id.txt_0);
        txt_title.setText(getString(getResources().getIdentifier(MyConfig.txtData + "_tt", "string", MyConfig.PACKAGE)));
        txt_0.setText(getString(getResources().getIdentifier(MyConfig.txtData + "_t0", "string", MyConfig.PACKAGE)));
        // The introduction has no link, so it has no play.
        if (MyConfig.link.equals("")) findViewById(R.id.ic_play).setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("txtData", MyConfig.txtData);
        outState.putString("link", MyConfig.link);
    }

    @Override
    protected void onDestroy() {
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
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyConfig.link)));
                break;
            default:
                break;
        }
    }
}
