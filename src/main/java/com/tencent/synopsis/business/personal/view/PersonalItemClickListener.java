package com.tencent.synopsis.business.personal.view;

import android.view.View;

import com.tencent.synopsis.business.personal.request.DynamicEntryItem;

/**
 * Hands the entry item given to create and the clicked view to PersonalItemView.openEntry.
 */
final class PersonalItemClickListener implements View.OnClickListener {

    private final DynamicEntryItem item;

    private PersonalItemClickListener(DynamicEntryItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(DynamicEntryItem item) {
        return new PersonalItemClickListener(item);
    }

    @Override
    public void onClick(View v) {
        PersonalItemView.openEntry(item, v);
    }

}
