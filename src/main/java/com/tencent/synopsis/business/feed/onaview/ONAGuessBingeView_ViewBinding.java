/*
 * Connects ONAGuessBingeView's seven view fields to the children of source by id, and clears them
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails when a view
 * with that id is missing or has another type, and names the field in its message. An instance
 * unbinds only once; setting target to null marks it as cleared.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.TXImageView;

public class ONAGuessBingeView_ViewBinding implements Unbinder {
    private ONAGuessBingeView target;

    @UiThread
    public ONAGuessBingeView_ViewBinding(ONAGuessBingeView target, View source) {
        this.target = target;

        // Lookups run in field order, so the first missing id stops binding with an exception and
        // leaves the later fields unset.
        target.tivGuessHead = Utils.findRequiredViewAsType(source, R.id.tiv_guess_head, "field 'tivGuessHead'", TXImageView.class);
        target.tvGuessTitle = Utils.findRequiredViewAsType(source, R.id.tv_guess_title, "field 'tvGuessTitle'", TextView.class);
        target.tvGuessSub = Utils.findRequiredViewAsType(source, R.id.tv_guess_sub, "field 'tvGuessSub'", TextView.class);
        target.tvGuessAll = Utils.findRequiredViewAsType(source, R.id.tv_guess_all, "field 'tvGuessAll'", TextView.class);
        target.tvGuessText = Utils.findRequiredViewAsType(source, R.id.tv_guess_text, "field 'tvGuessText'", ExpandOrShrinkTextView.class);
        target.tivGuessPoster = Utils.findRequiredViewAsType(source, R.id.tiv_guess_poster, "field 'tivGuessPoster'", TXImageView.class);
        target.tvGuessPoster = Utils.findRequiredViewAsType(source, R.id.tv_guess_poster, "field 'tvGuessPoster'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ONAGuessBingeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any second unbind hit the
        // IllegalStateException above.
        this.target = null;

        target.tivGuessHead = null;
        target.tvGuessTitle = null;
        target.tvGuessSub = null;
        target.tvGuessAll = null;
        target.tvGuessText = null;
        target.tivGuessPoster = null;
        target.tvGuessPoster = null;
    }
}
