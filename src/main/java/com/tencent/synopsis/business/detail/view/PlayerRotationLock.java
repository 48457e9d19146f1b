/*
 * Image button that shows a lock or unlock icon for rotating the player between portrait and the
 * two landscape orientations. The owner calls setCurrentOrientation as the screen turns, which
 * also keeps the previous value. It calls showLock with the wanted state and the requested
 * orientation to pick an icon, and each showLock call restarts a 2.5 second timer that makes the
 * button invisible. A tap copies the last requested state into isLocked, forwards the tap to the
 * external listener and reports the state, so isLocked changes only on a click.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.reporter.api.ReportManager;

import java.util.Properties;

public class PlayerRotationLock extends ImageView implements Handler.Callback,View.OnClickListener {

    private static final String TAG = "PlayerRotationLock";

    /**
     * Delivers message 1, the auto-hide, to handleMessage.
     */
    private WeakHandler hideHandler;

    /**
     * The state committed by the user's tap; it is read through isLocked().
     */
    private boolean isLocked = false;

    /**
     * The state offered by the last showLock call; it is copied into isLocked on click.
     */
    private boolean lockRequested = false;

    /**
     * Until the first setCurrentOrientation call, getLastOrientation returns -2; after that it
     * returns the previous current value, starting with UNSPECIFIED.
     */
    private int lastOrientation = -2;
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private View.OnClickListener externalClickListener;

    public PlayerRotationLock(Context context) {
        super(context);
        initView(context);
    }

    public PlayerRotationLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public PlayerRotationLock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        hideHandler = new WeakHandler(this);
        setClickable(true);
        setOnClickListener(this);
        setScaleType(ScaleType.CENTER);
    }

    /**
     * Acts only on a visible button: it cancels the pending auto-hide and uses GONE. A button
     * already hidden by the timer stays INVISIBLE.
     */
    public void hideLock(){
        if(getVisibility() == View.VISIBLE && hideHandler != null)
        {
            hideHandler.removeMessages(1);
            setVisibility(View.GONE);
        }
    }

    /**
     * Picks the icon from the current and the requested orientation. Pairs not handled keep the
     * previous image and visibility: a reverse-portrait request never changes the icon, and a
     * current value other than portrait or either landscape changes nothing. The timer is still
     * restarted in every case.
     */
    public void showLock(boolean isLock,int iRequestLockOrientation){
        lockRequested = isLock;
        if(isLock)
        {
            // Example when locking from portrait: a landscape request shows the 90 icon, reverse
            // landscape shows the 270 icon, and any other request except reverse portrait shows
            // the 0 icon.
            if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                {
                    setImageResource(R.drawable.player_lock_90);
                    setVisibility(View.VISIBLE);
                }else if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                {
                    setImageResource(R.drawable.player_lock_270);
                    setVisibility(View.VISIBLE);
                }else if(iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                {
                    setImageResource(R.drawable.player_lock_0);
                    setVisibility(View.VISIBLE);
                }
            }else if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                {
                    setImageResource(R.drawable.player_lock_270);
                    setVisibility(View.VISIBLE);
                }else if(iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                {
                    setImageResource(R.drawable.player_lock_0);
                    setVisibility(View.VISIBLE);
                }
            }else if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            {
                if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                {
                    setImageResource(R.drawable.player_lock_90);
                    setVisibility(View.VISIBLE);
                }else if(iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                {
                    setImageResource(R.drawable.player_lock_0);
                    setVisibility(View.VISIBLE);
                }
            }
        }else
        {

            Logger.info(TAG, "showLock : mCurrentOrientation = " + currentOrientation);
            Logger.info(TAG, "showLock : iRequestLockOrientation = " + iRequestLockOrientation);
            // Unlocking follows the locking table, except that from one landscape a request for
            // the opposite landscape is skipped and leaves the icon as it was.
            if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                //竖屏 0 度
                if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                {
                    //点向左向解锁到 90 度
                    setImageResource(R.drawable.player_unlock_90);
                    setVisibility(View.VISIBLE);
                }else if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                {
                    //点向右向解锁到 270
                    setImageResource(R.drawable.player_unlock_270);
                    setVisibility(View.VISIBLE);
                }else if(iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                {
                    //反向竖屏不会通知这里，这里只会是点竖向解锁到 0 度
                    setImageResource(R.drawable.player_unlock_0);
                    setVisibility(View.VISIBLE);
                }
            }else if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                //左向 90 度
                if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                {
                    //点竖向解锁到 270 度
                    setImageResource(R.drawable.player_unlock_270);
                    setVisibility(View.VISIBLE);
                }else if((iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) && (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
                {
                    //点向左向解锁到 0 度
                    setImageResource(R.drawable.player_unlock_0);
                    setVisibility(View.VISIBLE);
                }
            }else if(currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            {
                //右向 270 度
                if(iRequestLockOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                {
                    //点竖向解锁到 90 度
                    setImageResource(R.drawable.player_unlock_90);
                    setVisibility(View.VISIBLE);
                }else if((iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) && (iRequestLockOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))
                {
                    //点向左向解锁到 0 度
                    setImageResource(R.drawable.player_unlock_0);
                    setVisibility(View.VISIBLE);
                }
            }
        }
        // Any pending hide is cancelled and a new one is queued 2500 ms out, so repeated calls
        // keep the button on screen.
        if(hideHandler != null)
        {
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 2500);
        }
    }

    public boolean isLocked(){
        return isLocked;
    }

    /**
     * The old current value moves into lastOrientation before the new one is stored; two calls
     * with the same value make both fields equal.
     */
    public void setCurrentOrientation(int orientation){
        Logger.info(TAG,"setCurrentOrientation = " +orientation);
        lastOrientation = currentOrientation;
        currentOrientation = orientation;
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    public int getLastOrientation() {
        return lastOrientation;
    }

    public void setOnLockClickListener(@Nullable View.OnClickListener listener){
        externalClickListener = listener;
    }


    /**
     * The requested state is committed before the external listener runs, so that listener already
     * sees the new value through isLocked(). The report sends isLock as 1 or 0.
     */
    @Override
    public void onClick(View view) {
        isLocked = lockRequested;
        if(externalClickListener != null){
            externalClickListener.onClick(view);
        }
        Properties properties = new Properties();
        properties.put("isLock",isLocked ? 1 : 0);
        ReportManager.reportEvent("client_player_rotate",properties);
    }

    /**
     * Message 1 makes the button INVISIBLE, which keeps its layout space, unlike GONE in hideLock.
     * Every message is returned as handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            case 1:
                hideHandler.removeMessages(1);
                setVisibility(View.INVISIBLE);
                break;
        }
        return true;
    }
}
