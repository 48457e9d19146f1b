/*
 * Turns touches on the detail player into events and on-screen adjustments, reading and writing
 * the fields of the DetailGestureController it holds. Taps only publish events: a single tap sends
 * 10005 with no message, and a double tap sends 10005 with true and then 10006. A one-finger drag
 * becomes either a vertical brightness or volume change, allowed only in landscape full screen, or
 * a horizontal seek that updates the seek overlay and preview. gestureState keeps the first
 * direction chosen until it is changed elsewhere.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.PlayerWindowType;

/**
 * 详情页手势监听器
 */
class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * All gesture state lives on this controller, so gestureState, seekPosition and touchStartTime
     * carry over between calls only through it.
     */
    final DetailGestureController controller;

    DetailGestureListener(DetailGestureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (controller.publisher != null) {
            // DetailPlayerControlsController treats a Boolean 10005 as the wanted visibility of
            // its controls and a null one as a toggle.
            controller.publisher.publishEvent(Event.create("DetailGestureController", 10005, true));
            controller.publisher.publishEvent(Event.create("DetailGestureController", 10006, null));
            Logger.verbose("DetailGestureController", "onDoubleTap");
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (controller.publisher != null) {
            controller.publisher.publishEvent(Event.create("DetailGestureController", 10005, null));
            Logger.verbose("DetailGestureController", "onSingleTapConfirmed");
        }
        return false;
    }

    /**
     * 手指在触摸屏上滑动，这个事件由一个ACTION_DOWN MotionEvent、多个ACTION_MOVE MotionEvent触发。
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2 == null || e1 == null || e2.getPointerCount() > 1 || e1.getPointerCount() > 1) {
            return true;
        }
        //右滑为正值，左滑为负值
        float horizontalDiff = e2.getX() - e1.getX();
        //上滑为正值，下滑为负值
        float verticalDiff = e1.getY() - e2.getY();
        //屏幕一半的位置
        int halfScreen = controller.screenWidth / 2;
        // 手势状态：2 为水平滑动中，3 为垂直滑动中
        if (Math.abs(verticalDiff) > controller.viewConfiguration.getScaledTouchSlop() && Math.abs(distanceY) > Math.abs(distanceX)
                && controller.gestureState != 2) {
            // Reached when the vertical travel exceeds the touch slop, the latest step is mostly
            // vertical and no horizontal seek (state 2) is running; outside landscape full screen
            // the drag is left unhandled and state 3 is not set.
            if (controller.windowType != PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
                return false;
            }

            controller.gestureState = 3;
            // The side is judged by the raw X of the down event, so where the drag began fixes
            // brightness or volume for the whole drag.
            if (e1.getRawX() < halfScreen) {//触摸屏幕左边，显示亮度进度

                // Full screen height equals a brightness change of 1.0: start 0.5, height 1000 px
                // and a 200 px upward drag give 0.7, shown as 700 of 1000. The result is clamped
                // to 0.1..1, and 0.1 shows as an empty bar.
                float brightness = controller.startBrightness + (1.0f * verticalDiff) / controller.screenHeight;

                Logger.warn("DetailGestureController", "Brighness is " + brightness + " and scollY is:" + verticalDiff);
                if (brightness < 0.1f) {
                    brightness = 0.1f;
                }
                if (brightness > 1f) //最大值为1
                {
                    brightness = 1f;
                }
                if (controller.volumeLayout.getVisibility() == View.VISIBLE) {
                    controller.volumeLayout.setVisibility(View.GONE);
                }

                if (controller.brightnessLayout.getVisibility() != View.VISIBLE) {
                    controller.brightnessLayout.setVisibility(View.VISIBLE);
                }
                if (brightness == 0.1F) {
                    controller.brightnessSeekBar.setProgress(0);
                } else {
                    controller.brightnessSeekBar.setProgress((int) (brightness * 1000));
                }
            } else { // 触摸屏幕右边，显示音量进度

                // Full screen height equals the whole volume range: start 5, max 15, height 1000
                // and a 200 px upward drag give 8, shown as 1000 * 8 / 15 = 533.
                float vol = controller.startVolume + (controller.maxVolume * verticalDiff) / controller.screenHeight;
                Logger.warn("DetailGestureController", "vol is " + vol + " and scollY is:" + verticalDiff);
                if (vol < 0) {
                    vol = 0;
                }
                if (vol > controller.maxVolume) {
                    vol = controller.maxVolume;
                }
                //上滑音量变大
                if (controller.volumeLayout.getVisibility() != View.VISIBLE) {
                    controller.volumeLayout.setVisibility(View.VISIBLE);
                }
                if (controller.brightnessLayout.getVisibility() == View.VISIBLE) {
                    controller.brightnessLayout.setVisibility(View.GONE);
                }
                controller.volumeSeekBar.setProgress((int) (1000 * vol / controller.maxVolume));
            }
        } else if (Math.abs(horizontalDiff) > controller.viewConfiguration.getScaledTouchSlop() && Math.abs(distanceX) > Math.abs(distanceY)
                && controller.gestureState != 3) {
            // Horizontal seek, never entered while a vertical drag (state 3) runs: without player
            // info the move is only consumed, and after completion or error it is left unhandled.
            if (controller.playerInfo == null) {
                return true;
            }
            if (controller.playerInfo.isCompleted() || controller.playerInfo.isError()) {
                //当前状态为播放完成或者播放失败
                return false;
            }
            // Only the first horizontal step publishes 10005 with false, asking for hidden
            // controls, and marks the drag as horizontal.
            if (controller.gestureState != 2) {
                if (controller.publisher != null) {
                    controller.publisher.publishEvent(Event.create("DetailGestureController", 10005, false));
                }
                //水平滑动的手势开始
                controller.gestureState = 2;
            }
            // The target comes from the whole drag since the down event plus
            // controller.startPosition, so it is not accumulated per step.
            controller.seekPosition = seekTimeFor(horizontalDiff / controller.screenWidth);
            controller.seekLayout.setVisibility(View.VISIBLE);
            //根据seek的位置设置进度显示
            controller.currentTimeText.setCurrentPosition(controller.seekPosition);
            // Bar scale is 1000: 30000 ms of a 120000 ms video sets 250.
            int progress = (int) (controller.seekPosition * 1000.0 / controller.playerInfo.getDuration());
            controller.gestureSeekBar.setProgress(progress);

            // touchStartTime is set once while it is still 0, then moves to the target whenever
            // the target is a step or more away. A step is 1/200 of the duration capped at 10 s,
            // e.g. 3000 ms for a 600000 ms video.
            if (controller.touchStartTime == 0) {
                controller.touchStartTime = controller.seekPosition;
            }

            long stepTime = controller.playerInfo.getDuration() / 200;
            if (stepTime > 10000) {
                stepTime = 10000;
            }
            if (Math.abs(controller.seekPosition - controller.touchStartTime) >= stepTime) {
                controller.touchStartTime = controller.seekPosition;
            }
            // The second argument is true when the target lies before the playback position.
            controller.seekPreviewController.seekPreview(controller.seekPosition, controller.seekPosition < controller.playerInfo.getCurrentPosition());
        }
        return true;
    }

    /**
     * 计算seek目标位置
     */
    private long seekTimeFor(float scrollX) {
        // Without player info the target is 0, and a negative startPosition counts as 0.
        long target = 0;
        if (controller.playerInfo != null) {
            long duration = controller.playerInfo.getDuration();
            long startPosition = controller.startPosition < 0 ? 0 : controller.startPosition;
            long targetPosition;
            // Up to two minutes, a full-width drag covers just over half the duration (60000 ms
            // and scrollX 0.5 add 15150 ms); longer videos map a full width to two minutes (0.5
            // adds 60000 ms). The result is kept between 0 and 3 s before the end.
            if (duration <= 120000) {
                //视频时长不足两分钟
                targetPosition = startPosition + (long) ((duration / 2) * scrollX * 1.01f);
            } else {
                targetPosition = startPosition + (long) (2.0f * scrollX * 60.0f * 1000.0f);
            }

            if (targetPosition > duration - 3000) {
                target = duration - 3000;
            } else if (targetPosition < 0) {
                target = 0;
            } else {
                target = targetPosition;
            }
        }
        return target;
    }
}
