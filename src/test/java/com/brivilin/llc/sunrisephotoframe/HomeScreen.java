/*
 * Test helper that launches the app through its real entry point and returns the main screen's
 * controller, with two ways to let background work finish. start resolves the launch intent from
 * the manifest, runs the splash screen past its delay and builds the activity it started. Tests
 * then call finishBackgroundTasks or idleUntil before checking what that work produced.
 */
package com.brivilin.llc.sunrisephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does: the launcher activity that the manifest names, then the
 * screen that it opens.
 */
public final class HomeScreen {

    @SuppressWarnings("unchecked")
    public static ActivityController<LauncherActivity> start() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(SplashScreenActivity.class, launcher);
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity((Class<SplashScreenActivity>) launcher, launch).setup();

        // Two seconds of looper time covers the splash screen's one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // Returning the controller instead of the activity lets tests recreate or destroy the
        // activity.
        return Robolectric.buildActivity(LauncherActivity.class, next).setup();
    }

    /** Waits for the AsyncTasks started so far, then runs what they handed to the main looper. */
    static void finishBackgroundTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this latch counts down only after every task
        // queued before it; tasks on other executors are not waited for.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about ten seconds, before the final assertion
        // fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
