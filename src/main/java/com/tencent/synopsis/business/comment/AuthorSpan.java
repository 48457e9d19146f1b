/*
 * A clickable span over a commenter's name. A tap runs that user's action through ActionManager
 * with the application context, and the span is drawn in the given hex color with no underline.
 */
package com.tencent.synopsis.business.comment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.AuthorUserInfo;

final class AuthorSpan extends ClickableSpan {

    final AuthorUserInfo info;
    final String colorHex;

    AuthorSpan(AuthorUserInfo info, String colorHex) {
	this.info = info;
	this.colorHex = colorHex;
    }

    @Override
    public void onClick(View view) {
	ActionManager.doAction2(info.action, SYNApplication.getAppContext());
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Color.parseColor throws IllegalArgumentException on a malformed string, so colorHex
        // needs a form like "#576B95". It is parsed again on every redraw.
        textPaint.setColor(Color.parseColor(colorHex));
        textPaint.setUnderlineText(false);    //去掉下划线
    }
}
