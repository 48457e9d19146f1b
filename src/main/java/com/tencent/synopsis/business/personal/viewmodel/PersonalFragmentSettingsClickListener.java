package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

/**
 * Forwards clicks to PersonalFragment.onSettingsClick, keeping the click logic in the
 * fragment rather than here.
 */
final class PersonalFragmentSettingsClickListener implements View.OnClickListener {
    private final PersonalFragment fragment;

    private PersonalFragmentSettingsClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(PersonalFragment fragment) {
        return new PersonalFragmentSettingsClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        PersonalFragment.onSettingsClick(fragment, view);
    }
}
