/*
 * Setting row whose background is a filled bar that sweeps from left to right in the strike color.
 * startAnimation records the start time and invalidates; each draw works out the bar width from
 * elapsed time through a decelerating curve and asks for another frame until 450 ms have passed.
 * After that the bar stays at full width.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galreria.framework.ui.SettingItemView;

public class StrikeTextView extends SettingItemView {

    private Paint strikePaint;
    private Rect strikeRect;

    private int animationDuration = 450;
    private long animationStart = 0;
    private boolean animating = false;

    private Interpolator interpolator;

    public StrikeTextView(Context context, int id, String text) {
        // Type 4 and no additional text, the same row type SettingsPage uses.
        super(context, id, 4, text, null);

        // Transparent so the bar painted underneath shows through.
        setBackgroundColor(Color.TRANSPARENT);

        strikePaint = new Paint();
        strikePaint.setAntiAlias(true);
        strikePaint.setStyle(Paint.Style.FILL);
        strikeRect = new Rect();
        interpolator = new DecelerateInterpolator();
    }

    public void setStrikeColor(int color) {
        strikePaint.setColor(color);
    }

    public void startAnimation() {
        animating = true;
        animationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    private void drawStrike(Canvas canvas) {
        // 0 means startAnimation was never called, and nothing is drawn.
        if (animationStart > 0) {
            long elapsed = Math.abs(SystemClock.uptimeMillis() - animationStart);
            int width = getWidth();
            int height = getHeight();

            if (elapsed < animationDuration) {
                if (animating) {
                    // At 225 ms of 450 the fraction is 0.5; DecelerateInterpolator maps it to 1 -
                    // (1 - 0.5)^2 = 0.75, so a 400 px row shows a 300 px bar.
                    float fraction = elapsed * 1.0f / animationDuration;
                    width = (int) (width * interpolator.getInterpolation(fraction));

                    // Schedules the next frame; this stops once elapsed reaches the duration.
                    postInvalidate();
                }
            } else {
                // From here on the bar is drawn at full width on every draw.
                animating = false;
            }

            strikeRect.set(0, 0, width, height);
            canvas.drawRect(strikeRect, strikePaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The bar is painted before the row itself so the text lands on top of it.
        drawStrike(canvas);
        super.draw(canvas);
    }
}
