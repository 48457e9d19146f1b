package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

/**
 * Forwards clicks to PersonalFragment.handleSecondViewClick, keeping the click logic in the
 * fragment rather than here.
 */
final class PersonalFragmentSecondClickListener2 implements View.OnClickListener {
    private final PersonalFragment fragment;

    private PersonalFragmentSecondClickListener2(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(PersonalFragment fragment) {
        return new PersonalFragmentSecondClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        PersonalFragment.handleSecondViewClick(fragment, view);
    }
}
