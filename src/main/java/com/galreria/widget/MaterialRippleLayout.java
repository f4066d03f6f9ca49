/*
 * FrameLayout whose foreground is a RippleDrawable tinted translucent black, with a white colour
 * drawable as its mask so the ripple fills the bounds.
 */
package com.galreria.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.FrameLayout;

/**
 * Shows a ripple over its child while the child is pressed.
 */
public class MaterialRippleLayout extends FrameLayout {
    public MaterialRippleLayout(Context context) {
        super(context);
        // the child's pressed state becomes this layout's, and so the ripple's
        setAddStatesFromChildren(true);
        // The 0x40 alpha makes the ripple about a quarter opaque.
        setForeground(new RippleDrawable(ColorStateList.valueOf(0x40000000), null, new ColorDrawable(Color.WHITE)));
    }
}
