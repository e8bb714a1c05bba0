/*
 * Supplies the frame thumbnails for a grid. Each position maps to one drawable id in thumbnailIds,
 * and getView turns it into a fixed-size, center-cropped ImageView with a white border.
 * GridLayoutActivity uses this adapter when asked to pick a frame, and the clicked position, not
 * the drawable id, is what goes back to its caller.
 */
package com.brivilin.llc.sunrisephotoframe.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivilin.llc.sunrisephotoframe.R;

public final class FrameThumbAdapter extends BaseAdapter {
    private Context context;

    public FrameThumbAdapter(Context con) {
        context = con;
    }

    /**
     * The count is the array length of 40 entries, so valid positions run from 0 to 39.
     */
    public final int getCount() {
        return thumbnailIds.length;
    }

    /**
     * Returns the boxed drawable id; for example, position 0 gives R.drawable.frame_thumb_1.
     */
    public final Object getItem(int position) {
        return thumbnailIds[position];
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart and callers must go by position.
     */
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * A new ImageView is built on every call and convertView is never reused.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(thumbnailIds[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed 225 by 150 pixel cells. The 2-pixel padding shows the white background as a
        // border.
        imageView.setLayoutParams(new AbsListView.LayoutParams(225, 150));
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setPadding(2, 2, 2, 2);
        return imageView;
    }

    /**
     * Order matters because the grid position is the index into this array. Numbering skips from
     * 30 to 41, so position 29 is frame_thumb_30 and position 30 is frame_thumb_41.
     */
    private Integer[] thumbnailIds = {
            R.drawable.frame_thumb_1,
            R.drawable.frame_thumb_2,
            R.drawable.frame_thumb_3,
            R.drawable.frame_thumb_4,
            R.drawable.frame_thumb_5,
            R.drawable.frame_thumb_6,
            R.drawable.frame_thumb_7,
            R.drawable.frame_thumb_8,
            R.drawable.frame_thumb_9,
            R.drawable.frame_thumb_10,
            R.drawable.frame_thumb_11,
            R.drawable.frame_thumb_12,
            R.drawable.frame_thumb_13,
            R.drawable.frame_thumb_14,
            R.drawable.frame_thumb_15,
            R.drawable.frame_thumb_16,
            R.drawable.frame_thumb_17,
            R.drawable.frame_thumb_18,
            R.drawable.frame_thumb_19,
            R.drawable.frame_thumb_20,
            R.drawable.frame_thumb_21,
            R.drawable.frame_thumb_22,
            R.drawable.frame_thumb_23,
            R.drawable.frame_thumb_24,
            R.drawable.frame_thumb_25,
            R.drawable.frame_thumb_26,
            R.drawable.frame_thumb_27,
            R.drawable.frame_thumb_28,
            R.drawable.frame_thumb_29,
            R.drawable.frame_thumb_30,
            R.drawable.frame_thumb_41,
            R.drawable.frame_thumb_42,
            R.drawable.frame_thumb_43,
            R.drawable.frame_thumb_44,
            R.drawable.frame_thumb_45,
            R.drawable.frame_thumb_46,
            R.drawable.frame_thumb_47,
            R.drawable.frame_thumb_48,
            R.drawable.frame_thumb_49,
            R.drawable.frame_thumb_50
    };
}
