/*
 * Container that inflates `view_comment_detail_panel` into itself. Its only constructor takes an
 * `AttributeSet`, which suits inflation from XML.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;

public class CommentDetailPanelView extends RelativeLayout {

    public CommentDetailPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_detail_panel, this);
    }

}
