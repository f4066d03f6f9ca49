/*
 * Scrollable settings window listing rate, an optional privacy-policy entry and ad settings,
 * separated by spacers. Each row is a SettingItemView with this page as its click listener, and
 * onItemClick routes by the id given when the row was built: ids 3 and 4 send dispatcher messages,
 * and id 5 opens the privacy page in a viewing activity. Every row is built with type 4.
 */
package com.galreria.funny;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galreria.config.AppConfig;
import com.galreria.framework.DefaultWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.WindowCallbacks;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.SettingItemView;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;
import com.galreria.util.SystemUtils;

public class SettingsPage extends DefaultWindow implements SettingItemView.OnItemClickListener {

    public SettingsPage(Context context, WindowCallbacks controller) {
        super(context, controller);
        setTitle(R.string.settings);
        buildLayout();
    }

    // build ui
    private void buildLayout() {
        ScrollView scroll = new ScrollView(getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setVerticalScrollBarEnabled(false);
        SystemUtils.applyScrollStyle(scroll);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Rows go into one vertical LinearLayout because a ScrollView holds a single direct child.
        scroll.addView(layout);

        getBaseLayer().addView(scroll, getContentLPForBaseLayer());

        addItems(layout);
    }

    private void addItems(LinearLayout layout) {
        // Resulting order: spacer, rate (id 4), then spacer and privacy policy (id 5) when
        // enabled, spacer, ad settings (id 3).
        addSpacer(layout);

        // rate
        addItem(layout, 4, 4,
                ResUtils.getString(R.string.ratting_app), null);

        // When the policy is disabled no row has id 5, so that branch of onItemClick is never
        // reached.
        if(AppConfig.isPrivacyPolicyEnabled()){
            addSpacer(layout);
            addItem(layout, 5, 4,
                    ResUtils.getString(R.string.privacy_policy), null);
        }

        addSpacer(layout);

        // ad settings
        addItem(layout, 3, 4,
                ResUtils.getString(R.string.settings_ad), null);
    }

    private SettingItemView addItem(ViewGroup layout, int id, int type, String text, String additional) {
        // Short form that builds the row without the alert marker.
        return addItem(layout, id, type, text, additional, false);
    }

    private SettingItemView addItem(ViewGroup layout, int id, int type, String text, String additional,
                             boolean alert) {
        SettingItemView item = new SettingItemView(getContext(), id, type, text, additional);
        item.setListener(this);
        if (alert) {
            item.showAlert();
        }

        // Each row gets full width and the fixed height from setting_item_height.
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResUtils.getDimen(R.dimen.setting_item_height)));
        return item;
    }

    private void addSpacer(LinearLayout layout) {
        View v = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ResUtils.getDimen(R.dimen.group_vertical_gap));
        layout.addView(v, lp);
    }

    @Override
    // item selected
    public void onItemClick(int menuId, int position, Object data) {
        // Only the id is used; position and data are ignored, and ids other than 3, 4 and 5 do
        // nothing.
        if(menuId == 3){
            // ad settings
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_AD_SETTINGS);
        } else if (menuId == 4) {
            // rate
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_RATE_APP);
        }else if (menuId == 5) {
            // privacy policy
            openPrivacyPolicy();
        }
    }

    private void openPrivacyPolicy(){
        Intent intent = new Intent();
        // NEW_TASK is needed because getContext() may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://company.example/privacy-policy/"));
        // startActivity throws ActivityNotFoundException when nothing can open the URL; it is
        // caught, so the tap then does nothing.
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
