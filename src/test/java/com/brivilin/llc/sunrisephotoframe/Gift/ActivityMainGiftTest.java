package com.brivilin.llc.sunrisephotoframe.Gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivilin.llc.sunrisephotoframe.HomeScreen;
import com.brivilin.llc.sunrisephotoframe.LauncherActivity;
import com.brivilin.llc.sunrisephotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The gift button opens falling confetti; a piece can be grabbed, dragged and flung. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainGiftTest {

    private View confetti;

    @Before
    public void openGiftScreen() throws Exception {
        // The confetti animate without end: frames come with the looper's clock, not all at once.
        ShadowChoreographer.setPaused(true);
        LauncherActivity home = HomeScreen.start().get();
        // The interstitial stand-in never loads, so the gift screen opens at once.
        home.findViewById(R.id.gift).performClick();
        Intent gift = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityMainGift.class.getName(), gift.getComponent().getClassName());
        ActivityMainGift screen = Robolectric.buildActivity(ActivityMainGift.class, gift).setup().get();
        confetti = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        advance(300);
    }

    @Test
    public void confettiAreDrawnAndFallAsTimePasses() {
        List<PointF> first = draw();
        assertFalse(first.isEmpty());

        advance(300);
        List<PointF> later = draw();
        assertTrue(later.size() > first.size());
        assertTrue(later.get(0).y > first.get(0).y + 20);
    }

    @Test
    public void grabbedPieceFollowsFingerAndMovesOnFromRelease() {
        List<PointF> pieces = draw();
        // The last drawn piece is on top, so a touch on its centre grabs it.
        int index = pieces.size() - 1;
        PointF grabbed = pieces.get(index);
        long down = SystemClock.uptimeMillis();
        assertTrue(touch(down, MotionEvent.ACTION_DOWN, grabbed.x, grabbed.y));
        touch(down + 50, MotionEvent.ACTION_MOVE, grabbed.x + 60, grabbed.y + 40);

        advance(200);
        PointF held = draw().get(index);
        assertEquals(grabbed.x + 60, held.x, 0.5f);
        assertEquals(grabbed.y + 40, held.y, 0.5f);

        touch(SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, held.x, held.y);
        advance(200);
        PointF flung = draw().get(index);
        assertTrue(flung.y > held.y);
        assertTrue(flung.x > held.x - 0.5f);
    }

    private boolean touch(long time, int action, float x, float y) {
        return confetti.dispatchTouchEvent(MotionEvent.obtain(time - 50, time, action, x, y, 0));
    }

    private static void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Draws the confetti and returns the centre of each piece, in drawing order. */
    private List<PointF> draw() {
        final List<PointF> centres = new ArrayList<>();
        confetti.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                matrix.mapPoints(centre);
                centres.add(new PointF(centre[0], centre[1]));
            }
        });
        return centres;
    }
}
