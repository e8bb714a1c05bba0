/*
 * Checks the exit flow: back on the home screen starts the exit screen for a result, and the
 * result code it sets decides whether the home screen stays, opens the app's market listing or
 * finishes. Each answer is played out by building the exit screen from the intent the home screen
 * started, then feeding its result code and intent back.
 */
package com.brivilin.llc.sunrisephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.android.support.exitpage.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Back opens the exit screen; its answer closes the app, opens the listing, or stays. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void exitScreenAnswerDecidesWhatHappens() throws Exception {
        LauncherActivity home = HomeScreen.start().get();

        assertEquals(Activity.RESULT_CANCELED, answer(home, null));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        assertEquals(39999, answer(home, "Rate"));
        assertEquals("market://details?id=com.brivilin.llc.sunrisephotoframe", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        // Exit is checked last because it finishes the home screen, which the earlier answers need
        // to keep running.
        assertEquals(29999, answer(home, "Exit"));
        assertTrue(home.isFinishing());
    }

    /** Presses back, taps the exit screen's button of that text (none: back there too), hands its result on. */
    private static int answer(LauncherActivity home, String button) {
        home.onBackPressed();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(19999, started.requestCode);
        // The same intent is also queued as a plain start; taking it here keeps callers from
        // reading it as the next started activity.
        assertEquals(started.intent, shadowOf(home).getNextStartedActivity());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
        if (button == null) {
            exit.onBackPressed();
        } else {
            ArrayList<View> found = new ArrayList<>();
            exit.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                // Only buttons are clicked, since text views on the exit screen may contain the
                // same text.
                if (view instanceof Button) view.performClick();
            }
        }
        int code = shadowOf(exit).getResultCode();
        shadowOf(home).receiveResult(started.intent, code, shadowOf(exit).getResultIntent());
        return code;
    }
}
