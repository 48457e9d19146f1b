/*
 * Hosts a CommentPanelView in a full-screen Dialog with the keyboard shown, and passes show and
 * hide requests between the dialog and the panel. Both show methods show the dialog first, then
 * set up the panel with a wrapper listener. That wrapper forwards onShow and onHide to the caller
 * and dismisses the dialog when the panel hides. The dialog field is package-visible because those
 * wrappers dismiss it directly.
 */
package com.tencent.synopsis.business.comment;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.model.CommentReplyParams;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;

public class CommentPanelDialog {

  private CommentPanelView panelView;
  Dialog dialog;

  public CommentPanelDialog(Activity context) {
    setupDialog(context);
  }

  private void setupDialog(Activity context) {
    // The dialog and panel are created once per instance and reused on every show.
    dialog = new Dialog(context, R.style.KeyboardDialogStyle);
    panelView = new CommentPanelView(context);
    panelView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    dialog.setContentView(panelView);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();

    WindowManager.LayoutParams attributes = window.getAttributes();
    // The window attributes are set to MATCH_PARENT so the panel's own full-size layout params can
    // fill the screen.
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(attributes);
    // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens. ALWAYS_VISIBLE
    // asks for the keyboard whenever the window gains focus.
    window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  public void showReplyPanel(final CommentSubmitData data, final int sourceType,
                             final CommentPanelView.PanelListener panelListener) {
    dialog.show();
    panelView.showForComment(data, sourceType, new ReplyPanelCallback(this, panelListener));
  }

  public void showInputPanel(final CommentReplyParams data, final int sourceType,
                             final CommentPanelView.PanelListener panelListener) {
    dialog.show();
    panelView.showForReply(data, sourceType, new InputPanelCallback(this, panelListener));
  }

  public boolean isShowing() {
    return dialog.isShowing();
  }

  public boolean isPanelShowing() {
    return panelView.isPublishing();
  }

  public void dismissPanel() {
    dialog.dismiss();
    panelView.hide();
  }

  public void showPanel() {
    dialog.show();
    panelView.createHideAnimator();
  }

  public void hideAll() {
    // The isShowing check keeps a repeated hideAll from dismissing twice. The panel's onDestroy
    // runs in either case.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    panelView.onDestroy();
  }

  public void release() {
    panelView.focusInput();
  }


}
