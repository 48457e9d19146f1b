package com.tencent.synopsis.business.coldboot;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.coldboot.bubble.TagBubbleAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;

import java.util.Locale;

/**
 * Function : Record user's selecting behavior.
 */
final class TagToggleListener implements TagBubbleAdapter.SelectionListener {

    /**
     * This class writes the activity's tag lists and views directly, so it must run on the UI
     * thread.
     */
    private final EditInterestActivity activity;

    private TagToggleListener(EditInterestActivity activity) {
        this.activity = activity;
    }

    public static TagBubbleAdapter.SelectionListener create(EditInterestActivity activity) {
        return new TagToggleListener(activity);
    }

    @Override
    public void onSelectionChanged(TagOfInterest data, boolean isSelected, boolean isClicked) {
        // The selection is mirrored into the tag first, so the posted list carries the current
        // state.
        data.isAttached = isSelected;
        // Record the origin attach tags
        if (!isClicked) {
            if (isSelected) {
                // Origin attached;
                activity.mOriginAttachedTags.add(data);
            }
        }
        // record user operation
        if (isClicked) {
            if (isSelected) {
                // If data was in origin attach tags and had been removed, we would not add it to the attach array.
                // We also remove it from remove array to keep the origin attach tags.
                if (activity.mOriginAttachedTags.contains(data) || activity.mAttachedTags.contains(data)) {
                    // Origin tag added and don't add it to the attach array.
                    activity.mDettachedTags.remove(data);
                } else {
                    activity.mAttachedTags.add(data);
                }

                // Select and deselect reports are sent only for clicks, never for the initial
                // state.
                ReportManager.enqueueEvent(data.selectReport);
            } else {
                // Deselecting an original tag marks it detached once; any other deselect drops it
                // from the user-added list.
                if (activity.mOriginAttachedTags.contains(data) && !activity.mDettachedTags.contains(data)) {
                    activity.mDettachedTags.add(data);
                } else {
                    // user added a new tag it should be removed.
                    activity.mAttachedTags.remove(data);
                }
                ReportManager.enqueueEvent(data.deselectReport);
            }
        }

        // record current attach tags
        if (isSelected) {
            // Every selection, whether from a click or the initial state, is reflected in the
            // current list.
            activity.mCurrentAttachedTags.add(data);
        } else {
            activity.mCurrentAttachedTags.remove(data);
        }
        // Toggle button state and modify hint.
        if (activity.mCurrentAttachedTags.size() == 0 && ListUtil.isEmpty(activity.mAttachedTags) && ListUtil.isEmpty(activity.mDettachedTags)) {
            activity.mAttachedTags.remove(data);
            if (!activity.mFromSetting) {
                activity.mBtnSure.setEnabled(false);
            }
            activity.mTvTips.setText(R.string.boot_page_intereset_tags_slogan);
        } else {
            // Both branches enable sure and show the current count; Locale.CHINA fixes number
            // formatting, e.g. 3 attached tags shows 3.
            if (!ListUtil.isEmpty(activity.mAttachedTags) || !ListUtil.isEmpty(activity.mDettachedTags)) {
                activity.mBtnSure.setEnabled(true);
                activity.mTvTips.setText(String.format(Locale.CHINA,
                        activity.getString(R.string.boot_page_interest_tags_tips),
                        activity.mCurrentAttachedTags.size()));
            } else if (ListUtil.isEmpty(activity.mAttachedTags) && ListUtil.isEmpty(activity.mDettachedTags)) {
                activity.mBtnSure.setEnabled(true);
                activity.mTvTips.setText(String.format(Locale.CHINA,
                        activity.getString(R.string.boot_page_interest_tags_tips),
                        activity.mCurrentAttachedTags.size()));
            }
        }
    }
}
