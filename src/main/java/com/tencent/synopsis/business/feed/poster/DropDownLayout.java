/*
 * Lets a downward drag stretch a child view, then springs it back when the finger lifts. The drag
 * is handled only when the layout is enabled, dropView is set and opened, and the DragChecker
 * agrees. onInterceptTouchEvent records the down point and claims moves that are mostly downward.
 * onTouchEvent then passes each move distance to dragTo, which grows dropView's height with a
 * damped curve under a cap and scales its width to keep the aspect ratio. On up or cancel,
 * animateRestore shrinks the view back to the size captured on the first drag, and ReleaseListener
 * fires if the last drag passed triggerDistance.
 */
package com.tencent.synopsis.business.feed.poster;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.synopsis.util.AppUtils;

public class DropDownLayout extends RelativeLayout {
  private float downX;
  private float downY;
  private boolean isIntercepting;
  private Context context;
  private int minOffset;      //拉伸高度上限
  private int triggerDistance;  //触发距离
  private boolean opened;       //视图是否展开
  View dropView;
  private boolean enabled;
  private ReleaseListener releaseListener;
  private DragChecker dragChecker;
  private boolean reachedThreshold;

  private int originalHeight = 0;  //孩子view原始高度
  private int originalWidth = 0;   //孩子view原始宽度

  public DropDownLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    opened = false;
    enabled = false;
    // Caps the extra height a drag can add, for example 1920 / 4 = 480 px on a 1920 px tall
    // screen.
    minOffset = AppUtils.getScreenHeight(context) / 4;
    triggerDistance = 300;
  }

  /**
   * 是否准备好拖动
   */
  public boolean canDrag() {
    return dragChecker != null && dragChecker.canDrag();
  }

  public boolean isOpened() {
    return dropView != null && opened;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    //未准备好拉动或未展开则调用父类方法
    if (!enabled || !canDrag() || !isOpened()) return super.onInterceptTouchEvent(ev);
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        isIntercepting = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float yOffset = ev.getY() - downY;
        float xOffset = ev.getX() - downX;
        // Claims the gesture only when the downward move is more than twice the sideways move: 100
        // down and 40 across gives 2.5 and intercepts. A move with no sideways part divides by
        // zero, gives Infinity and also intercepts.
        if (yOffset > 0f && (yOffset / Math.abs(xOffset) > 2f)) {
          isIntercepting = true;
          return isIntercepting;
        }
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (enabled && canDrag() && isOpened()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
          // Moves are acted on only after interception began, so distance is always measured from
          // the recorded down point.
          if (isIntercepting) {
            dragTo((int) (event.getY() - downY));
          }
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (isIntercepting) {  //拖动结束
            animateRestore();    //恢复原位
            // reachedThreshold holds the value from the last move, so only how far the drag ended
            // counts, not the furthest point it reached.
            if (null != releaseListener && reachedThreshold) {  //回调
              releaseListener.onRelease();
            }
            // Consumes the up or cancel so the parent does not also treat it as a click.
            return true;
          }
      }
    }

    return super.onTouchEvent(event);
  }

  private void dragTo(int distance) {
    // Damps the drag: 400 px becomes about 120 px. A negative distance gives NaN, which casts to
    // 0, so dragging back above the start point leaves the original size.
    int translationY = (int) Math.pow(distance, 0.8);
    reachedThreshold = distance > triggerDistance;  //是否到达阈值
    // The original size is read on the first drag and kept from then on, so restore always returns
    // to that size.
    if (originalHeight == 0 || originalWidth == 0) {
      originalHeight = dropView.getHeight();
      originalWidth = dropView.getWidth();
    }
    // With originalHeight 600, originalWidth 400, minOffset 480 and translationY 120, height is
    // min(1080, 720) = 720 and width is 720 / 600 * 400 = 480.
    int height = Math.min(minOffset + originalHeight, translationY + originalHeight);  //高度增量不超过上限
    int width = (int) (height / (float) originalHeight * originalWidth);   //目标宽度，高度改变时按比例改变

    ViewGroup.LayoutParams lp = dropView.getLayoutParams();
    lp.height = height;
    lp.width = width;
    // Half the width gain, 40 px in that example, shifts the view left so it grows evenly on both
    // sides.
    int moveProgress = (width - originalWidth) / 2;
    //父布局为RelativeLayout时不做水平平移
    if (dropView.getParent() != null && dropView.getParent() instanceof RelativeLayout) {
      moveProgress = 0;
    }

    dropView.setTranslationX(-moveProgress);
    dropView.requestLayout();
  }

  /**
   * 动画还原
   */
  private void animateRestore() {
    //动画还原
    ValueAnimator bottomMarginAnimator = ValueAnimator.ofInt(dropView.getLayoutParams().height, originalHeight);
    bottomMarginAnimator.addUpdateListener(new DropDownHeightListener(this));
    ValueAnimator widthAnimator = ValueAnimator.ofInt(dropView.getLayoutParams().width, originalWidth);
    widthAnimator.addUpdateListener(new DropDownWidthListener(this));

    ValueAnimator translationAnimator = ValueAnimator.ofInt((int) dropView.getTranslationX(), 0);
    translationAnimator.addUpdateListener(new DropDownTranslationListener(this));

    AnimatorSet set = new AnimatorSet();
    set.setDuration(150);
    set.play(bottomMarginAnimator).with(widthAnimator).with(translationAnimator);
    set.start();
  }

  /**
   *  拖动结束后的回调
   */
  public interface ReleaseListener {
    void onRelease();
  }

  public interface DragChecker {
    boolean canDrag();
  }

}
