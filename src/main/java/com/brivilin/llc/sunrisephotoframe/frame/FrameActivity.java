/*
 * Stacks two image views: the photo decoded from the file path in the intent, and a frame image.
 * The frame is chosen on a grid screen that is started for a result, and the position it returns
 * is turned into a drawable id when the result comes back.
 */
package com.brivilin.llc.sunrisephotoframe.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivilin.llc.sunrisephotoframe.R;

/**
 * Shows the photo whose file path comes under "ImageUri", with the frame picked in
 * GridLayoutActivity over it.
 */
public class FrameActivity extends Activity {

    private static final int SELECT_FRAME_CODE = 1;
    private ImageView frameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        ImageView photoView = findViewById(R.id.photo);
        // decodeFile returns null for a file it cannot decode, which leaves the photo view empty
        // instead of failing.
        photoView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri")));
        frameView = findViewById(R.id.frame);

        findViewById(R.id.choose_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FrameActivity.this, GridLayoutActivity.class);
                intent.putExtra("SelectObjectCode", 1);
                startActivityForResult(intent, SELECT_FRAME_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid returns the tapped position, which FrameThumbAdapter turns into a drawable id.
        // Its back button returns RESULT_CANCELED and the frame stays as it was.
        if (requestCode == SELECT_FRAME_CODE && resultCode == RESULT_OK) {
            // If the extra is missing, position 0, the first frame, is used.
            int position = data.getIntExtra("result", 0);
            // A fresh adapter is created only to look up the id; the cast needs getItem to return
            // the drawable id boxed as an Integer.
            frameView.setImageResource((Integer) new FrameThumbAdapter(this).getItem(position));
        }
    }
}
