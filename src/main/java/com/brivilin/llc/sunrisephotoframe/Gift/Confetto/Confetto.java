package com.brivilin.llc.sunrisephotoframe.Gift.Confetto;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.Interpolator;

/**
 * Moving, rotating piece of confetti. Position, rotation and alpha are computed in closed form
 * from the elapsed time in update, so skipped frames cause no drift. Limit times and duration are
 * derived in setBounds, so call it after the motion setters.
 */
public abstract class Confetto {

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds;
    private int alpha;
    private boolean started;
    private boolean finished;

    private long startTime;

    private float touchOffsetX;
    private float touchOffsetY;
    private float touchX;
    private float touchY;
    private float initialX;
    private float initialY;
    private float velocityX;
    private float velocityY;
    private float accelerationX;
    private float accelerationY;
    private Float xLimit;
    private Float yLimit;
    private Long xLimitTime;
    private Long yLimitTime;
    private float initialRotation;
    private float rotationVelocity;
    private float rotationAcceleration;
    private Float rotationLimit;
    private Long rotationLimitTime;
    private long fixedDuration;
    private Interpolator interpolator;
    private float duration;
    private float progress;
    private float positionX;
    private float positionY;
    private float rotation;
    private boolean touched;
    private VelocityTracker velocityTracker;

    /**
     * Draw the content of this confetto.
     *
     * @param canvas   the canvas to draw the content on.
     * @param matrix   the matrix associated with current transformation.
     * @param paint    the Paint object with alpha value set.
     * @param x        the x-coordinate after movement and rotation.
     * @param y        the y-coordinate after movement and rotation.
     * @param rotation the rotation angle.
     * @param progress how much the animation has travelled until draw caller. 0.0 means that the
     *                 caller is at the beginning, and 1.0 means that the caller is at the end.
     */
    protected abstract void drawContent(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float progress);

    public abstract int getHeight();

    public abstract int getWidth();

    /**
     * Set alpha (transparency) value for the given Paint object to draw the contents.
     * Called from {@link Confetto#setBounds(Rect)}. Override this method to customize it.
     *
     * @param paint Paint object, of which alpha value to change.
     */
    protected void applyAlpha(Paint paint) {
        paint.setAlpha(alpha);
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;

        // Limit times must be computed first because timeToBoundary reads them.
        xLimitTime = timeToLimit(xLimit, velocityX, accelerationX);
        yLimitTime = timeToLimit(yLimit, velocityY, accelerationY);
        rotationLimitTime = timeToLimit(rotationLimit, rotationVelocity, rotationAcceleration);

        // A negative fixed duration means no cap. A value of 0, as left by reset, finishes on the
        // first started update.
        duration = (fixedDuration >= 0) ? fixedDuration : Long.MAX_VALUE;
        // The lower bound subtracts the size, so the piece only counts as gone once it is fully
        // past the left or top edge.
        duration = Math.min(timeToBoundary(initialX, velocityX, accelerationX, xLimitTime, xLimit, bounds.left - getWidth(), bounds.right), duration);
        duration = Math.min(timeToBoundary(initialY, velocityY, accelerationY, yLimitTime, yLimit, bounds.top - getHeight(), bounds.bottom), duration);

        applyAlpha(paint);
    }

    /**
     * Uniform acceleration up to limitTime, then constant limit velocity. Example: v=0, a=0.002,
     * limit 1, limitTime 500 gives 250 at t=500 and 350 at t=600.
     */
    private float calculatePosition(long t, float initialPosition, float velocity, float acceleration, Long limitTime, Float limitVelocity) {
        if (limitTime != null && t >= limitTime) {
            return initialPosition + velocity * limitTime + 0.5f * acceleration * limitTime * limitTime
                    + limitVelocity * (t - limitTime);
        } else {
            return initialPosition + velocity * t + 0.5f * acceleration * t * t;
        }
    }

    /**
     * Returns the time at which the velocity reaches the given limit, or null if no limit applies.
     */
    protected static Long timeToLimit(Float limit, float velocity, float acceleration) {
        if (limit == null) return null;
        if (acceleration != 0.0f) {
            // Solves velocity + acceleration * t = limit, truncated to whole time units. Example:
            // v=0, a=0.01, limit 0.5 gives 50. A negative result, when acceleration points away
            // from the limit, clamps to 0, so the limit velocity holds from the start.
            long t = (long) ((limit - velocity) / acceleration);
            return (t > 0) ? t : 0L;
        } else if (limit < velocity) {
            return 0L;
        } else {
            return null;
        }
    }

    /**
     * Determine the time when the object reaches the boundary and out of the screen, unless
     * canceled by user action.
     *
     * @param initialPosition initial position
     * @param velocity        velocity
     * @param acceleration    acceleration
     * @param limitTime       time to reach the limit (falling, rotation, etc)
     * @param limitVelocity   velocity right after the limit
     * @param lower           lower bound
     * @param higher          higher bound
     * @return time to hit the boundary
     */
    protected static long timeToBoundary(float initialPosition, float velocity, float acceleration, Long limitTime, Float limitVelocity,
                                         int lower, int higher) {
        // The boundary side follows the sign of acceleration, not velocity, since acceleration
        // dominates in the end.
        if (acceleration != 0) {
            boolean bigger = acceleration > 0;
            int boundary = bigger ? higher : lower;
            if (limitTime != null && limitTime >= 0) {
                // after the limit time the object moves at the constant limit velocity
                double d = (boundary - initialPosition - limitTime * velocity
                        - 0.5 * acceleration * limitTime * limitTime + limitVelocity * limitTime) / limitVelocity;
                // This is limitTime plus the remaining distance divided by limitVelocity. A result
                // not above 0, or a zero limitVelocity, yields Long.MAX_VALUE.
                return (d > 0) ? (long) d : Long.MAX_VALUE;
            } else {
                // solve initialPosition + velocity * t + 0.5 * acceleration * t^2 = boundary
                double root = Math.sqrt(2 * acceleration * boundary - 2 * acceleration * initialPosition + velocity * velocity);
                double time = (-root - velocity) / acceleration;
                if (time > 0) {
                    return (long) time;
                }
                time = (root - velocity) / acceleration;
                return (time > 0) ? (long) time : Long.MAX_VALUE;
            }
        } else {
            // A limit with zero acceleration applies from t=0 (see timeToLimit), so its velocity
            // is used throughout.
            float actualVelocity = (limitTime != null) ? limitVelocity : velocity;
            boolean bigger = actualVelocity > 0;
            int boundary = bigger ? higher : lower;
            if (actualVelocity != 0) {
                double time = (boundary - initialPosition) / actualVelocity;
                return (time > 0) ? (long) time : Long.MAX_VALUE;
            } else {
                return Long.MAX_VALUE;
            }
        }
    }

    /**
     * Axis-aligned box at the unrotated top-left position, edges inclusive.
     */
    private boolean hitTest(float x, float y) {
        return positionX <= x && x <= positionX + getWidth()
                && positionY <= y && y <= positionY + getHeight();
    }

    /**
     * Sets the initial x-coordinate to the object when the animation starts.
     *
     * @param initialX initial x-coordinate.
     */
    public void setInitialX(float initialX) {
        this.initialX = initialX;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void draw(Canvas canvas) {
        // A held piece is drawn at the finger plus the grab offset, whatever the timeline says.
        if (touched) {
            drawAt(canvas, touchX + touchOffsetX, touchY + touchOffsetY, rotation, progress);
        } else if (started && !finished) {
            drawAt(canvas, positionX, positionY, rotation, progress);
        }
    }

    private void drawAt(Canvas canvas, float x, float y, float rotation, float progress) {
        canvas.save();
        // Requires setBounds to have run before the first draw.
        canvas.clipRect(bounds);
        matrix.reset();
        // Alpha comes from the latest update and replaces what applyAlpha set.
        paint.setAlpha(alpha);
        drawContent(canvas, matrix, paint, x, y, rotation, progress);
        canvas.restore();
    }

    /**
     * Sets the horizontal velocity limit. Once the horizontal velocity reaches it, the confetto
     * keeps moving horizontally at this velocity.
     *
     * @param xLimit the horizontal velocity limit, or null for none.
     */
    public void setXLimit(Float xLimit) {
        this.xLimit = xLimit;
    }

    /**
     * Sets the vertical velocity limit. Once the vertical velocity reaches it, the confetto
     * keeps moving vertically at this velocity.
     *
     * @param yLimit the vertical velocity limit, or null for none.
     */
    public void setYLimit(Float yLimit) {
        this.yLimit = yLimit;
    }

    public void setRotationLimit(Float rotationLimit) {
        this.rotationLimit = rotationLimit;
    }

    public void setInitialY(float initialY) {
        this.initialY = initialY;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setAccelerationX(float accelerationX) {
        this.accelerationX = accelerationX;
    }

    public void setAccelerationY(float accelerationY) {
        this.accelerationY = accelerationY;
    }

    public void setInitialRotation(float initialRotation) {
        this.initialRotation = initialRotation;
    }

    /**
     * Sets rotation velocity per millisecond
     *
     * @param rotationVelocity rotation velocity
     */
    public void setRotationVelocity(float rotationVelocity) {
        this.rotationVelocity = rotationVelocity;
    }

    public void setRotationAcceleration(float rotationAcceleration) {
        this.rotationAcceleration = rotationAcceleration;
    }

    /**
     * Sets the fixed time the animation ends. A negative value means no fixed end.
     *
     * @param duration time when the animation ends.
     */
    public void setFixedDuration(long duration) {
        this.fixedDuration = duration;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Updates the Confetto and returns true if it should stay in the view.
     *
     * @param t current time (in milliseconds) of the animation.
     * @return true if the Confetto has not finished the animation, false otherwise.
     */
    public boolean update(long t) {
        // The value -1, set by endDrag, restarts the clock at this frame's time.
        if (startTime == -1) {
            startTime = t;
        }
        t = t - startTime;
        // Before startTime nothing moves or draws.
        started = t >= 0;
        if (started && !finished) {
            positionX = calculatePosition(t, initialX, velocityX, accelerationX, xLimitTime, xLimit);
            positionY = calculatePosition(t, initialY, velocityY, accelerationY, yLimitTime, yLimit);
            rotation = calculatePosition(t, initialRotation, rotationVelocity, rotationAcceleration, rotationLimitTime, rotationLimit);
            if (interpolator != null) {
                alpha = (int) (255 * interpolator.getInterpolation(t / duration));
            } else {
                alpha = 255;
            }
            // A held piece never finishes; this is checked again after release.
            finished = !touched && t >= duration;
            progress = Math.min(1.0f, t / duration);
        }
        return !finished;
    }

    public boolean startDrag(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Each true result obtains a tracker that endDrag recycles. moveDrag and endDrag must only
        // follow a true result.
        if (hitTest(x, y)) {
            touched = true;
            touchX = x;
            touchY = y;
            // Keeps the grab point under the finger instead of snapping the corner to it.
            touchOffsetX = positionX - x;
            touchOffsetY = positionY - y;
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(e);
            return true;
        }
        return false;
    }

    public void moveDrag(MotionEvent e) {
        touchX = e.getX();
        touchY = e.getY();
        velocityTracker.addMovement(e);
    }

    public void endDrag(MotionEvent e) {
        velocityTracker.addMovement(e);
        // Units of 1 give pixels per millisecond, the time unit update uses.
        velocityTracker.computeCurrentVelocity(1);
        // Relaunches from the release point. The next update becomes time 0, and setBounds
        // recomputes limit times and duration for the new velocity while acceleration and limits
        // are kept.
        startTime = -1;
        initialX = e.getX() + touchOffsetX;
        initialY = e.getY() + touchOffsetY;
        velocityX = velocityTracker.getXVelocity();
        velocityY = velocityTracker.getYVelocity();
        // Rotation continues from the current angle; rotation velocity is unchanged.
        initialRotation = rotation;
        velocityTracker.recycle();
        setBounds(bounds);
        touched = false;
    }

    public void reset() {
        // Unlike endDrag this uses 0, so time counts from 0 and not from the next frame. Bounds,
        // paint and touch state are kept; setBounds must run again after new values are set.
        startTime = 0;
        initialX = initialY = 0;
        velocityX = velocityY = 0;
        accelerationX = accelerationY = 0;
        xLimit = yLimit = null;
        xLimitTime = yLimitTime = null;
        initialRotation = 0;
        rotationVelocity = 0;
        rotationAcceleration = 0;
        rotationLimit = null;
        rotationLimitTime = null;
        fixedDuration = 0;
        duration = 0;
        progress = 0;
        interpolator = null;

        positionY = positionX = rotation = 0;
        alpha = 255;

        started = finished = false;
    }
}
