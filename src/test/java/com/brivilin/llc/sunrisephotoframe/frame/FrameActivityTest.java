/*
 * Robolectric test of the frame editor round trip. A 30×20 PNG is written to a temporary file and
 * passed to FrameActivity as the ImageUri extra. pickInGrid clicks choose_frame, builds
 * GridLayoutActivity from the intent the editor started, taps a cell or presses back, and feeds
 * the grid's result to the editor through receiveResult. The test checks that the photo view shows
 * the image, that a pick replaces the frame drawable, and that a cancelled pick leaves the frame
 * drawable untouched.
 */
package com.brivilin.llc.sunrisephotoframe.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivilin.llc.sunrisephotoframe.R;
import com.facebook.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The frame editor shows the photo and the frame picked in the grid over it. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void framePickedInGridShowsOverThePhoto() throws Exception {
        File photo = folder.newFile("Image_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameActivity editor = Robolectric.buildActivity(FrameActivity.class,
                new Intent().putExtra("ImageUri", photo.getAbsolutePath())).setup().get();
        // The decoded width must still be 30, so any downscaling of the photo by the editor would
        // break this assertion.
        assertEquals(30, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap().getWidth());

        // Position 30 of the grid is frame_thumb_41: the numbering skips 31 to 40.
        pickInGrid(editor, 30);
        ImageView frame = editor.findViewById(R.id.frame);
        Drawable shown = frame.getDrawable();
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_thumb_41);
        // sameAs compares size, config and every pixel, so the frame view must hold the decoded
        // thumbnail at its original size.
        assertTrue(((BitmapDrawable) shown).getBitmap().sameAs(expected));
        // The negative check tells apart the last thumbnail before the gap, so a position mapping
        // that ignores the skipped numbers fails.
        assertTrue(!((BitmapDrawable) shown).getBitmap().sameAs(
                BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_thumb_30)));

        // Back in the grid changes nothing.
        pickInGrid(editor, -1);
        // assertSame checks identity, so on RESULT_CANCELED the editor must not set any new
        // drawable, not even one with the same image.
        assertSame(shown, frame.getDrawable());
    }

    /** Opens the grid from the editor, taps the position (or back, for -1) and hands the result back. */
    private static void pickInGrid(FrameActivity editor, int position) {
        editor.findViewById(R.id.choose_frame).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The default of 0 makes a missing SelectObjectCode extra fail, as well as a wrong value.
        assertEquals(1, started.intent.getIntExtra("SelectObjectCode", 0));
        GridLayoutActivity grid = Robolectric.buildActivity(GridLayoutActivity.class, started.intent).setup().get();
        GridView thumbs = grid.findViewById(R.id.grid_view);
        assertEquals(40, thumbs.getAdapter().getCount());
        // With these ad classes never filling, the banner view is still expected to be added,
        // while the native banner container must stay empty.
        assertTrue(((LinearLayout) grid.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertEquals(0, ((LinearLayout) grid.findViewById(R.id.native_banner_ad_container)).getChildCount());

        if (position < 0) {
            grid.findViewById(R.id.back).performClick();
        } else {
            // A null view and id 0 are passed, so this works only while the grid's item listener
            // uses just the position.
            thumbs.performItemClick(null, position, 0);
        }
        assertTrue(grid.isFinishing());
        assertEquals(position < 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(grid).getResultCode());
        // The original request intent, the grid's result code and its result intent are handed to
        // the editor, as the framework would do after finish.
        shadowOf(editor).receiveResult(started.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }
}
