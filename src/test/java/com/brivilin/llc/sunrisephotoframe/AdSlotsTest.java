/*
 * Drives the home screen's three cross-promotion slots against a local HTTP server that serves
 * files from a temporary folder. Each test writes the ad list the server will return, starts the
 * app through HomeScreen, and waits for the background loading to end. It then checks each slot's
 * name, icon and click target. One test serves two apps for three slots, and the other serves a
 * body that is not JSON.
 */
package com.brivilin.llc.sunrisephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

/** Cross-promotion slots, filled from the stand-in ad server that ads.example points to. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The ad list is a static field, so it is emptied before each test to keep one test's ads
        // out of the next.
        LauncherActivity.adItems = new JSONArray();
        // Files in the temporary folder are served on port 80; the tests write into that folder
        // before starting the app, so the first request already finds them.
        server = AdServer.start(data.getRoot(), 80);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void slotsShowServedAppsAndOpenTheirListings() throws Exception {
        write("photoframe.json", "{\"result\": ["
                + "{\"app_name\": \"First\", \"pkg_name\": \"com.example.first\", \"icon_url\": \"http://ads.example/icon1.png\"},"
                + "{\"app_name\": \"Second\", \"pkg_name\": \"com.example.second\", \"icon_url\": \"http://ads.example/icon2.png\"}]}");
        for (String icon : new String[]{"icon1.png", "icon2.png"}) {
            // The icons are copied from the stubs folder, relative to the working directory, so
            // the icon URLs in the list resolve to real files.
            Files.copy(Paths.get("stubs/adserver", icon), new File(data.getRoot(), icon).toPath());
        }
        final LauncherActivity home = HomeScreen.start().get();
        final int[] icons = {R.id.ad1, R.id.ad2, R.id.ad3};
        // Icons arrive from other threads, so the looper runs until all three slots have a
        // drawable.
        HomeScreen.idleUntil(() -> Arrays.stream(icons).allMatch(id -> ((ImageView) home.findViewById(id)).getDrawable() != null));

        int[] names = {R.id.app_name1, R.id.app_name2, R.id.app_name3};
        int[] slots = {R.id.ad11, R.id.ad21, R.id.ad31};
        List<String> apps = Arrays.asList("First", "Second");
        // With two apps and three slots, one app fills more than one slot, so each slot only has
        // to show one of the served names and open that app's listing.
        for (int i = 0; i < 3; i++) {
            String name = ((TextView) home.findViewById(names[i])).getText().toString();
            assertTrue(name, apps.contains(name));
            home.findViewById(slots[i]).performClick();
            Intent listing = shadowOf(home).getNextStartedActivity();
            // The expected listing is built from the shown name, so a slot showing "First" must
            // open com.example.first.
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + name.toLowerCase(),
                    listing.getDataString());
        }
    }

    @Test
    public void bodyThatIsNotJsonLeavesSlotsAsLaidOut() throws Exception {
        write("photoframe.json", "<html>down for maintenance</html>");
        LauncherActivity home = HomeScreen.start().get();
        // There is no visible change to wait for here, so the test waits for the background tasks
        // to end and then checks that the slots keep their layout defaults.
        HomeScreen.finishBackgroundTasks();

        assertEquals("App", ((TextView) home.findViewById(R.id.app_name1)).getText().toString());
        assertNull(((ImageView) home.findViewById(R.id.ad1)).getDrawable());
        home.findViewById(R.id.ad11).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(data.getRoot(), name).toPath(), text.getBytes("UTF-8"));
    }
}
