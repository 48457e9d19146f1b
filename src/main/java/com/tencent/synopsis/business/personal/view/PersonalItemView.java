/*
 * A row view for one dynamic entry. It inflates its own layout, binds its child views through
 * Butter Knife, and fills icon, title and subtitle from a DynamicEntryItem, installing a click
 * listener built from that item. The chainable setters let callers change the same views directly
 * without binding data.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.request.DynamicEntryItem;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.view.TXImageView;

public class PersonalItemView extends RelativeLayout {

  @BindView(R.id.iv_item) TXImageView ivItem;
  @BindView(R.id.tv_item) TextView tvItem;
  @BindView(R.id.tv_sub_item) public TextView tvSubItem;
  @BindView(R.id.rl_item) RelativeLayout rlItem;
  @BindView(R.id.iv_red_dot) TXImageView ivRedDot;

  public PersonalItemView(Context context) {
    super(context);
    init(context);
  }

  public PersonalItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Inflating with this as root attaches the children first, which binding needs because it looks
   * them up by id.
   */
  private void init (Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_personal_view_item, this);
    ButterKnife.bind(this);
  }

  /**
   * Null data leaves the row as it was. Calling this again replaces the previous item's click
   * listener.
   */
  public void bindItem(DynamicEntryItem data) {
    if (data == null) {
      return;
    }
    ivItem.loadImage(data.getIconUrl(), ScalingUtils.ScaleType.FIT_CENTER, R.drawable.personal_item_bg);
    setSubText(data.getSubTitle());
    setTitle(data.getTitle());
    rlItem.setOnClickListener(PersonalItemClickListener.create(data));
  }

  /**
   * Fires the item's action on the top activity only when both the action and its url are present;
   * otherwise nothing happens.
   */
  static void openEntry(DynamicEntryItem data, View view) {
    // Only items with a target url open something
    if (data.getAction() != null && !TextUtils.isEmpty(data.getAction().url)) {
      ActionManager.doAction2(data.getAction(), SYNApplication.getTopActivity());
    }
  }

  /**
   * Replaces any listener that bindItem installed, since the row keeps a single click listener.
   */
  public PersonalItemView setItemClickListener(OnClickListener listener) {
    rlItem.setOnClickListener(listener);
    return this;
  }

  public PersonalItemView setSubText(String text) {
    tvSubItem.setText(TextUtils.isEmpty(text) ? "" : text);
    return this;
  }

  public PersonalItemView setTitle(String title) {
    tvItem.setText(TextUtils.isEmpty(title) ? "" : title);
    return this;
  }

  /**
   * GONE removes the dot from the layout rather than just hiding it.
   */
  public PersonalItemView setRedDotVisible(boolean visible) {
    if (visible) {
      ivRedDot.loadImage("", R.color.red_dot);
      ivRedDot.setVisibility(View.VISIBLE);
    } else {
      ivRedDot.setVisibility(View.GONE);
    }
    return this;
  }

  public PersonalItemView setIconResource(int resId) {
    ivItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
    ivItem.setImageResource(resId);
    return this;
  }
}
