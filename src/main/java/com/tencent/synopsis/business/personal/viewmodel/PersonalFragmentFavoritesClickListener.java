package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

/**
 * Forwards clicks to PersonalFragment.onFavoritesClick, so the click logic stays in the fragment
 * and this class holds only its reference.
 */
final class PersonalFragmentFavoritesClickListener implements View.OnClickListener {
    private final PersonalFragment fragment;

    private PersonalFragmentFavoritesClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(PersonalFragment fragment) {
        return new PersonalFragmentFavoritesClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        PersonalFragment.onFavoritesClick(fragment, view);
    }
}
