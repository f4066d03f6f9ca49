/*
 * Icon view for the title bar; the package-visible itemId, 0 until set, is what DefaultTitleBar
 * reports on a click.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An icon on the title bar, known to the window by its item id.
 */
public class TitleBarActionItem extends ImageView {
    int itemId;

    public TitleBarActionItem(Context context) {
        super(context);
        // Centred without scaling, so the icon keeps its own size inside its square cell.
        setScaleType(ScaleType.CENTER);
    }

    public void setDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
