/*
 * Exercises the home screen's photo intake paths from start to finish. Gallery and camera clicks
 * must start picker and capture intents for results, with request codes 1 and 2. Each test then
 * acts as the other app, supplying bytes through the content resolver, and follows the path handed
 * to FrameActivity to a file whose bytes must match. Other tests cover the home screen being
 * recreated during a capture, deletion of the temp file on destroy, and the permission requests
 * and explanation dialog.
 */
package com.brivilin.llc.sunrisephotoframe;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.brivilin.llc.sunrisephotoframe.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** Camera and gallery bring a photo into the frame editor; the permission paths; clean-up. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Bytes 0 to 2499 cast to byte repeat the pattern 0 to 255, so any truncated, shifted or
     * altered copy fails the comparison.
     */
    private final byte[] photo = new byte[2500];

    {
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) i;
    }

    @Test
    public void galleryPickArrivesInFileThatFrameEditorGets() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        LauncherActivity home = HomeScreen.start().get();

        // The path given to the frame editor must hold exactly the picked bytes, so the gallery
        // image has to be copied into a file, not just referenced.
        assertArrayEquals(photo, Files.readAllBytes(new File(pickFromGallery(home)).toPath()));
    }

    @Test
    public void cameraWritesThroughProviderIntoFileThatFrameEditorGets() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        LauncherActivity home = HomeScreen.start().get();

        // The camera is pointed at the provider's URI, so its bytes reach the temp file only
        // through openFile.
        assertArrayEquals(photo, takePhoto(home, openCamera(home)));
    }

    @Test
    public void cameraPhotoReachesFrameEditorAfterHomeScreenIsRecreated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
        ActivityController<LauncherActivity> controller = HomeScreen.start();
        ShadowActivity.IntentForResult capture = openCamera(controller.get());

        // Android may destroy the home screen while the camera app is open.
        controller.recreate();

        // The new activity receives the result for an intent the old one started, so the photo's
        // destination must survive recreation instead of living only in the old instance.
        assertArrayEquals(photo, takePhoto(controller.get(), capture));
    }

    @Test
    public void tempFileIsDeletedOnDestroy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        ActivityController<LauncherActivity> controller = HomeScreen.start();
        File temp = new File(pickFromGallery(controller.get()));

        controller.pause().stop().destroy();

        // The gallery copy exists only until the home screen is destroyed.
        assertFalse(temp.exists());
    }

    @Test
    public void missingPermissionsAreRequestedOrExplained() throws Exception {
        LauncherActivity home = HomeScreen.start().get();

        // Each case has its own request code: 112 for the gallery, 113 for the camera when both
        // permissions are missing, and 111 for the camera when only the camera permission is
        // missing.
        home.findViewById(R.id.home_gal).performClick();
        assertRequested(home, 112, READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.home_cam).performClick();
        assertRequested(home, 113, READ_EXTERNAL_STORAGE, CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.home_cam).performClick();
        assertRequested(home, 111, CAMERA);

        // After a denial the dialog explains instead: Cancel closes it, Settings opens the app's details.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        home.findViewById(R.id.home_cam).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_permission_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        // The read permission is revoked again so the gallery path also takes its explanation
        // branch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        home.findViewById(R.id.home_gal).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Earlier starts are cleared so that the next started activity read below is the settings
        // screen.
        shadowOf(home).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brivilin.llc.sunrisephotoframe", settings.getDataString());
    }

    /** Picks the test photo in the gallery and returns the path that the frame editor is given. */
    private String pickFromGallery(LauncherActivity home) {
        home.findViewById(R.id.home_gal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI serves the test bytes through the shadow content resolver, as a media
        // provider would.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        // The result carries the URI as its data, the way a picker app returns it.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return frameEditorPath(home);
    }

    private static ShadowActivity.IntentForResult openCamera(LauncherActivity home) {
        home.findViewById(R.id.home_cam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        assertEquals(InternalStorageContentProvider.CONTENT_URI, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        return capture;
    }

    /** A camera app writes its photo where it was told to; returns what the frame editor gets. */
    private byte[] takePhoto(LauncherActivity home, ShadowActivity.IntentForResult capture) throws Exception {
        // The output stream is opened through the content resolver, so for the provider's URI the
        // bytes are written by its openFile into the app's files folder.
        try (OutputStream out = home.getContentResolver().openOutputStream(capture.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // A camera given an output URI returns no image in its result, hence the null intent.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        return Files.readAllBytes(new File(frameEditorPath(home)).toPath());
    }

    private static String frameEditorPath(LauncherActivity home) {
        Intent editor = shadowOf(home).getNextStartedActivity();
        // Started intents that name no component are skipped, so the loop reaches the explicit
        // start of FrameActivity.
        while (editor.getComponent() == null) {
            editor = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
        return editor.getStringExtra("ImageUri");
    }

    private static void assertRequested(LauncherActivity home, int requestCode, String... permissions) {
        // Only the latest request is checked, so each click must be followed by its assertion
        // before the next click.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }
}
