/*
 * Shows the pretend scan verdict: a bitmap with a wrapped caption that is animated in depth for
 * duration milliseconds and then rests centered. The number of taps made while clicks were enabled
 * decides the verdict. showResult picks it and starts the animation, and onDraw keeps invalidating
 * while it runs. getSwingOffset ends the animation and notifies the listener once the time is up.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;

import java.util.Random;

public class FunnyScanningResultView extends View {
    public interface Listener {
        void onAnimationEnd();
    }

    private Bitmap bitmap;
    private Camera camera;
    private Paint paint;
    private String text;
    private int swingDistance = 100;
    private long startTime;
    private int duration = 500;
    private Listener listener;
    private boolean animating = false;
    /**
     * Raised by the click listener and reset by setEnableClick, so it counts taps since the last
     * enable.
     */
    private int clickCount = 0;
    private boolean visible = false;

    public FunnyScanningResultView(Context context) {
        this(context, null);
    }

    public FunnyScanningResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunnyScanningResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        camera = new Camera();
        swingDistance = ResUtils.getDimen(R.dimen.space_160);

        // The initial bitmap and text are never shown: onDraw returns early until showResult has
        // replaced both.
        bitmap = ResUtils.getBitmap(R.drawable.scan_result_false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(ResUtils.getDimen(R.dimen.space_50));
        text = ResUtils.getString(R.string.funny_scan_result_true);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
            }
        });

        // Turns off the click sound, so counted taps make no sound.
        setSoundEffectsEnabled(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEnableClick(boolean enable) {
        clickCount = 0;
        setClickable(enable);
    }

    public void showResult() {
        visible = true;
        animating = true;
        startTime = SystemClock.uptimeMillis();
        // One tap forces fake and two force true. Any other count, such as 0 or 3, uses
        // nextInt(10), where the 5 even values of 0..9 pick fake, so each verdict has an even
        // chance.
        if (clickCount == 1) {
            setFakeResult();
        } else if (clickCount == 2) {
            setTrueResult();
        } else {
            // random
            Random random = new Random();
            int v = random.nextInt(10);
            if (v % 2 == 0) {
                setFakeResult();
            } else {
                setTrueResult();
            }
        }
        invalidate();

        // Clicks are turned off and the count reset once the verdict is fixed.
        setEnableClick(false);
    }

    private void setFakeResult() {
        bitmap = ResUtils.getBitmap(R.drawable.scan_result_false);
        text = ResUtils.getString(R.string.funny_scan_result_fake);
    }

    private void setTrueResult() {
        bitmap = ResUtils.getBitmap(R.drawable.scan_result_true);
        text = ResUtils.getString(R.string.funny_scan_result_true);
    }

    public void hide() {
        visible = false;
        animating = false;
        startTime = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!visible || bitmap == null) {
            return;
        }

        canvas.save();

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        if (animating) {
            camera.save();
            // Camera's y axis points up, hence the negated vertical centering. z runs from
            // -swingDistance to 0, where the image sits at its plain centered position.
            camera.translate((getWidth() - bmpWidth) / 2, -(getHeight() - bmpHeight) / 2, -getSwingOffset());
            camera.applyToCanvas(canvas);
            camera.restore();
        } else {
            canvas.translate((getWidth() - bmpWidth) / 2, (getHeight() - bmpHeight) / 2);
        }

        drawImage(canvas);
        drawText(canvas);

        canvas.restore();

        // Frames keep coming until getSwingOffset clears animating; the last frame is then drawn
        // through the plain translate branch.
        if (animating) {
            invalidate();
        }
    }

    private void drawImage(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    private void drawText(Canvas canvas) {
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();

            // The caption box is the bitmap inset by 14.65% on each side, leaving 70.7% of each
            // dimension; a 400x400 bitmap gives x = y = 58.6 and a box 282.8 square.
            drawWrappedText(canvas, paint, text, bmpWidth * 0.293f / 2, bmpHeight * 0.293f / 2, bmpWidth * 0.707f, bmpHeight * 0.707f);
        }
    }

    private int getSwingOffset() {
        if (!animating) {
            return 0;
        }

        // Covers a draw before startTime was set, for example after hide set it to 0.
        if (startTime <= 0) {
            startTime = SystemClock.uptimeMillis();
        }

        long elapsedTime = Math.abs(SystemClock.uptimeMillis() - startTime);
        // animating goes false here, so notifyFinished fires once per showResult. Before that the
        // offset shrinks linearly: with duration 500, at 250 ms it is half of swingDistance.
        if (elapsedTime > duration) {
            elapsedTime = duration;
            animating = false;
            notifyFinished();
        }

        return (int) ((1.0f - elapsedTime * 1.0f / duration) * swingDistance);
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears the verdict, so nothing is left showing or animating.
        hide();
    }

    /**
     * Greedy wrap into at most floor(height / textSize) lines; extra text is dropped. Example:
     * height 283 and textSize 50 give maxLines = 5.66, so at most 5 lines.
     */
    private void drawWrappedText(Canvas canvas, Paint paint, String str, float x, float y, float width, float height) {
        float[] widths = new float[str.length()];
        float textSize = paint.getTextSize();
        int charCount = paint.getTextWidths(str, 0, str.length(), widths);
        float lineWidth = 0;
        float maxLines = height / textSize;
        int currLine = 1;
        int lineCount = 0;
        // Line i spans lineEnds[i] up to lineEnds[i + 1], and lineWidths keeps each line's width
        // for centering; if height is below textSize, maxLines is under 1 and nothing is drawn.
        int[] lineEnds = new int[(int) maxLines + 1];
        float[] lineWidths = new float[(int) maxLines];
        lineEnds[0] = 0;

        for (int c = 0; c < charCount; ++c) {
            if (currLine > maxLines) {
                break;
            }
            lineWidth += widths[c];
            // The overflowing character ends the line before it, and c-- measures it again as the
            // first character of the next line; a single character wider than width produces empty
            // lines until maxLines is reached.
            if (lineWidth > width) {
                lineEnds[currLine] = c;
                lineWidths[currLine - 1] = lineWidth - widths[c];
                lineWidth = 0;
                c--;
                currLine++;
            }
        }

        // When the lines ran out, the text after the last full line is dropped and lineCount is
        // the floor of maxLines.
        if (currLine <= maxLines) {
            lineEnds[currLine] = charCount; // put the remaining text on the last line
            lineWidths[currLine - 1] = lineWidth;
            lineCount = currLine;
        } else {
            lineCount = (int) maxLines;
        }

        // The block is centered vertically and shifted by one textSize to reach the first
        // baseline; for example, height 283, y 58.6, 2 lines and textSize 50 give 141.5 + 58.6 -
        // 50 + 50 = 200.1.
        float startY = height / 2 + y - lineCount * textSize / 2 + textSize;
        for (currLine = 0; currLine < lineCount; ++currLine) {
            // Each line is centered horizontally on x + width / 2 using its measured width.
            canvas.drawText(str, lineEnds[currLine], lineEnds[currLine + 1], width / 2 + x - lineWidths[currLine] / 2, startY + currLine * textSize,
                    paint);
        }
    }
}
