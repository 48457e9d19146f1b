/*
 * Handles the search screen's go-home tap: it starts HomeActivity from the fragment's activity,
 * then finishes that activity, so the search screen is closed and back does not return to it.
 */
package com.tencent.synopsis.business.search.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.synopsis.main.HomeActivity;

class GoHomeClickListener implements View.OnClickListener {

    GoHomeClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
