package com.tencent.synopsis.business.personal.view;

import android.view.View;

/**
 * Hands the clicked view and the avatar view given to create to PersonAvatarView.notifyAction.
 */
final class AvatarClickListener implements View.OnClickListener {

    private final PersonAvatarView avatarView;

    private AvatarClickListener(PersonAvatarView avatarView) {
        this.avatarView = avatarView;
    }

    public static View.OnClickListener create(PersonAvatarView avatarView) {
        return new AvatarClickListener(avatarView);
    }

    @Override
    public void onClick(View v) {
        PersonAvatarView.notifyAction(avatarView, v);
    }

}
