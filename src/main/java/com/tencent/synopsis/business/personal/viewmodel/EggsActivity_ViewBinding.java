/*
 * Connects EggsActivity's annotated view fields to the inflated layout. The constructor looks up
 * each id in the source view, checks its type and assigns the result straight onto the activity.
 * unbind later sets every one of those fields back to null. ButterKnife.bind(this) in
 * EggsActivity.onCreate reaches this class, so the content view must already be set when it runs.
 * The id-to-field pairs here must match the @BindView annotations one for one.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;

/**
 * Holds the one activity it bound. As an Unbinder, it lets the caller release all view references
 * with a single unbind call.
 */
public class EggsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private EggsActivity target;

    @UiThread
    public EggsActivity_ViewBinding(EggsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
        // another type. The quoted text names the field in that message; for example, a missing
        // eggs_activity_layout reports field 'rlEggs'.
        target.rlEggs = Utils.findRequiredViewAsType(source, R.id.eggs_activity_layout, "field 'rlEggs'", RelativeLayout.class);
        // Lookups run in this order. The first failing one aborts the constructor, so later fields
        // stay unassigned and the binding is never returned.
        target.rlSendLogs = Utils.findRequiredViewAsType(source, R.id.relativelayout_send_logs, "field 'rlSendLogs'", RelativeLayout.class);
        target.rlReportLog = Utils.findRequiredViewAsType(source, R.id.relativelayout_report_logs, "field 'rlReportLog'", RelativeLayout.class);
        target.spinnerHost = Utils.findRequiredViewAsType(source, R.id.spinner_host, "field 'spinnerHost'", Spinner.class);
        target.btnChangeHost = Utils.findRequiredViewAsType(source, R.id.btn_change_host, "field 'btnChangeHost'", Button.class);
        target.editTextVid = Utils.findRequiredViewAsType(source, R.id.edit_videovid, "field 'editTextVid'", EditText.class);
        target.etGuid = Utils.findRequiredViewAsType(source, R.id.et_guid, "field 'etGuid'", EditText.class);
        target.etImei = Utils.findRequiredViewAsType(source, R.id.et_imei, "field 'etImei'", EditText.class);
        target.etOmgid = Utils.findRequiredViewAsType(source, R.id.et_omgid, "field 'etOmgid'", EditText.class);
        target.btnVidPlay = Utils.findRequiredViewAsType(source, R.id.btn_vid_play, "field 'btnVidPlay'", Button.class);
        target.btnH5UrlOpen = Utils.findRequiredViewAsType(source, R.id.btn_open_h5_url, "field 'btnH5UrlOpen'", Button.class);
        target.editTextH5Url = Utils.findRequiredViewAsType(source, R.id.edit_h5url, "field 'editTextH5Url'", EditText.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rlJSapiTest = Utils.findRequiredViewAsType(source, R.id.relativelayout_jsapi_test, "field 'rlJSapiTest'", RelativeLayout.class);
        target.rlHippyTest = Utils.findRequiredViewAsType(source, R.id.relativelayout_hippy_test, "field 'rlHippyTest'", RelativeLayout.class);
        target.rlJSapiAutoTest = Utils.findRequiredViewAsType(source, R.id.relativelayout_jsapi_auto_test, "field 'rlJSapiAutoTest'", RelativeLayout.class);
        target.cbRec = Utils.findRequiredViewAsType(source, R.id.cb_rec, "field 'cbRec'", CheckBox.class);
        target.cbConsoleLogSwitch = Utils.findRequiredViewAsType(source, R.id.switchConsoleLog, "field 'cbConsoleLogSwitch'", CheckBox.class);
        target.rlApplyTestPerssion = Utils.findRequiredViewAsType(source, R.id.rl_apply_test_permission, "field 'rlApplyTestPerssion'", RelativeLayout.class);
        target.switchHotDevDevice = Utils.findRequiredViewAsType(source, R.id.switchHotDevDevice, "field 'switchHotDevDevice'", CheckBox.class);
        target.mClearLocalWatchRecord = Utils.findRequiredViewAsType(source, R.id.clear_local_watch_record, "field 'mClearLocalWatchRecord'", RelativeLayout.class);
        target.mDumpLocalWatchRecord = Utils.findRequiredViewAsType(source, R.id.dump_local_watch_record, "field 'mDumpLocalWatchRecord'", RelativeLayout.class);
        target.switchSetViewTree = Utils.findRequiredViewAsType(source, R.id.switchSetViewTree, "field 'switchSetViewTree'", CheckBox.class);
        target.editImmersionDataKey = Utils.findRequiredViewAsType(source, R.id.edit_immersion_dataKey, "field 'editImmersionDataKey'", EditText.class);
        target.btnImmersionPlay = Utils.findRequiredViewAsType(source, R.id.btn_immersion_play, "field 'btnImmersionPlay'", Button.class);
        target.etCp = Utils.findRequiredViewAsType(source, R.id.et_cp, "field 'etCp'", EditText.class);
        target.btnCp = Utils.findRequiredViewAsType(source, R.id.btn_cp, "field 'btnCp'", Button.class);
        target.editVideoxcid = Utils.findRequiredViewAsType(source, R.id.edit_videoxcid, "field 'editVideoxcid'", EditText.class);
        target.btnXcidPlay = Utils.findRequiredViewAsType(source, R.id.btn_xcid_play, "field 'btnXcidPlay'", Button.class);
        target.etHippyModuleName = Utils.findRequiredViewAsType(source, R.id.et_hippy_moduleName, "field 'etHippyModuleName'", EditText.class);
        target.editHippyParams = Utils.findRequiredViewAsType(source, R.id.edit_hippy_params, "field 'editHippyParams'", EditText.class);
        target.editHippyFull = Utils.findRequiredViewAsType(source, R.id.edit_hippy_full, "field 'editHippyFull'", EditText.class);
        target.editHippyTitle = Utils.findRequiredViewAsType(source, R.id.edit_hippy_title, "field 'editHippyTitle'", EditText.class);
        target.cbHippy = Utils.findRequiredViewAsType(source, R.id.cb_hippy, "field 'cbHippy'", CheckBox.class);
        // Both Hippy spinners are only fetched here. onCreate sets their positions and listeners
        // afterwards.
        target.hippySpinnerHost = Utils.findRequiredViewAsType(source, R.id.hippy_spinner_host, "field 'hippySpinnerHost'", Spinner.class);
        target.hippyReleaseSpinnerHost = Utils.findRequiredViewAsType(source, R.id.hippy_release_spinner_host, "field 'hippyReleaseSpinnerHost'", Spinner.class);
        target.editThemeId = Utils.findRequiredViewAsType(source, R.id.edit_themeId, "field 'editThemeId'", EditText.class);
        target.btnThemeIdPlay = Utils.findRequiredViewAsType(source, R.id.btn_themeId_play, "field 'btnThemeIdPlay'", Button.class);
        target.tvHippy = Utils.findRequiredViewAsType(source, R.id.tv_hippy, "field 'tvHippy'", TextView.class);
        target.textHost = Utils.findRequiredViewAsType(source, R.id.text_host, "field 'textHost'", TextView.class);
        target.relativelayoutReportDebug = Utils.findRequiredViewAsType(source, R.id.relativelayout_report_debug, "field 'relativelayoutReportDebug'", RelativeLayout.class);
        target.relativelayoutReportClearDebug = Utils.findRequiredViewAsType(source, R.id.relativelayout_report_clear_debug, "field 'relativelayoutReportClearDebug'", RelativeLayout.class);
        target.rlResetImmersionTips = Utils.findRequiredViewAsType(source, R.id.rl_reset_immersion_tips, "field 'rlResetImmersionTips'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EggsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what marks this binding as spent for the check above.
        this.target = null;

        // Every bound field is reset to null, so any later access to a view through these fields
        // throws a NullPointerException. The activity must not use them after calling unbind.
        target.rlEggs = null;
        target.rlSendLogs = null;
        target.rlReportLog = null;
        target.spinnerHost = null;
        target.btnChangeHost = null;
        target.editTextVid = null;
        target.etGuid = null;
        target.etImei = null;
        target.etOmgid = null;
        target.btnVidPlay = null;
        target.btnH5UrlOpen = null;
        target.editTextH5Url = null;
        target.rlBack = null;
        target.rlJSapiTest = null;
        target.rlHippyTest = null;
        target.rlJSapiAutoTest = null;
        target.cbRec = null;
        target.cbConsoleLogSwitch = null;
        target.rlApplyTestPerssion = null;
        target.switchHotDevDevice = null;
        target.mClearLocalWatchRecord = null;
        target.mDumpLocalWatchRecord = null;
        target.switchSetViewTree = null;
        target.editImmersionDataKey = null;
        target.btnImmersionPlay = null;
        target.etCp = null;
        target.btnCp = null;
        target.editVideoxcid = null;
        target.btnXcidPlay = null;
        target.etHippyModuleName = null;
        target.editHippyParams = null;
        target.editHippyFull = null;
        target.editHippyTitle = null;
        target.cbHippy = null;
        target.hippySpinnerHost = null;
        target.hippyReleaseSpinnerHost = null;
        target.editThemeId = null;
        target.btnThemeIdPlay = null;
        target.tvHippy = null;
        target.textHost = null;
        target.relativelayoutReportDebug = null;
        target.relativelayoutReportClearDebug = null;
        target.rlResetImmersionTips = null;
    }
}
