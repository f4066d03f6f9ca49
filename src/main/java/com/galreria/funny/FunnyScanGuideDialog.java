/*
 * Prompt explaining the scan, with one yes button; FunnyScanningPage starts scanning when it sees
 * that button's id 144470.
 */
package com.galreria.funny;

import android.content.Context;

import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;
import com.galreria.widget.dialog.PromptDialog;

public class FunnyScanGuideDialog extends PromptDialog {
    public FunnyScanGuideDialog(Context context) {
        super(context);

        setTitleText(R.string.funny_scan_guide_text_title);
        setMessageText(R.string.funny_scan_guide_text);
        addButton(144470, ResUtils.getString(R.string.yes));
    }
}
