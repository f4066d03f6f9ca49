/*
 * Draws a horizontal laser line that sweeps from the top of the view to the bottom over duration
 * milliseconds, with a gradient band trailing just above it. start sets running, and onDraw then
 * keeps calling invalidate, recomputing the line's offset from elapsed uptime on every frame.
 * stop, which also runs on detach, clears the offset and timing so the next start begins at the
 * top again.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;

public class FunnyScanningLaserView extends View {
    /**
     * These defaults and gradientHeight are replaced by dimension resources in initResources.
     */
    private int laserHeight = 100;
    private GradientDrawable gradient;
    private int gradientHeight = 2;
    private int offset = 0;
    private Paint paint;
    private Rect bounds;
    /**
     * Shapes are sized from getWidth on the first running draw only, so a later width change does
     * not resize them.
     */
    private boolean boundsInitialized = false;
    private int duration = 3000;
    private boolean running = false;
    private long startTime = 0;

    public FunnyScanningLaserView(Context context) {
        this(context, null);
    }

    public FunnyScanningLaserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunnyScanningLaserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        bounds = new Rect();

        initResources(context);

        // setup paint
        paint.setAntiAlias(true);
        paint.setColor(ResUtils.getColor(R.color.scanning_laser_color));
    }

    private void initResources(Context context) {
        laserHeight = ResUtils.getDimen(R.dimen.space_200);
        gradientHeight = ResUtils.getDimen(R.dimen.space_2);

        int color1 = ResUtils.getColor(R.color.scanning_laser_gradient_end_color);
        int color2 = ResUtils.getColor(R.color.scanning_laser_gradient_start_color);

        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                color1, color2
        });
        gradient.setShape(GradientDrawable.RECTANGLE);
    }

    public void setLaserColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        offset = 0;
        startTime = 0;
        invalidate();
    }

    private void updateOffset() {
        // A startTime of 0 means no sweep is in progress; the first draw after start, or after a
        // sweep ends, stamps the current time.
        if (startTime <= 0) {
            startTime = SystemClock.uptimeMillis();
        }

        long elapseTime = Math.abs(SystemClock.uptimeMillis() - startTime);
        // Past the duration, the line is drawn once at the bottom and startTime is cleared, so the
        // next frame starts a new sweep from the top.
        if (elapseTime > duration) {
            // reset
            elapseTime = duration;
            startTime = 0;
        }

        // Offset scales linearly with time; for example, height 1000, duration 3000 and 1500 ms
        // elapsed give offset 500.
        offset = (int) (elapseTime * getHeight() / duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!running) {
            return;
        }

        if (!boundsInitialized) {
            boundsInitialized = true;
            gradient.setBounds(0, 0, getWidth(), laserHeight);
            bounds.set(0, 0, getWidth(), gradientHeight);
        }

        updateOffset();

        canvas.save();
        canvas.translate(0, offset);
        canvas.drawRect(bounds, paint);
        // The gradient occupies 0..laserHeight, so moving up by laserHeight makes the band end
        // exactly at the line.
        canvas.translate(0, -laserHeight);
        gradient.draw(canvas);

        canvas.restore();

        // keep animating while running
        if (running) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
