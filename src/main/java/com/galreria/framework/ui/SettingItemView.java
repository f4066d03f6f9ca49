/*
 * A settings row drawn as a single TextView: the title and optional extra text at 17sp, with 16dp
 * side padding. A one-pixel divider is painted in onDraw, and a red dot can be added as the right
 * compound drawable. Clicks report the row id to an OnItemClickListener.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galreria.utils.StringUtils;

/**
 * A row with a title on a white background and a divider at its bottom. A click calls the
 * listener with the row's id. The row type picks no other look: the rows of this app are all plain.
 */
public class SettingItemView extends TextView {
    public interface OnItemClickListener {
        /**
         * Rows always report position 0 and data null, so only menuId tells them apart.
         */
        void onItemClick(int menuId, int position, Object data);
    }

    private final int itemId;
    private final Paint dividerPaint = new Paint();
    private boolean dividerEnabled = true;
    private OnItemClickListener listener;

    public SettingItemView(Context context, int id, int type, String text, String additional) {
        super(context);
        this.itemId = id;
        // A null or empty additional shows the title alone; otherwise two spaces join them, e.g.
        // "Sound" and "On" show "Sound  On".
        setText(StringUtils.isEmpty(additional) ? text : text + "  " + additional);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        setTextColor(0xFF212121);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);
        dividerPaint.setColor(0xFFDDDDDD);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction; without
                // one a click does nothing.
                if (listener != null) {
                    listener.onItemClick(itemId, 0, null);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the row with a red dot after its title.
     */
    public void showAlert() {
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(Color.RED);
        // The dot's diameter is half the text size in pixels; e.g. 17sp at density 2.0 is 34 px of
        // text, so the dot is 17 px.
        int size = (int) (getTextSize() / 2);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        // Replaces any compound drawables the row had and puts the dot at the end of the text.
        setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    public void setTitleTextSize(int px) {
        // Takes pixels, unlike the sp size the constructor sets.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    public void setEnableDivider(boolean enable) {
        dividerEnabled = enable;
        // Redraws so the change shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerEnabled) {
            // The bottom pixel row, drawn after the text so it lies on top.
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }
}
