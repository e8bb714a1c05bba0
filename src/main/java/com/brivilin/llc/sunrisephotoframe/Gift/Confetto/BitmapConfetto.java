/*
 * Makes a confetto out of a single bitmap, whose size also serves as the piece's width and height
 * for the base class.
 */
package com.brivilin.llc.sunrisephotoframe.Gift.Confetto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A confetto that draws one bitmap, turned about its centre.
 */
public class BitmapConfetto extends Confetto {
    private final Bitmap bitmap;

    public BitmapConfetto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float progress) {
        // Rotating about the bitmap's own centre before translating keeps the centre at (x +
        // width/2, y + height/2) for any angle; translating first would swing the bitmap around a
        // distant point.
        matrix.postRotate(rotation, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
