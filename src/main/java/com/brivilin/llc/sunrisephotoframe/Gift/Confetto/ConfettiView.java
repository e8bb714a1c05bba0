/*
 * Animates pieces made by a ConfettoGenerator. The TimeAnimator runs only while the view is
 * attached and calls onTimeUpdate each frame, which spawns at most one piece, advances every piece
 * to the total elapsed time, drops the finished ones and requests a redraw. onDraw then draws the
 * list in order, and touch handling searches it from the end, so the piece drawn last, on top, is
 * grabbed first.
 */
package com.brivilin.llc.sunrisephotoframe.Gift.Confetto;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Keeps up to count confetti of the generator on screen, starting a new one every
 * SPAWN_INTERVAL ms. Each frame they are updated by the elapsed time and the finished ones are
 * dropped. A touch grabs the topmost piece under the finger, which then can be dragged and flung.
 */
public class ConfettiView extends View implements TimeAnimator.TimeListener {

    private static final long SPAWN_INTERVAL = 100;

    private final TimeAnimator animator = new TimeAnimator();
    private final List<Confetto> confetti = new ArrayList<>();
    private final Random random = new Random();
    private final ConfettoGenerator generator;
    private final int count;
    private Rect bounds;
    /**
     * Starting one interval in the past lets the first frame spawn: at totalTime 0, 0 - (-100) =
     * 100 meets the interval.
     */
    private long lastSpawnTime = -SPAWN_INTERVAL;
    private Confetto dragged;

    public ConfettiView(Context context, ConfettoGenerator generator, int count) {
        super(context);
        this.generator = generator;
        this.count = count;
        animator.setTimeListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pieces that already exist get the new bounds as well, so they measure leaving the view
        // against its current size.
        bounds = new Rect(0, 0, w, h);
        for (Confetto confetto : confetti) {
            confetto.setBounds(bounds);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        // Before the first layout there are no bounds, so nothing spawns or moves.
        if (bounds == null) {
            return;
        }
        // At most one piece spawns per frame, so with 100 ms between spawns the 40 pieces of the
        // gift screen take about four seconds to appear.
        if (confetti.size() < count && totalTime - lastSpawnTime >= SPAWN_INTERVAL) {
            Confetto confetto = generator.generate(random);
            confetto.setStartTime(totalTime);
            confetto.setBounds(bounds);
            confetti.add(confetto);
            lastSpawnTime = totalTime;
        }
        for (Iterator<Confetto> it = confetti.iterator(); it.hasNext(); ) {
            // Removing through the iterator is what allows pieces to be dropped while the loop
            // walks the list.
            if (!it.next().update(totalTime)) {
                it.remove();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Confetto confetto : confetti) {
            confetto.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Walking from the end tests the topmost piece first, and the loop stops at the
                // first piece that accepts the drag.
                for (int i = confetti.size() - 1; i >= 0 && dragged == null; i--) {
                    if (confetti.get(i).startDrag(event)) {
                        dragged = confetti.get(i);
                    }
                }
                // Returning false when no piece was hit means the view gets none of the rest of
                // that gesture.
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.moveDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    dragged.endDrag(event);
                    dragged = null;
                }
                break;
        }
        return true;
    }
}
