/*
 * Looks up the required title bar, content layout and two result text views in the source view and
 * assigns them to the activity's fields, so DebugTranslateActivity can use them after binding.
 * Each lookup throws if the view is missing or has the wrong type. The tip view is not bound here;
 * the activity finds it itself in initViews. unbind only drops the held activity reference.
 */
package com.tencent.synopsis.business.feed;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;

public class DebugTranslateActivity_ViewBinding implements Unbinder {
    private DebugTranslateActivity target;

    @UiThread
    public DebugTranslateActivity_ViewBinding(DebugTranslateActivity target, View source) {
        this.target = target;

        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.translatedDebugMapValue = Utils.findRequiredViewAsType(source, R.id.tv_translated_debug_map_value, "field 'translatedDebugMapValue'", TextView.class);
        target.translatedDebugStrValue = Utils.findRequiredViewAsType(source, R.id.tv_translated_debug_str_value, "field 'translatedDebugStrValue'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'titleBar'", CommonTitleBar.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
