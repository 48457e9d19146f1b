package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.v2.PlayerAdView;
import com.tencent.ads.v2.videoad.VideoAdView;
import com.tencent.ads.v2.videoad.preroll.OfflinePrerollAdView;
import com.tencent.ads.v2.videoad.preroll.PrerollAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad view the players use. Each loadAd makes the view of the request's ad type (a pre-roll view
 * for type 1, the video ad view for the other types) and hands every call on to it.
 */
public class AdView extends AdViewBase {
    private static final String TAG = "AdView";

    /** Why the player stops an ad before its end. */
    public enum SkipCause {
        USER_SKIP, USER_RETURN, REQUEST_TIMEOUT, PLAY_FAILED, PLAY_STUCK, FORCE_SKIP, OTHER_REASON
    }

    protected final Context mContext;
    protected PlayerAdView mAdView;
    protected AdListener mAdListener;
    private boolean mEnableClick = true;
    private Bitmap mPlayerCapture;

    public AdView(Context context) {
        super(context);
        mContext = context;
    }

    /** The view that plays an ad of this type. */
    protected PlayerAdView createAdView(int adType) {
        if (adType == 1) {
            return new OfflinePrerollAdView(mContext);
        }
        return new VideoAdView(mContext);
    }

    public void loadAd(AdRequest adRequest) {
        SLog.d(TAG, "loadAd: " + adRequest);
        if (mAdView != null) {
            mAdView.close();
        }
        mAdView = createAdView(adRequest == null ? -1 : adRequest.getAdType());
        mAdView.setAdListener(mAdListener);
        mAdView.setEnableClick(mEnableClick);
        mAdView.loadAd(adRequest);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
        if (mAdView != null) {
            mAdView.setAdListener(adListener);
        }
    }

    public AdListener getAdListener() { return mAdListener; }

    /** The view that plays the current ad, or null before loadAd. */
    public PlayerAdView getAdView() { return mAdView; }

    public void attachTo(ViewGroup containerView) {
        if (mAdView != null) {
            mAdView.attachTo(containerView);
        }
    }

    /** Takes the ad view out of its container without ending the ad. */
    public void detach() {
        if (mAdView != null && mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    public void close() {
        if (mAdView != null) {
            mAdView.close();
        }
    }

    public void setEnableClick(boolean enable) {
        mEnableClick = enable;
        if (mAdView != null) {
            mAdView.setEnableClick(enable);
        }
    }

    public boolean hasLandingView() { return mAdView != null && mAdView.hasLandingView(); }

    public void closeLandingView() {
        if (mAdView != null) {
            mAdView.closeLandingView();
        }
    }

    public void informAppStatus(int status) {
        if (mAdView != null) {
            mAdView.informAppStatus(status);
        }
    }

    public void informPlayerStatus(int status) {
        if (mAdView != null) {
            mAdView.informPlayerStatus(status);
        }
    }

    private VideoAdView videoAdView() {
        return mAdView instanceof VideoAdView ? (VideoAdView) mAdView : null;
    }

    public void informAdPrepared() {
        if (videoAdView() != null) videoAdView().informAdPrepared();
    }

    public void informAdPlaying() {
        if (videoAdView() != null) videoAdView().informAdPlaying();
    }

    public void informAdFinished() {
        if (videoAdView() != null) videoAdView().informAdFinished();
    }

    public void informAdSkipped(SkipCause cause) {
        if (videoAdView() != null) videoAdView().informAdSkipped(cause);
    }

    public void informVideoPlayed() {
        if (videoAdView() != null) videoAdView().informVideoPlayed();
    }

    public void informVideoFinished() {
        if (videoAdView() != null) videoAdView().informVideoFinished();
    }

    public int getAdPlayedDuration() {
        return videoAdView() != null ? videoAdView().getAdPlayedDuration() : 0;
    }

    public int getVideoDuration() {
        return videoAdView() != null ? videoAdView().getVideoDuration() : 0;
    }

    public boolean isWarnerVideo() {
        return videoAdView() != null && videoAdView().isWarnerVideo();
    }

    public void triggerInstantUIStrategy(Map<String, Object> flags) {
        if (videoAdView() != null) videoAdView().triggerInstantUIStrategy(flags);
    }

    /** A touch on the player's view while the ad shows; true when the ad took it. */
    public boolean onTouchEvent(View v, MotionEvent event) {
        return mAdView != null && mAdView.onTouchEvent(v, event);
    }

    /** The frame of the video under a pause ad. */
    public void setPlayerCapture(Bitmap bitmap) { mPlayerCapture = bitmap; }

    public Bitmap getPlayerCapture() { return mPlayerCapture; }

    /** The ad view takes the back key while a landing page is open, to close it. */
    public boolean onKeyEvent(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && hasLandingView()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                closeLandingView();
            }
            return true;
        }
        return false;
    }

    /** The first URL of the first ad clip, or null. */
    public String getVideoLink() {
        String[] links = getAllVideoLink();
        return links.length > 0 ? links[0] : null;
    }

    public String getVideoLinkAsync() { return getVideoLink(); }

    /** The first URL of each ad clip of the current response. */
    public String[] getAllVideoLink() {
        List<String> links = new ArrayList<String>();
        AdResponse response = mAdView == null ? null : mAdView.getAdResponse();
        if (response != null && response.getAdItemArray() != null) {
            for (AdItem item : response.getAdItemArray()) {
                if (item.getUrlList() != null && !item.getUrlList().isEmpty()) {
                    links.add(item.getUrlList().get(0));
                }
            }
        }
        return links.toArray(new String[0]);
    }

    public String[] getAllVideoLinkAsync() { return getAllVideoLink(); }
}
