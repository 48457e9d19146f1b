/*
 * Turns the fragment's user-visible hint into a pair of hooks and keeps isVisible in step with it.
 * When the fragment is shown, the subclass decides through shouldLoadData whether lazyLoadData
 * runs.
 */
package com.tencent.synopsis.business.personal.base;

import com.tencent.synopsis.main.fragment.CommonFragment;

/**
 * 需要子类去完成懒加载的逻辑
 *
 */

public abstract class BaseLazyLoadFragment extends CommonFragment {
  private static final String TAG = "jdx.BaseLazyLoadFragment";
  protected boolean isVisible = false;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint is read back through getUserVisibleHint after super has handled it, so the branch
    // follows whatever value the superclass keeps.
    if (getUserVisibleHint()) {
      isVisible = true;
      onFragmentVisible();
    } else {
      isVisible = false;
      onFragmentInvisible();
    }
  }

  protected void onFragmentVisible() {
    isVisible = true;
    if (shouldLoadData()) {
      lazyLoadData();
    }
  }

  protected void onFragmentInvisible() {
    isVisible = false;
  }

  /**
   * 是否需要在显示时加载数据
   */
  protected abstract boolean shouldLoadData();

  /**
   * 懒加载数据的逻辑
   */
  protected abstract void lazyLoadData();
}
