/*
 * Connects PersonalFragment's three annotated view fields to views looked up by id in the source
 * view. The constructor assigns them, and findRequiredViewAsType fails if a view is missing or has
 * the wrong type. unbind nulls the fields and drops the target.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.view.PersonAvatarView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

public class PersonalFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private PersonalFragment target;

    @UiThread
    public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
        this.target = target;

        target.personAvatarView = Utils.findRequiredViewAsType(source, R.id.person_Avatar, "field 'personAvatarView'", PersonAvatarView.class);
        target.svPersonal = Utils.findRequiredViewAsType(source, R.id.scroll_personal, "field 'svPersonal'", PullScrollView.class);
        target.llItemList = Utils.findRequiredViewAsType(source, R.id.ll_item_list, "field 'llItemList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        // A second unbind call returns here and changes nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.personAvatarView = null;
        target.svPersonal = null;
        target.llItemList = null;
    }
}
