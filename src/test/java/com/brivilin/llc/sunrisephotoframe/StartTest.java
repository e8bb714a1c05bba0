/*
 * Robolectric test of app start: HomeScreen.start() yields the LauncherActivity, after which
 * SplashScreenActivity.context must be set, nine home controls must be visible, and the banner
 * container must hold an AdView as its first child.
 */
package com.brivilin.llc.sunrisephotoframe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start: the launcher intent opens the splash, which leads to the home screen. Also its banner. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentLeadsThroughSplashToHomeScreen() throws Exception {
        LauncherActivity home = HomeScreen.start().get();

        assertNotNull(SplashScreenActivity.context);
        for (int id : new int[]{R.id.home_cam, R.id.home_gal, R.id.home_more, R.id.home_rate, R.id.gift, R.id.privacy,
                R.id.ad11, R.id.ad21, R.id.ad31}) {
            View control = home.findViewById(id);
            // isShown is false when the view or any of its ancestors is not VISIBLE, so a hidden
            // parent layout fails this check too; an id missing from the layout fails with a
            // NullPointerException here.
            assertTrue(control.isShown());
        }
        LinearLayout banner = home.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
