/*
 * Calls Confetto's timing helpers directly, checking when a piece reaches its velocity limit and
 * when it leaves its bounds. It also checks when update reports a piece as finished.
 */
package com.brivilin.llc.sunrisephotoframe.Gift.Confetto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfettoTest {

    @Test
    public void timingRules() {
        // Time to reach the velocity limit: none without one, truncated, 0 when accelerating away,
        // and without acceleration at once when the limit is below the velocity, else never.
        assertNull(Confetto.timeToLimit(null, 0f, 0.01f));
        // Going from 0 to 0.5 at 0.01 per ms takes 0.5 / 0.01 = 50 ms.
        assertEquals(Long.valueOf(50), Confetto.timeToLimit(0.5f, 0f, 0.01f));
        assertEquals(Long.valueOf(0), Confetto.timeToLimit(-0.5f, 0f, 0.01f));
        assertEquals(Long.valueOf(0), Confetto.timeToLimit(0.1f, 0.2f, 0f));
        assertNull(Confetto.timeToLimit(0.3f, 0.2f, 0f));

        // Time to leave the bounds: free fall of 100 takes 316; with the limit 0.2 reached at 100,
        // after 10, the other 90 take 450 more; at a constant speed up it is the lower bound that
        // counts; standing still never leaves.
        assertEquals(316, Confetto.timeToBoundary(0, 0, 0.002f, null, null, -10, 100));
        // As above, √(2 × 100 / 0.002) ≈ 316.2 is truncated to 316; here 0.5 × 0.002 × 100² = 10
        // pixels pass before the limit, and the delta of 1 absorbs rounding.
        assertEquals(550, Confetto.timeToBoundary(0, 0, 0.002f, 100L, 0.2f, -10, 100), 1);
        // Moving up at 0.2 px/ms from 0 reaches the lower bound -10 after 10 / 0.2 = 50 ms.
        assertEquals(50, Confetto.timeToBoundary(0, -0.2f, 0, null, null, -10, 100));
        // A boundary that is never reached is reported as Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, Confetto.timeToBoundary(0, 0, 0, null, null, -10, 100));

        // A piece that stays in its bounds finishes at its fixed duration; a new one has 0.
        Rect bounds = new Rect(0, 0, 100, 100);
        Confetto piece = new BitmapConfetto(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        piece.setFixedDuration(1000);
        piece.setBounds(bounds);
        assertTrue(piece.update(999));
        // The piece never moves, so only the fixed duration ends it: it is still running at 999
        // and done at exactly 1000.
        assertFalse(piece.update(1000));
        Confetto fresh = new BitmapConfetto(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        fresh.setBounds(bounds);
        // update(0) already returns false here, which is why generated pieces set their duration
        // explicitly, as the gift screen does with -1.
        assertFalse(fresh.update(0));
    }
}
