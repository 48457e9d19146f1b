/*
 * A small centered dialog with an icon and a text for a comment that is being sent or has just
 * been sent. The DialogType given to the constructor picks which one. Publishing shows "正在发送" with
 * no timed dismiss. PublishSuccess shows "评论成功" and dismisses itself one second later through
 * DismissRunnable.
 */
package com.tencent.synopsis.business.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;

/**
 * 评论提示面板
 */
public class CommentPublishDialog extends AlertDialog {
  /**
   * A main-looper handler shared by all instances, so the delayed dismiss always runs on the UI
   * thread.
   */
  private static final Handler uiHandler = new Handler(Looper.getMainLooper());

  @BindView(R.id.iv_tips) ImageView ivTips;
  @BindView(R.id.tv_tips) TextView tvTips;
  @BindView(R.id.rl_tips) RelativeLayout rlTips;

  private DialogType type = DialogType.Publishing;
  private Context mContext;

  public enum DialogType {
    Publishing,
    PublishSuccess
  }

  public CommentPublishDialog(Context context, DialogType type) {
    super(context);
    this.mContext = context;
    this.type = type;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.comment_tips);
    // Binding must come after setContentView, because the tip views are looked up in the content
    // set just above.
    ButterKnife.bind(this);

    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    float scale = mContext.getResources().getDisplayMetrics().density;
    // With WRAP_CONTENT and center gravity, the window is sized to the tip box and placed in the
    // middle of the screen.
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    window.setAttributes(lp);

    rlTips.setVisibility(View.VISIBLE);
    if (type == DialogType.Publishing) {
      tvTips.setText("正在发送");
      ivTips.setBackgroundResource(R.drawable.comment_publishing);
    } else if (type == DialogType.PublishSuccess) {
      tvTips.setText("评论成功");
      ivTips.setBackgroundResource(R.drawable.comment_publish_success);
      // The 1000 ms are counted from onCreate, which runs during the first show.
      uiHandler.postDelayed(DismissRunnable.create(this), 1000);
    }
  }

}
