/*
 * Turns touch gestures on the player into events and seek previews for the host controller. A
 * double tap in landscape full screen publishes 10006, and a confirmed single tap in vertical full
 * screen publishes 10005. A horizontal drag computes a preview seek position from the host's
 * shared fields (seekProgress, gestureState, totalDuration, lastSeekPosition). It then drives the
 * host's seek layout, time text, seek bar and preview.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.PlayerWindowType;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final VerticalGestureController host;
    GestureListener(VerticalGestureController host) {
        this.host = host;
    }

    /**
     * 双击事件
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (host.listener != null && host.windowType != null
                && host.windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
            host.listener.publishEvent(Event.create("DetailGestureController",
                    10006, null));
            Logger.verbose("DetailGestureController", "onDoubleTap");
        }

        return false;
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (host.listener != null && host.windowType == PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN) {
            host.listener.publishEvent(Event.create("DetailGestureController",
                    10005, null));
            Logger.verbose("DetailGestureController", "onSingleTapConfirmed");
        }
        return true;
    }

    /**
     * 滑动快进快退
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2 == null || e1 == null) {
            return true;
        }
        float endX = e2.getX();
        float startX = e1.getX();
        float changeX = endX - startX;
        // Drags inside the touch slop, or more vertical than horizontal, are consumed without
        // seeking; changeX is the total offset since the gesture began, while distanceX is only
        // the latest step.
        if (Math.abs(changeX) <= host.touchConfig.getScaledTouchSlop() || Math.abs(distanceX) <= Math.abs(distanceY)
                || host.playerInfo == null) {
            return true;
        }
        // Streams without a duration (live), ads, the small window and vertical full screen never seek by drag.
        if (host.playerInfo.getDuration() <= 0 || host.playerInfo.isAdPhase()
                || host.windowType == PlayerWindowType.WINDOW_STATE_SMALL
                || host.windowType == PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN) {
            return false;
        }
        // The 10005 event with false is published only when gestureState is not already 2, so it
        // goes out once per drag rather than on every scroll step.
        if (host.gestureState != 2) {
            if (host.listener != null) {
                host.listener.publishEvent(Event.create("DetailGestureController",
                        10005, false));
            }
            host.gestureState = 2;
        }

        long duration = host.playerInfo.getDuration();

        host.totalDuration = computeSeekPosition(changeX / host.screenWidth);

        host.seekLayout.setVisibility(View.VISIBLE);
        host.timeText.setCurrentPosition(host.totalDuration);
        // Progress uses thousandths of the duration: a target of 40100 out of 100000 gives 401.
        int targetProgress = (int) (1000 * host.totalDuration / (double) host.playerInfo.getDuration());
        host.seekBar.setProgress(targetProgress);

        if (host.lastSeekPosition == 0) {
            host.lastSeekPosition = host.totalDuration;
        }
        long maxInterval = 10 * 1000;
        // The threshold is duration/200 capped at 10000, so 600000 gives 3000 and 4000000 gives
        // 10000; lastSeekPosition moves only once the target has shifted by at least that much.
        long middleInterval = duration / 200;

        long interval = middleInterval > maxInterval ? maxInterval : middleInterval;
        if (Math.abs(host.totalDuration - host.lastSeekPosition) >= interval) {
            host.lastSeekPosition = host.totalDuration;
        }
        // The second argument is true when the target lies behind the current playback position.
        host.seekPreview.seekPreview(host.totalDuration, host.totalDuration < host.playerInfo.getCurrentPosition());
        return true;
    }

    /**
     * 滑动的时候计算seek的位置
     * @param changeScrollX X滑动的值除以屏幕宽度的比例
     */
    private long computeSeekPosition(float changeScrollX) {
        long duration = 0L;
        if (host.playerInfo != null) {
            duration = host.playerInfo.getDuration();
            // The drag is measured from host.seekProgress, with a negative value treated as 0.
            long currentPosition = host.seekProgress < 0 ? 0 : host.seekProgress;
            long seekTo;
            // Short videos (duration up to 120000) scale the swipe by half the duration: duration
            // 100000, ratio 0.2 and start 30000 give 50000*0.2*1.01+30000 = 40100. Longer videos
            // use a fixed 240000 per full screen width, so a ratio of 0.2 adds 48000.
            if (duration <= 2 * 60 * 1000) {
                seekTo = (long) (duration / 2 * changeScrollX * 1.01f) + currentPosition;
            } else {
                seekTo = (long) (60 * 2 * 1000 * changeScrollX * 2) + currentPosition;
            }
            long limitEndSeek = 3000;
            // The result is kept between 0 and 3000 before the end.
            if (seekTo > (duration - limitEndSeek)) {
                seekTo = duration - limitEndSeek;
            } else if (seekTo < 0) {
                seekTo = 0;
            }
            return seekTo;
        }
        // Without player info the result is 0.
        return duration;
    }

}
