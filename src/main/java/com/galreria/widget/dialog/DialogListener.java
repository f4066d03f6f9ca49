/*
 * Callback a dialog uses to hand a command, an id and data to its owner.
 */
package com.galreria.widget.dialog;

public interface DialogListener {
    /**
     * Returns true to keep the dialog open.
     */
    boolean onDialogEvent(BaseDialog dialog, int command, int id, Object data);
}
