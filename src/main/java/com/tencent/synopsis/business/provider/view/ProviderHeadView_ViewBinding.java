/*
 * Looks up each annotated view of ProviderHeadView by its resource id and assigns it to the
 * matching field. ButterKnife.bind(this) in initView finds this class from the target's class name
 * and constructs it, with the view itself as both target and source. Every field must be assigned
 * here before bindProviderInfo or setInfoVisible touches it.
 */
package com.tencent.synopsis.business.provider.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

/**
 * Implements Unbinder so ButterKnife can return this object from bind.
 */
public class ProviderHeadView_ViewBinding implements Unbinder {

    /**
     * Stored when constructed; nothing in this class reads it again.
     */
    private ProviderHeadView target;

    /**
     * Each lookup fails with an error whose message names the field when the id is missing from
     * source or the view has another type. A layout change that drops or retypes one of these
     * views therefore breaks construction of ProviderHeadView.
     */
    @UiThread
    public ProviderHeadView_ViewBinding(ProviderHeadView target, View source) {
        this.target = target;
        // TXImageView is the only custom view type looked up; the other views are platform widgets
        // matching the field declarations.
        target.tximageAvatar = Utils.findRequiredViewAsType(source, R.id.tximage_avatar, "field 'tximageAvatar'", TXImageView.class);
        // The split literal joins into the same "field 'tvProviderAttendnum'" text format the
        // other lookups use.
        target.tvProviderAttendnum = Utils.findRequiredViewAsType(source, R.id.tv_provider_attendnum, "field " + "'tvProviderAttendnum'", TextView.class);
        target.llProviderAttendnum = Utils.findRequiredViewAsType(source, R.id.ll_provider_attendnum, "field 'llProviderAttendnum'", LinearLayout.class);
        target.tvProviderFans = Utils.findRequiredViewAsType(source, R.id.tv_provider_fans, "field 'tvProviderFans'", TextView.class);
        target.llProviderFans = Utils.findRequiredViewAsType(source, R.id.ll_provider_fans, "field 'llProviderFans'", LinearLayout.class);
        target.tvAttend = Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
        target.tvHaveAttend = Utils.findRequiredViewAsType(source, R.id.tv_have_attend, "field 'tvHaveAttend'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.rlAttend = Utils.findRequiredViewAsType(source, R.id.rl_attend, "field 'rlAttend'", RelativeLayout.class);
        target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvProviderName'", TextView.class);
        target.tvProviderIntro = Utils.findRequiredViewAsType(source, R.id.tv_provider_intro, "field 'tvProviderIntro'", TextView.class);
        target.tvNumValue = Utils.findRequiredViewAsType(source, R.id.tv_num_value, "field 'tvNumValue'", TextView.class);
        target.rlHeadSpace = Utils.findRequiredViewAsType(source, R.id.rl_head_space, "field 'rlHeadSpace'", LinearLayout.class);
        // rlHead, rlContent and flContent are public in the target, so code outside the package
        // can reach them once binding is done.
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", FrameLayout.class);
        target.llHeadProviderInfo = Utils.findRequiredViewAsType(source, R.id.ll_head_provider_info, "field 'llHeadProviderInfo'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", RelativeLayout.class);
        target.ivProviderGender = Utils.findRequiredViewAsType(source, R.id.iv_provider_gender, "field " + "'ivProviderGender'", ImageView.class);
        target.tvProviderDate = Utils.findRequiredViewAsType(source, R.id.tv_provider_date, "field 'tvProviderDate'", TextView.class);
        target.tvProviderAddress = Utils.findRequiredViewAsType(source, R.id.tv_provider_address, "field 'tvProviderAddress'", TextView.class);
        // The id and field name differ here: ll_provider_info_detail binds to
        // layoutProviderDetailInfo, and the message uses the field name.
        target.layoutProviderDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_provider_info_detail, "field 'layoutProviderDetailInfo'", LinearLayout.class);
        target.tvProviderAttendnumName = Utils.findRequiredViewAsType(source, R.id.tv_provider_attendnum_name, "field " + "'tvProviderAttendnumName'", TextView.class);
        target.tvProviderFansNumName = Utils.findRequiredViewAsType(source, R.id.tv_provider_fans_name, "field 'tvProviderFansNumName'", TextView.class);
    }

    /**
     * The method body is empty: the target's fields are not cleared, and this binding keeps its
     * reference to the target.
     */
    @Override
    public void unbind() {

    }

}
