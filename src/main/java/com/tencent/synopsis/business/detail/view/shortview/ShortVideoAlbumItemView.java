/*
 * A card for one video category. init inflates the item layout into this view and binds its
 * children. bindData then fills up to three poster images, the title and count text, and a click
 * action from a VideoCategoryInfo. The middle poster sits on a rounded, shadowed background that
 * is built once and kept across rebinds. Each time the window becomes visible, the stored
 * category's show report is sent, so bindData must run first for any report to go out.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.view.RoundDrawable;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCategoryInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.RoundRelativeLayout;
import com.tencent.synopsis.view.TXImageView;

public class ShortVideoAlbumItemView extends RelativeLayout {

  Context context;

  @BindView(R.id.tiv_middle_image)
  TXImageView tivMiddleImage;

  @BindView(R.id.tiv_left_image)
  TXImageView tivLeftImage;

  @BindView(R.id.tiv_right_image)
  TXImageView tivRightImage;

  @BindView(R.id.rrl_middle)
  RoundRelativeLayout rrlMiddle;

  @BindView(R.id.rl_poster)
  RelativeLayout rlPoster;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.tv_num)
  TextView tvNum;

  @BindView(R.id.rl_root)
  RelativeLayout rlRoot;
  /**
   * Last bound category, read by the visibility callback; null until bindData runs.
   */
  VideoCategoryInfo categoryInfo;

  public ShortVideoAlbumItemView(Context context) {
    super(context);
    init(context);
  }

  public ShortVideoAlbumItemView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    // Inflating with this view as root attaches the layout here, so ButterKnife.bind can then find
    // the annotated ids.
    LayoutInflater.from(context)
        .inflate(R.layout.layout_short_video_category_item, this);
    ButterKnife.bind(this);
    this.context = context;
  }

  public void bindData(VideoCategoryInfo categoryInfo) {
    this.categoryInfo = categoryInfo;

    // Images fill middle, left and right in list order. Slots with no image keep what they showed
    // before; for example, two images leave the right poster untouched.
    if (categoryInfo.images.size() > 0) {
      tivMiddleImage.loadImage(categoryInfo.images.get(0), R.drawable.vertical_bg);
      // Raises the middle poster so it draws over the two side posters.
      tivMiddleImage.bringToFront();
    }

    if (categoryInfo.images.size() > 1) {
      tivLeftImage.loadImage(categoryInfo.images.get(1), R.drawable.vertical_bg);
    }

    if (categoryInfo.images.size() > 2) {
      tivRightImage.loadImage(categoryInfo.images.get(2), R.drawable.vertical_bg);
    }

    if (categoryInfo.images.size() > 2) {
      tivRightImage.loadImage(categoryInfo.images.get(2), R.drawable.vertical_bg);
    }

    // The background is built only when the current one is not a RoundDrawable, so a rebound view
    // keeps the one it already has.
    if (rrlMiddle.getBackground() == null || !(rrlMiddle.getBackground() instanceof RoundDrawable)) {
      Drawable backgroundDrawable = createBackgroundDrawable();

      // setBackground exists from API 16; older versions go through setBackgroundDrawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        rrlMiddle.setBackground(backgroundDrawable);
      } else {
        rrlMiddle.setBackgroundDrawable(backgroundDrawable);
      }
    }

    tvTitle.setText(categoryInfo.title);
    tvNum.setText(categoryInfo.subtitle);

    // The lambda captures the categoryInfo parameter, so each rebind replaces the listener with
    // one for the new item.
    rlRoot.setOnClickListener(v -> ActionManager.doAction(categoryInfo.action, context));
  }

  @Override
  public void dispatchWindowVisibilityChanged(int visibility) {
    super.dispatchWindowVisibilityChanged(visibility);

    // Reports on every change to VISIBLE, so one card can report several times, for example when
    // its window is hidden and shown again.
    if (visibility == View.VISIBLE) {
      if (categoryInfo != null && categoryInfo.showReport != null) {
        ReportManager.reportEventBean(categoryInfo.showReport);
      }
    }
  }

  private Drawable createBackgroundDrawable() {

    // The 1dp and two 3dp sizes are converted to pixels for the current density; the shadow colors
    // and inset are passed as resource ids, while white is resolved to a color first.
    RoundDrawable shadowDrawable = new RoundDrawable(context.getResources(),
        context.getResources().getColor(R.color.white), AppUtils.dpToPx(context, 1.0f),
        AppUtils.dpToPx(context, 3.0f), AppUtils.dpToPx(context, 3.0f), R.color.shadow_start_color,
        R.color.shadow_end_color, R.dimen.shadow_inset_width);
    shadowDrawable.setShadowAlpha(95);
    return shadowDrawable;
  }
}
