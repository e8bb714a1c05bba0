package com.brivilin.llc.sunrisephotoframe.Gift.Confetto;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.brivilin.llc.sunrisephotoframe.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    private static final Paint fillPaint = new Paint();

    static {
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public static Bitmap loadBitmap(int resId, int size) {
        // Needs SplashScreenActivity.context to be set. The cast fails unless the resource is a
        // bitmap drawable. The bitmap is scaled to size x size pixels.
        BitmapDrawable bmp = (BitmapDrawable) SplashScreenActivity.context.getResources().getDrawable(resId);
        return Bitmap.createScaledBitmap(bmp.getBitmap(), size, size, true);
    }

    public static List<Bitmap> loadBitmaps(int[] resIds, int size) {
        // Keeps the order of resIds; empty input gives an empty list.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int resId : resIds) {
            bitmaps.add(loadBitmap(resId, size));
        }
        return bitmaps;
    }
}
