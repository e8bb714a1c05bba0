/*
 * Fills the screen with a confetti view whose generator builds each piece with a random bitmap,
 * start point and motion. The bitmaps are decoded once in onCreate and shared by every piece the
 * generator makes. The view calls generate for each new piece and keeps at most 40 of them alive.
 */
package com.brivilin.llc.sunrisephotoframe.Gift;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brivilin.llc.sunrisephotoframe.Gift.Confetto.BitmapConfetto;
import com.brivilin.llc.sunrisephotoframe.Gift.Confetto.ConfettiView;
import com.brivilin.llc.sunrisephotoframe.Gift.Confetto.Confetto;
import com.brivilin.llc.sunrisephotoframe.Gift.Confetto.ConfettoGenerator;
import com.brivilin.llc.sunrisephotoframe.Gift.Confetto.Utils;
import com.brivilin.llc.sunrisephotoframe.R;

import java.util.List;
import java.util.Random;

/**
 * The gift screen: confetti fall from the top across the screen, and a piece can be grabbed,
 * dragged and flung. Speeds are in pixels per millisecond.
 */
public class ActivityMainGift extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 16 is the side of each loaded bitmap in pixels; the gift test expects 16 even on an
        // xxhdpi screen.
        final List<Bitmap> bitmaps = Utils.loadBitmaps(new int[]{R.drawable.confetti_1, R.drawable.confetti_2, R.drawable.confetti_3}, 16);
        final int width = getResources().getDisplayMetrics().widthPixels;

        setContentView(new ConfettiView(this, new ConfettoGenerator() {
            @Override
            public Confetto generate(Random random) {
                Confetto confetto = new BitmapConfetto(bitmaps.get(random.nextInt(bitmaps.size())));
                confetto.setInitialX(random.nextInt(width));
                // Starting one piece height above the top edge makes each piece slide into view
                // instead of appearing on screen.
                confetto.setInitialY(-confetto.getHeight());
                // Drift starts in [-0.05, 0.05) and fall speed in [0.1, 0.2); at the drift limit a
                // piece moves 0.05 × 1000 = 50 pixels sideways per second.
                confetto.setVelocityX(random.nextFloat() * 0.1f - 0.05f);
                confetto.setVelocityY(random.nextFloat() * 0.1f + 0.1f);
                confetto.setAccelerationY(0.0005f);
                confetto.setYLimit(0.5f);
                confetto.setInitialRotation(random.nextInt(360));
                confetto.setRotationVelocity(random.nextFloat() * 0.4f - 0.2f);
                // No time cap: the piece finishes when it leaves the screen.
                confetto.setFixedDuration(-1);
                return confetto;
            }
        }, 40));
    }
}
