/*
 * Shows a centered version-update prompt that registers with HomePopupsManager when it is
 * constructed and leaves it only when it actually closes. Callers must chain the setters before
 * the first show, because onCreate reads them once: it sizes the window, binds views, fills the
 * texts and wires the buttons by update style. Clicks travel through ConfirmClickListener and
 * CancelClickListener to the static handlers here. Every close path ends in the overridden
 * dismiss, which acts only when isDismiss is true, an owner Activity is set and the dialog is
 * showing.
 */
package com.tencent.synopsis.component.update.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.update.AppUpdateFacade;
import com.tencent.synopsis.main.popup.HomePopup;
import com.tencent.synopsis.main.popup.HomePopupsManager;

public class VersionUpdateDialog extends AlertDialog implements HomePopup {

    /**
     * Decides what a confirm click does. Returning true lets the dialog close, while false or a
     * null callback keeps it open. Confirm always passes which as 0.
     */
    public interface UpdateCallback {
        boolean handleUpdate(Dialog dialog, int which);
    }

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @BindView(R.id.tv_body)
    TextView tvBody;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.ibtn_cancel)
    ImageButton btnCancel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String bodyText;
    private String versionText;
    private int updateStyle;
    private View.OnClickListener updateListener = ConfirmClickListener.create(this);
    private UpdateCallback updateCallBack;
    private AppUpdateFacade.BackPressedListener updateBackListener;
    /**
     * Close gate read by dismiss. applyUpdateStyle sets it, each confirm click overwrites it, and
     * a higher-priority popup forces it to true.
     */
    boolean isDismiss = false;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        HomePopupsManager.getInstance().addPopup(this);
    }

    public VersionUpdateDialog setBodyText(String text) {
        bodyText = text;
        return this;
    }

    public VersionUpdateDialog setVersionText(String version) {
        versionText = version;
        return this;
    }

    public VersionUpdateDialog setUpdateStyle(int style) {
        updateStyle = style;
        return this;
    }

    public VersionUpdateDialog setUpdateCallBack(UpdateCallback callback) {
        updateCallBack = callback;
        return this;
    }

    public VersionUpdateDialog setUpdateBackListener(AppUpdateFacade.BackPressedListener listener) {
        updateBackListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 300 dp in pixels, as CommonDialog's width
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().density * 300f);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        ButterKnife.bind(this);
        fillTexts();
        applyUpdateStyle();
    }

    private void fillTexts() {
        tvTitle.getPaint().setFakeBoldText(true);
        tvConfirm.getPaint().setFakeBoldText(true);
        tvBody.setText(bodyText);
        // For example, versionText 2.1.0 shows as V2.1.0, and a versionText that was never set
        // shows as Vnull.
        tvVersionName.setText(String.format("V%s", versionText));
    }

    // 1: optional update with a cancel button, 2: forced update
    private void applyUpdateStyle() {
        // Only style 1 allows closing. Any value other than 1 or 2 also leaves both buttons
        // without listeners, because the switch has no default.
        isDismiss = updateStyle == 1;
        switch (updateStyle) {
            case 1:
                btnCancel.setVisibility(View.VISIBLE);
                tvConfirm.setOnClickListener(updateListener);
                btnCancel.setOnClickListener(CancelClickListener.create(this));
                break;
            case 2:
                tvConfirm.setOnClickListener(updateListener);
                btnCancel.setOnClickListener(null);
                btnCancel.setVisibility(View.GONE);
                break;
        }
    }

    static void onCancelClick(VersionUpdateDialog dialog, View view) {
        dialog.dismiss();
    }

    // The dialog may only close when the callback accepts the update
    static void onConfirmClick(VersionUpdateDialog dialog, View view) {
        // The callback's answer replaces the flag set by applyUpdateStyle. After a rejected
        // confirm, even cancel or back in style 1 no longer closes the dialog.
        dialog.isDismiss = dialog.invokeUpdateCallback(0);
        dialog.dismiss();
    }

    private boolean invokeUpdateCallback(int which) {
        return updateCallBack != null && updateCallBack.handleUpdate(this, which);
    }

    @Override
    public void dismiss() {
        // If any condition fails, the call is silently ignored. A back press also arrives here,
        // since Dialog.cancel calls dismiss.
        if(isDismiss && getOwnerActivity() != null) {
            if (isShowing()) {
                HomePopupsManager.getInstance().removePopup(this);
                super.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update with a listener hands the back key to it. In style 2 without a listener,
        // super runs, but dismiss stays blocked because isDismiss is false.
        if (updateBackListener != null && updateStyle == 2) {
            updateBackListener.onUpdateBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public void onHomePopupsShow(int priority) {
        // Priority 4 closes even a forced update, since isDismiss is set first. Priority 3 or
        // lower leaves the dialog showing.
        if (priority > 3){
            isDismiss = true;
            Logger.info("VersionUpdateDialog","onHomePopupsShow -- UPDATE_VERSION -- finish");
            dismiss();
        }
    }

}
