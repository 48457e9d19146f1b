/*
 * Click listener bound to one OriginalPlayFragment that forwards each click and its view to the
 * static OriginalPlayFragment.handleClick. Because the constructor is private, create is the only
 * way to build one.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalPlayFragmentClickListener implements View.OnClickListener {
    private final OriginalPlayFragment fragment;

    private OriginalPlayFragmentClickListener(OriginalPlayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OriginalPlayFragment fragment) {
        return new OriginalPlayFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        OriginalPlayFragment.handleClick(this.fragment, v);
    }
}
