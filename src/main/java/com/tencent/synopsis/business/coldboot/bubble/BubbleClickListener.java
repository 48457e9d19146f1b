/*
 * Click handler bound to one bubble view, its tag, the context and the owning TagBubbleAdapter. It
 * forwards each click to TagBubbleAdapter.onBubbleClicked with these captured values plus the
 * clicked view. Instances come only from the static create factory, because the constructor is
 * private.
 */
package com.tencent.synopsis.business.coldboot.bubble;

import android.content.Context;
import android.view.View;

import com.tencent.synopsis.business.coldboot.view.CircleTextImageView;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;

final class BubbleClickListener implements View.OnClickListener {
    private final CircleTextImageView view;
    private final TagOfInterest       interest;
    private final Context             context;
    private final TagBubbleAdapter    adapter;

    private BubbleClickListener(TagBubbleAdapter adapter, CircleTextImageView view, Context context,
                                TagOfInterest info) {
        this.adapter = adapter;
        this.view = view;
        this.context = context;
        this.interest = info;
    }

    public static View.OnClickListener create(TagBubbleAdapter adapter, CircleTextImageView view,
                                              Context context, TagOfInterest info) {
        return new BubbleClickListener(adapter, view, context, info);
    }


    @Override
    public void onClick(View v) {
        // The captured bubble view, not the argument v, is the one the adapter animates and
        // toggles.
        TagBubbleAdapter.onBubbleClicked(adapter, view, context, interest, v);
    }
}
