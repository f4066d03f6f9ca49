/*
 * Builds a dialog in code: a vertical layout holding a bold title, a message and an end-aligned
 * row of buttons that addButton fills later. Each button click goes to the listener from
 * setDialogListener. The listener field is read at click time, so it may be set before or after
 * the buttons are added, and changing it affects buttons already shown.
 */
package com.galreria.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and a row of buttons. A button click goes to the listener with the button's
 * id, and the dialog closes unless the listener returns true.
 */
public class PromptDialog extends BaseDialog {
    /** The command a button click passes to the listener. */
    public static final int COMMAND_BUTTON_CLICK = 1;

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonLayout;
    private DialogListener listener;

    public PromptDialog(Context context) {
        super(context);
        // 20 dp converted to pixels for this display, truncated by the cast; at density 2.0 this
        // is 40 px, and the bottom padding and message spacing below use half of it, 20 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(messageView);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.END);
        layout.addView(buttonLayout);

        setContentView(layout);
    }

    /**
     * Takes a string resource id, not text; an id that is not a string resource makes setText
     * throw Resources.NotFoundException.
     */
    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setMessageText(int resId) {
        messageView.setText(resId);
    }

    /**
     * Buttons appear in call order, and each click handler keeps its own id; duplicate ids are not
     * rejected, so two buttons can report the same id.
     */
    public void addButton(final int id, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener or a false return both dismiss, so only a listener returning
                // true keeps the dialog open; data is always null for a button click.
                if (listener == null || !listener.onDialogEvent(PromptDialog.this, COMMAND_BUTTON_CLICK, id, null)) {
                    dismiss();
                }
            }
        });
        buttonLayout.addView(button);
    }

    /**
     * Replaces any earlier listener; null makes every button simply dismiss.
     */
    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}
