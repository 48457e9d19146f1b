/*
 * Connects the activity's view fields to the views in a layout root and routes clicks on five
 * views to the activity through small listener objects; unbind undoes this. The constructor looks
 * up each required view and assigns it to the matching field of the target. The views that get
 * click listeners are also kept in private fields so that unbind can detach their listeners.
 * unbind works only once and throws if called again.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.provider.view.ModifyChoiceItemView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

public class ModifyInformationActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ModifyInformationActivity target;

    /**
     * Kept for the five click-bound views, including back and save, which have no field on the
     * activity, so unbind can remove their listeners.
     */
    private View viewCtlLocation;
    private View viewCtlGender;
    private View viewCtlBirthday;
    private View viewIbBack;
    private View viewTvModifySave;

    @UiThread
    public ModifyInformationActivity_ViewBinding(final ModifyInformationActivity target, View source) {
        this.target = target;

        // This single variable is reused for each click-bound lookup, so one findRequiredView call
        // both fills the field through castView and receives the listener. Each description string
        // names the field and method involved and is used in the error reported when the view is
        // absent.
        View view;
        target.tivHead = Utils.findRequiredViewAsType(source, R.id.tiv_head, "field 'tivHead'", TXImageView.class);
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
        target.ctlName = Utils.findRequiredViewAsType(source, R.id.ctl_name, "field 'ctlName'", ConstraintLayout.class);
        target.etModifyName = Utils.findRequiredViewAsType(source, R.id.et_modify_name, "field 'etModifyName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ctl_location, "field 'ctlLocation' and method 'onViewClicked'");
        target.ctlLocation = Utils.castView(view, R.id.ctl_location, "field 'ctlLocation'", ModifyChoiceItemView.class);
        viewCtlLocation = view;
        view.setOnClickListener(new ModifyInformationLocationClickBinding(this, target));
        view = Utils.findRequiredView(source, R.id.ctl_gender, "field 'ctlGender' and method 'onViewClicked'");
        target.ctlGender = Utils.castView(view, R.id.ctl_gender, "field 'ctlGender'", ModifyChoiceItemView.class);
        viewCtlGender = view;
        view.setOnClickListener(new ModifyInformationGenderClickBinding(this, target));
        view = Utils.findRequiredView(source, R.id.ctl_birthday, "field 'ctlBirthday' and method 'onViewClicked'");
        target.ctlBirthday = Utils.castView(view, R.id.ctl_birthday, "field 'ctlBirthday'", ModifyChoiceItemView.class);
        viewCtlBirthday = view;
        view.setOnClickListener(new ModifyInformationBirthdayClickBinding(this, target));
        target.tvSignalNumber = Utils.findRequiredViewAsType(source, R.id.tv_signal_number, "field 'tvSignalNumber'", TextView.class);
        target.etModifySignal = Utils.findRequiredViewAsType(source, R.id.modify_signal, "field 'etModifySignal'", EditText.class);
        target.psvContent = Utils.findRequiredViewAsType(source, R.id.psv_content, "field 'psvContent'", PullScrollView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llModifySignal = Utils.findRequiredViewAsType(source, R.id.ll_modify_signal, "field 'llModifySignal'", ConstraintLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The back and save views are bound only for clicks, so no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new ModifyInformationBackClickBinding(this, target));
        view = Utils.findRequiredView(source, R.id.tv_modify_save, "method 'onViewClicked'");
        viewTvModifySave = view;
        view.setOnClickListener(new ModifyInformationSaveClickBinding(this, target));
    }

    @Override
    public void unbind() {
        ModifyInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the work below, so a second call hits the
        // IllegalStateException above.
        this.target = null;

        // Each view field is nulled so the activity no longer holds the views after unbinding.
        target.tivHead = null;
        target.ivHeadBg = null;
        target.ctlName = null;
        target.etModifyName = null;
        target.ctlLocation = null;
        target.ctlGender = null;
        target.ctlBirthday = null;
        target.tvSignalNumber = null;
        target.etModifySignal = null;
        target.psvContent = null;
        target.llContent = null;
        target.llModifySignal = null;
        target.tvName = null;
        target.tvSignal = null;
        target.tvTitle = null;

        // Each listener is detached before its reference is dropped, so the views stop routing
        // clicks to the activity.
        viewCtlLocation.setOnClickListener(null);
        viewCtlLocation = null;
        viewCtlGender.setOnClickListener(null);
        viewCtlGender = null;
        viewCtlBirthday.setOnClickListener(null);
        viewCtlBirthday = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewTvModifySave.setOnClickListener(null);
        viewTvModifySave = null;
    }
}
