/*
 * Opens the gift screen from the home screen and examines its confetti view by drawing it onto a
 * Canvas that records each drawBitmap call instead of painting. With the choreographer paused,
 * animation frames only run when the test advances the main looper, 16 ms at a time. The recorded
 * matrices give each piece's centre, which the tests use to check falling, dragging and size.
 */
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
import org.robolectric.annotation.Config;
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
        // The first child of the content root is the ConfettiView that the gift screen set as its
        // content.
        confetti = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // advance works in 16 ms steps, so 300 becomes 19 steps, or 304 ms: enough for three or
        // four pieces to spawn 100 ms apart.
        advance(300);
    }

    @Test
    public void confettiAreDrawnAndFallAsTimePasses() {
        List<PointF> first = draw();
        assertFalse(first.isEmpty());

        advance(300);
        List<PointF> later = draw();
        assertTrue(later.size() > first.size());
        // The lowest centre belongs to an early piece falling at 0.1 px/ms or more; 304 ms more
        // moves it at least 30 pixels, above the 20 required.
        assertTrue(lowest(later) > lowest(first) + 20);
    }

    @Test
    public void grabbedPieceFollowsFingerAndMovesOnFromRelease() {
        List<PointF> pieces = draw();
        // The last drawn piece is on top, so a touch on its centre grabs it.
        PointF grabbed = pieces.get(pieces.size() - 1);
        long down = SystemClock.uptimeMillis();
        // dispatchTouchEvent returns what onTouchEvent returns, so the down reports true only when
        // a piece accepted the drag.
        assertTrue(touch(down, MotionEvent.ACTION_DOWN, grabbed.x, grabbed.y));
        PointF finger = new PointF(grabbed.x + 60, grabbed.y + 40);
        touch(down + 50, MotionEvent.ACTION_MOVE, finger.x, finger.y);

        advance(200);
        // 208 ms of frames pass while the finger holds still, and the piece must not have fallen
        // away from under it.
        assertTrue(drawnAt(finger));

        // Released, it starts again from there on the next frame, then moves on.
        touch(SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, finger.x, finger.y);
        advance(16);
        assertTrue(drawnAt(finger));
        advance(100);
        // 112 ms later, the piece must be more than half a pixel away from the release point.
        assertFalse(drawnAt(finger));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void piecesAreDrawnAtTheSizeAskedOnAnyScreen() {
        final List<Integer> sides = new ArrayList<>();
        confetti.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                // Each drawn bitmap is recorded by its sides; a bitmap scaled for xxhdpi density
                // would be 48 pixels instead of 16.
                sides.add(bitmap.getWidth());
                sides.add(bitmap.getHeight());
            }
        });
        assertFalse(sides.isEmpty());
        for (int side : sides) assertEquals(16, side);
    }

    /** Whether a piece is drawn with its centre at the point, give or take half a pixel. */
    private boolean drawnAt(PointF point) {
        for (PointF piece : draw()) {
            if (Math.abs(piece.x - point.x) < 0.5f && Math.abs(piece.y - point.y) < 0.5f) return true;
        }
        return false;
    }

    private static float lowest(List<PointF> pieces) {
        float lowest = Float.NEGATIVE_INFINITY;
        // Screen y grows downward, so the largest y marks the lowest piece; an empty list gives
        // negative infinity.
        for (PointF piece : pieces) lowest = Math.max(lowest, piece.y);
        return lowest;
    }

    private boolean touch(long time, int action, float x, float y) {
        return confetti.dispatchTouchEvent(MotionEvent.obtain(time - 50, time, action, x, y, 0));
    }

    private static void advance(long millis) {
        // Stepping 16 ms at a time lets each animation frame run in turn, instead of one idle
        // covering the whole span.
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
                // Mapping the bitmap's centre through the drawing matrix gives the centre on
                // screen, which does not change with rotation because pieces turn about their
                // centre.
                matrix.mapPoints(centre);
                centres.add(new PointF(centre[0], centre[1]));
            }
        });
        return centres;
    }
}
