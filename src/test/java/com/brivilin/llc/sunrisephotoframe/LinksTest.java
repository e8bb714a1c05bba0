/*
 * Clicks the home screen's link buttons and checks the view intents they start; the open helper
 * returns the data string of the intent each click started.
 */
package com.brivilin.llc.sunrisephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** More apps, rate and privacy open their links; rate shows a toast when nothing can. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void moreAppsRateAndPrivacyOpenTheirLinks() throws Exception {
        LauncherActivity home = HomeScreen.start().get();

        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", open(home, R.id.home_more));
        assertEquals("https://play.google.com/store/apps/details?id=com.brivilin.llc.sunrisephotoframe", open(home, R.id.home_rate));
        assertEquals(home.getString(R.string.privacy_policy), open(home, R.id.privacy));
    }

    @Test
    public void rateShowsToastWhenNoAppCanOpenTheListing() throws Exception {
        LauncherActivity home = HomeScreen.start().get();
        // With activity checking on, the shadow application starts only intents that some
        // registered activity resolves, so the listing link finds no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        home.findViewById(R.id.home_rate).performClick();

        // Nothing is recorded as started, and the home screen is expected to show a toast instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    private static String open(LauncherActivity home, int control) {
        home.findViewById(control).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Each link must be a plain view action, not an explicit intent to a component.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
