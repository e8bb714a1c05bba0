/*
 * Must run before any screen that loads confetti bitmaps, because it sets the static context those
 * loaders read; a one-second handler callback then hands over to the main screen.
 */
package com.brivilin.llc.sunrisephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The launcher activity: shows the app's name for a moment, then opens LauncherActivity.
 */
public class SplashScreenActivity extends Activity {

    /**
     * The application context, read by Gift/Confetto/Utils to load bitmaps.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives this activity, so keeping it in a static field does not
        // keep the splash screen alive.
        context = getApplicationContext();

        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setGravity(Gravity.CENTER);
        setContentView(title);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, LauncherActivity.class));
                // Finishing takes the splash screen off the back stack, so pressing back on the
                // main screen does not return here.
                finish();
            }
        }, 1000);
    }
}
