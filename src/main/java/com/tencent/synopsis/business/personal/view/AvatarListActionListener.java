package com.tencent.synopsis.business.personal.view;

import android.view.View;

import java.util.List;

/**
 * Hands the avatar view, the items list given to create and the clicked view to
 * PersonAvatarView.openAttentionColumn, which opens column 3's action.
 */
final class AvatarListActionListener implements View.OnClickListener {

    private final PersonAvatarView avatarView;

    private final List items;

    private AvatarListActionListener(PersonAvatarView avatarView, List items) {
        this.avatarView = avatarView;
        this.items = items;
    }

    public static View.OnClickListener create(PersonAvatarView avatarView, List items) {
        return new AvatarListActionListener(avatarView, items);
    }

    @Override
    public void onClick(View v) {
        PersonAvatarView.openAttentionColumn(avatarView, items, 3);
    }

}
