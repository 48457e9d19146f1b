package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

/**
 * Forwards clicks to PersonalFragment.handleViewClick, so the click logic stays in the fragment
 * and this class holds only its reference.
 */
final class PersonalFragmentClickListener2 implements View.OnClickListener {
    private final PersonalFragment fragment;

    private PersonalFragmentClickListener2(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(PersonalFragment fragment) {
        return new PersonalFragmentClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        PersonalFragment.handleViewClick(fragment, view);
    }
}
