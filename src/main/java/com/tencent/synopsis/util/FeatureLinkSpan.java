/*
 * Clickable span that runs a feature link's Action through ActionManager when tapped and draws the
 * linked text without an underline.
 */
package com.tencent.synopsis.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;

final class FeatureLinkSpan extends ClickableSpan {
    final LocalIconFeatureLink link;
    final Context context;

    FeatureLinkSpan(final LocalIconFeatureLink link, final Context context) {
        this.link = link;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        long time = SystemClock.uptimeMillis();
        // lastClickTime lives in ONAViewUtil, so this one-second debounce is shared by every
        // FeatureLinkSpan; uptimeMillis does not jump when the wall clock changes.
        if (time - ONAViewUtil.lastClickTime > 1000) {
            ONAViewUtil.lastClickTime = time;
            ActionManager.doAction2(link.action, context);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the span keeps the colour set by other spans instead of the
        // default link colour.
        ds.setUnderlineText(false);
    }
}
