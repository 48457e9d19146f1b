/*
 * Click listener that holds one OriginalPlayFragment and forwards each click, with the clicked
 * view, to the static OriginalPlayFragment.handleActionClick. The constructor is private, so
 * create is the only way to build one.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalPlayFragmentActionClickListener implements View.OnClickListener {
    private final OriginalPlayFragment fragment;

    private OriginalPlayFragmentActionClickListener(OriginalPlayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(OriginalPlayFragment fragment) {
        return new OriginalPlayFragmentActionClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        OriginalPlayFragment.handleActionClick(this.fragment, v);
    }
}
