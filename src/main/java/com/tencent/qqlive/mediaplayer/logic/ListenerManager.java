/*
 * Fans player events out to any number of registered listeners, one list per event kind, so
 * several parties can observe the same TVK_IMediaPlayer. For each kind, an add method creates the
 * list on first use and skips duplicates. Unless the listener is the matching
 * PlayerListenerWrapper inner type, the add method also remembers it as the kind's current
 * listener, and passing null to the add method unregisters that remembered listener. The on...
 * methods forward their arguments to every listener in insertion order, delete methods remove one
 * listener, and release empties every list that has been created. Most dispatchers return nothing;
 * the mid-ad request, ad custom command, permission timeout, error and info dispatchers return a
 * value, computed as explained at each.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.api.PlayerListenerWrapper;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps two fields per event kind, a listener list and a current-listener slot, and no lock; a
 * list is null until the first non-null add for its kind, so every dispatcher, query and delete
 * method checks for null before touching it.
 */
public class ListenerManager {
    /**
     * Log tag and file name handed to QLogUtil.printTag; the only log call is in
     * onPermissionTimeout.
     */
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "ListenerManager.java";

    /**
     * Listener lists, one per event kind. Each is a CopyOnWriteArrayList once created and holds a
     * listener at most once, as judged by equals. Dispatch walks a snapshot of the list, so a
     * listener that adds or removes listeners during a callback changes what the next event
     * reaches, not the event being delivered.
     */
    private List<TVK_IMediaPlayer.OnPreAdListener> mOnPreAdListenerList;
    private List<TVK_IMediaPlayer.OnMidAdListener> mOnMidAdListenerList;
    private List<TVK_IMediaPlayer.OnPostrollAdListener> mOnPostrollAdListenerList;
    private List<TVK_IMediaPlayer.OnScrollAdListener> mOnScrollAdListenerList;
    private List<TVK_IMediaPlayer.OnAdCustonCommandListener> mOnAdCustonCommandListenerList;
    private List<TVK_IMediaPlayer.OnAdClickedListener> mOnAdClickedListenerList;
    private List<TVK_IMediaPlayer.OnVideoPreparingListener> mOnVideoPreparingListenerList;
    private List<TVK_IMediaPlayer.OnVideoPreparedListener> mOnVideoPreparedListenerList;
    private List<TVK_IMediaPlayer.OnNetVideoInfoListener> mOnNetVideoInfoListenerList;
    private List<TVK_IMediaPlayer.OnCompletionListener> mOnCompletionListenerList;
    private List<TVK_IMediaPlayer.OnPermissionTimeoutListener> mOnPermissionTimeoutListenerList;
    private List<TVK_IMediaPlayer.OnSeekCompleteListener> mOnSeekCompleteListenerList;
    private List<TVK_IMediaPlayer.OnCaptureImageListener> mOnCaptureImageListenerList;
    private List<TVK_IMediaPlayer.OnErrorListener> mOnErrorListenerList;
    private List<TVK_IMediaPlayer.OnInfoListener> mOnInfoListenerList;
    private List<TVK_IMediaPlayer.OnLogoPositonlistener> mOnLogoPositonlistenerList;
    private List<TVK_IMediaPlayer.OnVideoSizeChangedListener> mOnVideoSizeChangedListenerList;
    private List<TVK_IMediaPlayer.OnExternalSubtitleInfoListener> mOnExternalSubtitleInfoListenerList;

    /**
     * Current slots: the last listener passed to each add method that is not a
     * PlayerListenerWrapper instance. A slot is what add(null) removes, and for ad custom commands
     * it decides whose return value is handed back. Only add(null) clears a slot; delete methods
     * and release leave it set.
     */
    private TVK_IMediaPlayer.OnPreAdListener mCurrentPreAdListener;
    private TVK_IMediaPlayer.OnScrollAdListener mCurrentScrollAdListener;
    private TVK_IMediaPlayer.OnMidAdListener mCurrentMidAdListener;
    private TVK_IMediaPlayer.OnAdCustonCommandListener mCurrentAdCustonCommandListener;
    private TVK_IMediaPlayer.OnAdClickedListener mCurrentAdClickedListener;
    private TVK_IMediaPlayer.OnPostrollAdListener mCurrentPostrollAdListener;
    private TVK_IMediaPlayer.OnVideoPreparingListener mCurrentVideoPreparingListener;
    private TVK_IMediaPlayer.OnVideoPreparedListener mCurrentVideoPreparedListener;
    private TVK_IMediaPlayer.OnNetVideoInfoListener mCurrentNetVideoInfoListener;
    private TVK_IMediaPlayer.OnCompletionListener mCurrentCompletionListener;
    private TVK_IMediaPlayer.OnPermissionTimeoutListener mCurrentPermissionTimeoutListener;
    private TVK_IMediaPlayer.OnSeekCompleteListener mCurrentSeekCompleteListener;
    private TVK_IMediaPlayer.OnCaptureImageListener mCurrentCaptureImageListener;
    private TVK_IMediaPlayer.OnErrorListener mCurrentErrorListener;
    private TVK_IMediaPlayer.OnInfoListener mCurrentInfoListener;
    private TVK_IMediaPlayer.OnLogoPositonlistener mCurrentLogoPositonlistener;
    private TVK_IMediaPlayer.OnVideoSizeChangedListener mCurrentVideoSizeChangedListener;
    private TVK_IMediaPlayer.OnExternalSubtitleInfoListener mCurrentExternalSubtitleInfoListener;

    // pre ad listener begin
    public void addOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener) {
        // A null argument takes the else branch below and means unregister rather than register.
        if (listener != null) {
            // PlayerListenerWrapper.PreAdListener instances are registered but never become the
            // current listener, so add(null) cannot remove them; only deleteOnPreAdListener or
            // release can.
            if (!(listener instanceof PlayerListenerWrapper.PreAdListener)) {
                // A newer non-wrapper listener replaces the slot without removing the older one
                // from the list. Example: add(A) then add(B) gives list [A, B] and current B;
                // add(null) removes B and clears the slot, leaving A registered, and a second
                // add(null) does nothing.
                mCurrentPreAdListener = listener;
            }

            // Lazy creation means a kind that is never registered has no list; every reader treats
            // a null list the same as an empty one.
            if (mOnPreAdListenerList == null) {
                mOnPreAdListenerList = new CopyOnWriteArrayList<>();
            }
            // contains uses equals, so adding the same listener twice registers it once, although
            // the slot above is still updated on the repeat call.
            if (!mOnPreAdListenerList.contains(listener)) {
                mOnPreAdListenerList.add(listener);
            }
        } else {
            // Nothing is removed when the slot is empty, for example when only wrapper listeners
            // were ever added for this kind.
            if (mCurrentPreAdListener != null) {
                deleteOnPreAdListener(mCurrentPreAdListener);
                mCurrentPreAdListener = null;
            }
        }
    }

    public boolean isHavaOnPreAdListener() {
        // True only when at least one pre-ad listener, wrapper or not, is registered; false before
        // the first add and again after release.
        return mOnPreAdListenerList != null && !mOnPreAdListenerList.isEmpty() ? true : false;
    }

    public void onPreAdPreparing(TVK_IMediaPlayer tvkPlayer) {
        if (mOnPreAdListenerList != null) {
            // Listeners are called in insertion order; one that throws stops delivery to the
            // listeners after it, and the exception reaches the caller of this method.
            for (TVK_IMediaPlayer.OnPreAdListener listener : mOnPreAdListenerList) {
                listener.onPreAdPreparing(tvkPlayer);
            }
        }
    }

    public void onPreAdPrepared(TVK_IMediaPlayer tvkPlayer, long adDuration) {
        // Same null-guarded loop as onPreAdPreparing; adDuration is forwarded to each listener as
        // received.
        if (mOnPreAdListenerList != null) {
            for (TVK_IMediaPlayer.OnPreAdListener listener : mOnPreAdListenerList) {
                listener.onPreAdPrepared(tvkPlayer, adDuration);
            }
        }
    }

    public void deleteOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener) {
        // A null or unregistered listener leaves the list unchanged. The current slot is not
        // touched, so if it still names this listener, a later add(null) finds nothing to remove
        // and only clears the slot.
        if (mOnPreAdListenerList != null && mOnPreAdListenerList.contains(listener)) {
            mOnPreAdListenerList.remove(listener);
        }
    }
    // pre ad listener end

    // mid ad listener begin
    public void addOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener listener) {
        // Registration follows the pre-ad rules: null unregisters the current listener, duplicates
        // are skipped and wrapper instances never take the slot.
        if (listener != null) {
            // Only PlayerListenerWrapper.MidAdListener is excluded here; a wrapper type of another
            // kind would still take the slot.
            if (!(listener instanceof PlayerListenerWrapper.MidAdListener)) {
                mCurrentMidAdListener = listener;
            }

            if (mOnMidAdListenerList == null) {
                mOnMidAdListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnMidAdListenerList.contains(listener)) {
                mOnMidAdListenerList.add(listener);
            }
        } else {
            // Removes just the remembered listener; wrapper instances and listeners displaced from
            // the slot by a later add stay in the list.
            if (mCurrentMidAdListener != null) {
                deleteOnMidAdListener(mCurrentMidAdListener);
                mCurrentMidAdListener = null;
            }
        }
    }

    public void onMidAdStartCountdown(TVK_IMediaPlayer tvkPlayer, long currentIndex, long totalSize) {
        // The countdown dispatchers pass currentIndex, totalSize and lastTime through unchecked;
        // no range or ordering between them is enforced here.
        if (mOnMidAdListenerList != null) {
            for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList) {
                listener.onMidAdStartCountdown(tvkPlayer, currentIndex, totalSize);
            }
        }
    }

    public void onMidAdCountDown(TVK_IMediaPlayer tvkPlayer, long lastTime) {
        if (mOnMidAdListenerList != null) {
            for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList) {
                listener.onMidAdCountdown(tvkPlayer, lastTime);
            }
        }
    }

    public void onMidAdEndCountdown(TVK_IMediaPlayer tvkPlayer, long currentIndex) {
        if (mOnMidAdListenerList != null) {
            for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList) {
                listener.onMidAdEndCountdown(tvkPlayer, currentIndex);
            }
        }
    }

    /**
     * Completion of a mid ad goes only to mid-ad listeners; the general onCompletion list is
     * separate and is not notified from here.
     */
    public void onMidAdPlayCompleted(TVK_IMediaPlayer tvkPlayer) {
        if (mOnMidAdListenerList != null) {
            for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList) {
                listener.onMidAdPlayCompleted(tvkPlayer);
            }
        }
    }

    public boolean onMidAdRequest(TVK_IMediaPlayer tvkPlayer) {
        if (mOnMidAdListenerList != null) {
            // Asks each listener in turn whether the mid-ad request may proceed and combines the
            // answers with a logical AND.
            Iterator<TVK_IMediaPlayer.OnMidAdListener> it = mOnMidAdListenerList.iterator();
            while (it.hasNext()) {
                // Stops at the first false. Example: with listeners [A, B, C] where A returns true
                // and B returns false, C is never asked and the result is false.
                if (!it.next().onMidAdRequest(tvkPlayer)) {
                    return false;
                }
            }
        }
        // With no list, an empty list, or every listener answering true, the request is allowed.
        return true;
    }

    public void deleteOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener listener) {
        // contains and remove both go by equals, so removing an equal but distinct listener object
        // also succeeds.
        if (mOnMidAdListenerList != null && mOnMidAdListenerList.contains(listener)) {
            mOnMidAdListenerList.remove(listener);
        }
    }
    // mid ad listener end

    // postroll ad listener begin
    public void addOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener) {
        // Same registration rules as the other groups; only
        // PlayerListenerWrapper.PostrollAdListener is kept out of the slot.
        if (listener != null) {
            if (!(listener instanceof PlayerListenerWrapper.PostrollAdListener)) {
                mCurrentPostrollAdListener = listener;
            }

            if (mOnPostrollAdListenerList == null) {
                mOnPostrollAdListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnPostrollAdListenerList.contains(listener)) {
                mOnPostrollAdListenerList.add(listener);
            }
        } else {
            // add(null) undoes only the latest non-wrapper registration; earlier postroll
            // listeners remain until deleted explicitly or released.
            if (mCurrentPostrollAdListener != null) {
                deleteOnPostrollAdListener(mCurrentPostrollAdListener);
                mCurrentPostrollAdListener = null;
            }
        }
    }

    public boolean isHavaOnPostrollAdListener() {
        // Tests the same list and condition as isHaveonPostrollAdPrepared below, so both always
        // return the same value.
        return mOnPostrollAdListenerList != null && !mOnPostrollAdListenerList.isEmpty() ? true : false;
    }

    public void onPostrollAdPreparing(TVK_IMediaPlayer tvkPlayer) {
        // Preparing and prepared events for postroll ads share one listener list, so every
        // postroll listener receives both.
        if (mOnPostrollAdListenerList != null) {
            for (TVK_IMediaPlayer.OnPostrollAdListener listener : mOnPostrollAdListenerList) {
                listener.onPostrollAdPreparing(tvkPlayer);
            }
        }
    }

    public void onPostrollAdPrepared(TVK_IMediaPlayer tvkPlayer, long adDuration) {
        if (mOnPostrollAdListenerList != null) {
            for (TVK_IMediaPlayer.OnPostrollAdListener listener : mOnPostrollAdListenerList) {
                listener.onPostrollAdPrepared(tvkPlayer, adDuration);
            }
        }
    }

    public boolean isHaveonPostrollAdPrepared() {
        // Identical check to isHavaOnPostrollAdListener: true when the postroll list exists and
        // has at least one entry.
        return mOnPostrollAdListenerList != null && !mOnPostrollAdListenerList.isEmpty() ? true : false;
    }

    public void deleteOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener) {
        // The check-then-remove pair has the same outcome as a bare remove; an absent listener is
        // simply ignored.
        if (mOnPostrollAdListenerList != null && mOnPostrollAdListenerList.contains(listener)) {
            mOnPostrollAdListenerList.remove(listener);
        }
    }
    // postroll ad listener end

    // scroll ad listener begin
    public void addScrollAdListener(TVK_IMediaPlayer.OnScrollAdListener listener) {
        // Scroll-ad registration mirrors the others; a PlayerListenerWrapper.ScrollAdListener
        // joins the list without taking the slot.
        if (listener != null) {
            if (!(listener instanceof PlayerListenerWrapper.ScrollAdListener)) {
                mCurrentScrollAdListener = listener;
            }

            if (mOnScrollAdListenerList == null) {
                mOnScrollAdListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnScrollAdListenerList.contains(listener)) {
                mOnScrollAdListenerList.add(listener);
            }
        } else {
            // If the slot listener was already removed with deleteOnScrollAdListener, this finds
            // nothing to remove and only clears the slot.
            if (mCurrentScrollAdListener != null) {
                deleteOnScrollAdListener(mCurrentScrollAdListener);
                mCurrentScrollAdListener = null;
            }
        }
    }

    public void onFinishAd(TVK_IMediaPlayer tvkPlayer, int iErrorCode) {
        // Every scroll-ad listener receives the finish event whatever iErrorCode holds; the code
        // is forwarded unchanged and not interpreted here.
        if (mOnScrollAdListenerList != null) {
            for (TVK_IMediaPlayer.OnScrollAdListener listener : mOnScrollAdListenerList) {
                listener.onFinishAd(tvkPlayer, iErrorCode);
            }
        }
    }

    public void onSwitchAd(TVK_IMediaPlayer tvkPlayer, int adType, Object oldObj, Object newObj) {
        // adType, oldObj and newObj are passed through as given; nothing in this class inspects or
        // casts them.
        if (mOnScrollAdListenerList != null) {
            for (TVK_IMediaPlayer.OnScrollAdListener listener : mOnScrollAdListenerList) {
                listener.onSwitchAd(tvkPlayer, adType, oldObj, newObj);
            }
        }
    }

    public void deleteOnScrollAdListener(TVK_IMediaPlayer.OnScrollAdListener listener) {
        // Removing a listener during onFinishAd or onSwitchAd does not stop its delivery in the
        // loop already running, since that loop walks a snapshot.
        if (mOnScrollAdListenerList != null && mOnScrollAdListenerList.contains(listener)) {
            mOnScrollAdListenerList.remove(listener);
        }
    }
    // scroll ad listener end

    // custon command listener begin
    public void addCustonCommandListener(TVK_IMediaPlayer.OnAdCustonCommandListener listener) {
        // Custom-command registration matters more than most because the slot chosen here decides
        // which return value onAdCustonCommand reports.
        if (listener != null) {
            // A PlayerListenerWrapper.CustonCommandListener is still called for every command, but
            // its return value is never used.
            if (!(listener instanceof PlayerListenerWrapper.CustonCommandListener)) {
                mCurrentAdCustonCommandListener = listener;
            }

            if (mOnAdCustonCommandListenerList == null) {
                mOnAdCustonCommandListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnAdCustonCommandListenerList.contains(listener)) {
                mOnAdCustonCommandListenerList.add(listener);
            }
        } else {
            // After add(null) the slot is null, so onAdCustonCommand returns null from then on
            // until another non-wrapper listener is added.
            if (mCurrentAdCustonCommandListener != null) {
                deleteOnAdCustonCommandListener(mCurrentAdCustonCommandListener);
                mCurrentAdCustonCommandListener = null;
            }
        }
    }

    public Object onAdCustonCommand(TVK_IMediaPlayer tvkPlayer, String cmd, Object className) {
        // Stays null unless the current listener is among those called.
        Object object = null;
        if (mOnAdCustonCommandListenerList != null) {
            for (TVK_IMediaPlayer.OnAdCustonCommandListener listener : mOnAdCustonCommandListenerList) {
                // Every listener runs the command, so each one's side effects happen, but at most
                // one return value is kept.
                Object obj = listener.onAdCustonCommand(tvkPlayer, cmd, className);
                // The result is chosen by identity with the current slot. Example: list [W, C]
                // with wrapper W and current C; W returns x and C returns y, so y is returned.
                // With only wrappers registered, the slot is null and the result is null whatever
                // the wrappers return.
                if (listener == mCurrentAdCustonCommandListener) {
                    object = obj;
                }
            }
        }
        return object;
    }

    public void deleteOnAdCustonCommandListener(TVK_IMediaPlayer.OnAdCustonCommandListener listener) {
        // Deleting the current listener here leaves the slot set, and since the slot listener is
        // then no longer called, onAdCustonCommand returns null.
        if (mOnAdCustonCommandListenerList != null && mOnAdCustonCommandListenerList.contains(listener)) {
            mOnAdCustonCommandListenerList.remove(listener);
        }
    }
    // custon command listener end

    // ad clicked listener begin
    public void addOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener) {
        // Ad-click registration follows the shared pattern;
        // PlayerListenerWrapper.AdClickedListener instances never take the slot.
        if (listener != null) {
            if (!(listener instanceof PlayerListenerWrapper.AdClickedListener)) {
                mCurrentAdClickedListener = listener;
            }

            if (mOnAdClickedListenerList == null) {
                mOnAdClickedListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnAdClickedListenerList.contains(listener)) {
                mOnAdClickedListenerList.add(listener);
            }
        } else {
            // Clearing the slot by add(null) affects only ad-click listeners; the other kinds keep
            // their own registrations.
            if (mCurrentAdClickedListener != null) {
                deleteOnAdClickedListener(mCurrentAdClickedListener);
                mCurrentAdClickedListener = null;
            }
        }
    }

    public void onAdReturnClick(TVK_IMediaPlayer tvkPlayer) {
        // Each ad-click dispatcher delivers one kind of click to the whole ad-click list, and no
        // listener can stop the others from being told.
        if (mOnAdClickedListenerList != null) {
            for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList) {
                listener.onAdReturnClick(tvkPlayer);
            }
        }
    }

    public void onAdSkipClick(TVK_IMediaPlayer tvkPlayer, boolean isVip) {
        // isVip is forwarded to each listener as received; this class makes no decision based on
        // it.
        if (mOnAdClickedListenerList != null) {
            for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList) {
                listener.onAdSkipClick(tvkPlayer, isVip);
            }
        }
    }

    public void onAdFullScreenClick(TVK_IMediaPlayer tvkPlayer) {
        if (mOnAdClickedListenerList != null) {
            for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList) {
                listener.onAdFullScreenClick(tvkPlayer);
            }
        }
    }

    public void onAdExitFullScreenClick(TVK_IMediaPlayer tvkPlayer) {
        if (mOnAdClickedListenerList != null) {
            for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList) {
                listener.onAdExitFullScreenClick(tvkPlayer);
            }
        }
    }

    public void onAdWarnerTipClick(TVK_IMediaPlayer tvkPlayer) {
        // Warner-tip clicks and landing-view closes share the ad-click listener list with the
        // skip, return and full-screen clicks.
        if (mOnAdClickedListenerList != null) {
            for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList) {
                listener.onAdWarnerTipClick(tvkPlayer);
            }
        }
    }

    public void onLandingViewClosed(TVK_IMediaPlayer tvkPlayer) {
        if (mOnAdClickedListenerList != null) {
            for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList) {
                listener.onLandingViewClosed(tvkPlayer);
            }
        }
    }

    public void deleteOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener) {
        // The ad-click list is also emptied by release, which leaves the slot pointing at the last
        // current listener.
        if (mOnAdClickedListenerList != null && mOnAdClickedListenerList.contains(listener)) {
            mOnAdClickedListenerList.remove(listener);
        }
    }
    // ad clicked listener end

    // video preparing listener begin
    public void addOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener) {
        // Registration for the preparing event is independent of the prepared event below; a
        // listener for both must be added to each.
        if (listener != null) {
            if (!(listener instanceof PlayerListenerWrapper.VideoPreparingListener)) {
                mCurrentVideoPreparingListener = listener;
            }

            if (mOnVideoPreparingListenerList == null) {
                mOnVideoPreparingListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnVideoPreparingListenerList.contains(listener)) {
                mOnVideoPreparingListenerList.add(listener);
            }
        } else {
            // Only the remembered listener is removed; a
            // PlayerListenerWrapper.VideoPreparingListener stays registered.
            if (mCurrentVideoPreparingListener != null) {
                deleteOnVideoPreparingListener(mCurrentVideoPreparingListener);
                mCurrentVideoPreparingListener = null;
            }
        }
    }

    public void onVideoPreparing(TVK_IMediaPlayer tvkPlayer) {
        // No return value or early exit: every preparing listener is told, in insertion order.
        if (mOnVideoPreparingListenerList != null) {
            for (TVK_IMediaPlayer.OnVideoPreparingListener listener : mOnVideoPreparingListenerList) {
                listener.onVideoPreparing(tvkPlayer);
            }
        }
    }

    public void deleteOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener) {
        if (mOnVideoPreparingListenerList != null && mOnVideoPreparingListenerList.contains(listener)) {
            mOnVideoPreparingListenerList.remove(listener);
        }
    }
    // video preparing listener end

    // video prepared listener begin
    public void addOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener) {
        if (listener != null) {
            // Same rules as the other add methods, with
            // PlayerListenerWrapper.VideoPreparedListener excluded from the slot.
            if (!(listener instanceof PlayerListenerWrapper.VideoPreparedListener)) {
                mCurrentVideoPreparedListener = listener;
            }

            if (mOnVideoPreparedListenerList == null) {
                mOnVideoPreparedListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnVideoPreparedListenerList.contains(listener)) {
                mOnVideoPreparedListenerList.add(listener);
            }
        } else {
            if (mCurrentVideoPreparedListener != null) {
                deleteOnVideoPreparedListener(mCurrentVideoPreparedListener);
                mCurrentVideoPreparedListener = null;
            }
        }
    }

    public boolean isHaveOnVideoPreparedListener() {
        // Counts wrapper and non-wrapper listeners alike; any registration at all makes this true.
        return mOnVideoPreparedListenerList != null && !mOnVideoPreparedListenerList.isEmpty() ? true : false;
    }

    public void onVideoPrepared(TVK_IMediaPlayer tvkPlayer) {
        if (mOnVideoPreparedListenerList != null) {
            // A listener that registers another prepared listener inside its callback does not
            // cause that new listener to be called for this event.
            for (TVK_IMediaPlayer.OnVideoPreparedListener listener : mOnVideoPreparedListenerList) {
                listener.onVideoPrepared(tvkPlayer);
            }
        }
    }

    public void deleteOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener) {
        if (mOnVideoPreparedListenerList != null && mOnVideoPreparedListenerList.contains(listener)) {
            mOnVideoPreparedListenerList.remove(listener);
        }
    }
    // video prepared listener end

    // net video info(TVK_NetVideoInfo) listener begin
    public void addOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener listener) {
        if (listener != null) {
            // Net video info listeners follow the shared registration rules; wrapper instances
            // never take the slot.
            if (!(listener instanceof PlayerListenerWrapper.NetVideoInfoListener)) {
                mCurrentNetVideoInfoListener = listener;
            }

            if (mOnNetVideoInfoListenerList == null) {
                mOnNetVideoInfoListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnNetVideoInfoListenerList.contains(listener)) {
                mOnNetVideoInfoListenerList.add(listener);
            }
        } else {
            if (mCurrentNetVideoInfoListener != null) {
                deleteOnNetVideoInfoListener(mCurrentNetVideoInfoListener);
                mCurrentNetVideoInfoListener = null;
            }
        }
    }

    public void onNetVideoInfo(TVK_IMediaPlayer tvkPlayer, TVK_NetVideoInfo netVideoInfo) {
        if (mOnNetVideoInfoListenerList != null) {
            // netVideoInfo is passed by reference to every listener, so a change one listener
            // makes to that object is seen by the listeners after it.
            for (TVK_IMediaPlayer.OnNetVideoInfoListener listener : mOnNetVideoInfoListenerList) {
                listener.onNetVideoInfo(tvkPlayer, netVideoInfo);
            }
        }
    }

    public void deleteOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener listener) {
        if (mOnNetVideoInfoListenerList != null && mOnNetVideoInfoListenerList.contains(listener)) {
            mOnNetVideoInfoListenerList.remove(listener);
        }
    }
    // net video info(TVK_NetVideoInfo) listener end

    // completion listener begin
    public void addOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener) {
        if (listener != null) {
            // Completion listeners follow the shared rules;
            // PlayerListenerWrapper.CompletionListener instances join the list but not the slot.
            if (!(listener instanceof PlayerListenerWrapper.CompletionListener)) {
                mCurrentCompletionListener = listener;
            }

            if (mOnCompletionListenerList == null) {
                mOnCompletionListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnCompletionListenerList.contains(listener)) {
                mOnCompletionListenerList.add(listener);
            }
        } else {
            // Only the slot listener is unregistered by add(null); earlier completion listeners
            // keep receiving onCompletion.
            if (mCurrentCompletionListener != null) {
                deleteOnCompletionListener(mCurrentCompletionListener);
                mCurrentCompletionListener = null;
            }
        }
    }

    public void onCompletion(TVK_IMediaPlayer tvkPlayer) {
        // The size check only avoids creating an iterator; an empty list would deliver nothing
        // either way.
        if (mOnCompletionListenerList != null && mOnCompletionListenerList.size() > 0) {

            for (TVK_IMediaPlayer.OnCompletionListener listener : mOnCompletionListenerList) {
                listener.onCompletion(tvkPlayer);
            }
        }
    }

    public void deleteOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener) {
        if (mOnCompletionListenerList != null && mOnCompletionListenerList.contains(listener)) {
            mOnCompletionListenerList.remove(listener);
        }
    }
    // completion listener end

    // permission timeout listener begin
    public void addOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener) {
        if (listener != null) {
            // Permission-timeout registration uses the shared rules; its listener count decides
            // the return value of onPermissionTimeout.
            if (!(listener instanceof PlayerListenerWrapper.PermissionTimeoutListener)) {
                mCurrentPermissionTimeoutListener = listener;
            }

            if (mOnPermissionTimeoutListenerList == null) {
                mOnPermissionTimeoutListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnPermissionTimeoutListenerList.contains(listener)) {
                mOnPermissionTimeoutListenerList.add(listener);
            }
        } else {
            if (mCurrentPermissionTimeoutListener != null) {
                deleteOnPermissionTimeoutListener(mCurrentPermissionTimeoutListener);
                mCurrentPermissionTimeoutListener = null;
            }
        }
    }

    public boolean onPermissionTimeout(TVK_IMediaPlayer tvkPlayer) {
        // Returns true when at least one listener was called and false when the list is missing or
        // empty, in which case nothing is logged either.
        if (mOnPermissionTimeoutListenerList != null && mOnPermissionTimeoutListenerList.size() > 0) {
            // Logged once per dispatch rather than once per listener, and only when listeners
            // exist.
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPermissionTimeout()");

            for (TVK_IMediaPlayer.OnPermissionTimeoutListener listener : mOnPermissionTimeoutListenerList) {
                listener.onPermissionTimeout(tvkPlayer);
            }

            // Returned only after the loop completes; if a listener throws, the exception
            // propagates and no value is returned.
            return true;
        }
        return false;
    }

    public void deleteOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener) {
        if (mOnPermissionTimeoutListenerList != null && mOnPermissionTimeoutListenerList.contains(listener)) {
            mOnPermissionTimeoutListenerList.remove(listener);
        }
    }
    // permission timeout listener end

    // seek complete listener begin
    public void addOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener) {
        if (listener != null) {
            // Seek-complete listeners follow the shared registration rules, with wrapper instances
            // kept out of the slot.
            if (!(listener instanceof PlayerListenerWrapper.SeekCompleteListener)) {
                mCurrentSeekCompleteListener = listener;
            }

            if (mOnSeekCompleteListenerList == null) {
                mOnSeekCompleteListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnSeekCompleteListenerList.contains(listener)) {
                mOnSeekCompleteListenerList.add(listener);
            }
        } else {
            if (mCurrentSeekCompleteListener != null) {
                deleteOnSeekCompleteListener(mCurrentSeekCompleteListener);
                mCurrentSeekCompleteListener = null;
            }
        }
    }

    public void onSeekComplete(TVK_IMediaPlayer tvkPlayer) {
        // Every seek-complete listener is called with the same player and nothing is returned, so
        // there is no way to cancel delivery.
        if (mOnSeekCompleteListenerList != null) {
            for (TVK_IMediaPlayer.OnSeekCompleteListener listener : mOnSeekCompleteListenerList) {
                listener.onSeekComplete(tvkPlayer);
            }
        }
    }

    public void deleteOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener) {
        if (mOnSeekCompleteListenerList != null && mOnSeekCompleteListenerList.contains(listener)) {
            mOnSeekCompleteListenerList.remove(listener);
        }
    }
    // seek complete listener end

    //CAPTURE IMAGE listener begin
    public void addOnCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener) {
        if (listener != null) {
            // Capture-image listeners follow the shared rules; the query below reports whether any
            // of them, wrapper or not, exists.
            if (!(listener instanceof PlayerListenerWrapper.CaptureImageListener)) {
                mCurrentCaptureImageListener = listener;
            }

            if (mOnCaptureImageListenerList == null) {
                mOnCaptureImageListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnCaptureImageListenerList.contains(listener)) {
                mOnCaptureImageListenerList.add(listener);
            }
        } else {
            if (mCurrentCaptureImageListener != null) {
                deleteOnCaptureImageListener(mCurrentCaptureImageListener);
                mCurrentCaptureImageListener = null;
            }
        }
    }

    public boolean isHaveOnCaptureImageListener() {
        // True when the capture-image list exists and is non-empty; false before the first add and
        // after release.
        return mOnCaptureImageListenerList != null && !mOnCaptureImageListenerList.isEmpty() ? true : false;
    }

    public void onCaptureImageSucceed(TVK_IMediaPlayer tvkPlayer, int width, int height, int compressFormat, Bitmap bmp) {
        // The same Bitmap reference is handed to every listener; this class neither copies nor
        // recycles it, so any listener's change to it is visible to the rest.
        if (mOnCaptureImageListenerList != null) {
            for (TVK_IMediaPlayer.OnCaptureImageListener listener : mOnCaptureImageListenerList) {
                listener.onCaptureImageSucceed(tvkPlayer, width, height, compressFormat, bmp);
            }
        }
    }

    public void onCaptureImageFailed(TVK_IMediaPlayer tvkPlayer, int captureErrorType, int osType) {
        // Failure details are forwarded unchanged to the same list that receives successes, so one
        // listener sees both outcomes.
        if (mOnCaptureImageListenerList != null) {
            for (TVK_IMediaPlayer.OnCaptureImageListener listener : mOnCaptureImageListenerList) {
                listener.onCaptureImageFailed(tvkPlayer, captureErrorType, osType);
            }
        }
    }

    public void deleteOnCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener) {
        if (mOnCaptureImageListenerList != null && mOnCaptureImageListenerList.contains(listener)) {
            mOnCaptureImageListenerList.remove(listener);
        }
    }
    // CAPTURE IMAGE listener end

    // error listener begin
    public void addOnErrorListener(TVK_IMediaPlayer.OnErrorListener listener) {
        if (listener != null) {
            // Error listeners follow the shared registration rules;
            // PlayerListenerWrapper.ErrorListener instances never take the slot.
            if (!(listener instanceof PlayerListenerWrapper.ErrorListener)) {
                mCurrentErrorListener = listener;
            }

            if (mOnErrorListenerList == null) {
                mOnErrorListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnErrorListenerList.contains(listener)) {
                mOnErrorListenerList.add(listener);
            }
        } else {
            if (mCurrentErrorListener != null) {
                deleteOnErrorListener(mCurrentErrorListener);
                mCurrentErrorListener = null;
            }
        }
    }

    public boolean onError(TVK_IMediaPlayer tvkPlayer, int what, int extra, int detailCode, String param, Object obj) {
        // All six error arguments are forwarded as received, and every error listener is called
        // regardless of what earlier ones do.
        if (mOnErrorListenerList != null) {
            for (TVK_IMediaPlayer.OnErrorListener listener : mOnErrorListenerList) {
                listener.onError(tvkPlayer, what, extra, detailCode, param, obj);
            }
        }
        // Returns true in every case, even when no listener is registered, so the value says
        // nothing about whether the error was delivered.
        return true;
    }

    public void deleteOnErrorListener(TVK_IMediaPlayer.OnErrorListener listener) {
        if (mOnErrorListenerList != null && mOnErrorListenerList.contains(listener)) {
            mOnErrorListenerList.remove(listener);
        }
    }
    // error listener end

    // info listener begin
    public void addOnInfoListener(TVK_IMediaPlayer.OnInfoListener listener) {
        if (listener != null) {
            // Info listeners follow the shared rules, with PlayerListenerWrapper.InfoListener
            // excluded from the slot.
            if (!(listener instanceof PlayerListenerWrapper.InfoListener)) {
                mCurrentInfoListener = listener;
            }

            if (mOnInfoListenerList == null) {
                mOnInfoListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnInfoListenerList.contains(listener)) {
                mOnInfoListenerList.add(listener);
            }
        } else {
            if (mCurrentInfoListener != null) {
                deleteOnInfoListener(mCurrentInfoListener);
                mCurrentInfoListener = null;
            }
        }
    }

    public boolean onInfo(TVK_IMediaPlayer tvkPlayer, int what, Object obj) {
        // what and obj are forwarded without inspection; every info listener receives every info
        // code.
        if (mOnInfoListenerList != null) {
            for (TVK_IMediaPlayer.OnInfoListener listener : mOnInfoListenerList) {
                listener.onInfo(tvkPlayer, what, obj);
            }
        }
        // Like onError, returns true whether or not any listener exists.
        return true;
    }

    public void deleteOnInfoListener(TVK_IMediaPlayer.OnInfoListener listener) {
        if (mOnInfoListenerList != null && mOnInfoListenerList.contains(listener)) {
            mOnInfoListenerList.remove(listener);
        }
    }
    // info listener end

    // logo position listener begin
    public void addOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener listener) {
        if (listener != null) {
            // Logo-position listeners follow the shared rules; wrapper instances join the list
            // without taking the slot.
            if (!(listener instanceof PlayerListenerWrapper.LogoPositonlistener)) {
                mCurrentLogoPositonlistener = listener;
            }

            if (mOnLogoPositonlistenerList == null) {
                mOnLogoPositonlistenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnLogoPositonlistenerList.contains(listener)) {
                mOnLogoPositonlistenerList.add(listener);
            }
        } else {
            if (mCurrentLogoPositonlistener != null) {
                deleteOnLogoPositonlistener(mCurrentLogoPositonlistener);
                mCurrentLogoPositonlistener = null;
            }
        }
    }

    public void onOriginalLogoPosition(TVK_IMediaPlayer tvkPlayer, int x, int y, int w, int h, boolean isShow) {
        // The rectangle and visibility flag are forwarded as received; nothing here checks or
        // scales x, y, w or h.
        if (mOnLogoPositonlistenerList != null) {
            for (TVK_IMediaPlayer.OnLogoPositonlistener listener : mOnLogoPositonlistenerList) {
                listener.onOriginalLogoPosition(tvkPlayer, x, y, w, h, isShow);
            }
        }
    }

    public void deleteOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener listener) {
        if (mOnLogoPositonlistenerList != null && mOnLogoPositonlistenerList.contains(listener)) {
            mOnLogoPositonlistenerList.remove(listener);
        }
    }
    // logo position listener end

    // video size changed listener begin
    public void addOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (listener != null) {
            // Video-size listeners follow the shared registration rules.
            if (!(listener instanceof PlayerListenerWrapper.VideoSizeChangedListener)) {
                mCurrentVideoSizeChangedListener = listener;
            }

            if (mOnVideoSizeChangedListenerList == null) {
                mOnVideoSizeChangedListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnVideoSizeChangedListenerList.contains(listener)) {
                mOnVideoSizeChangedListenerList.add(listener);
            }
        } else {
            if (mCurrentVideoSizeChangedListener != null) {
                deleteOnVideoSizeChangedListener(mCurrentVideoSizeChangedListener);
                mCurrentVideoSizeChangedListener = null;
            }
        }
    }

    public void onVideoSizeChanged(TVK_IMediaPlayer tvkPlayer, int width, int height) {
        // width and height reach each listener unchanged; zero or negative sizes are passed
        // through like any other value.
        if (mOnVideoSizeChangedListenerList != null) {
            for (TVK_IMediaPlayer.OnVideoSizeChangedListener listener : mOnVideoSizeChangedListenerList) {
                listener.onVideoSizeChanged(tvkPlayer, width, height);
            }
        }
    }

    public void deleteOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (mOnVideoSizeChangedListenerList != null && mOnVideoSizeChangedListenerList.contains(listener)) {
            mOnVideoSizeChangedListenerList.remove(listener);
        }
    }
    // video size changed listener end

    // external subtitle info listener begin
    public void addOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener) {
        if (listener != null) {
            // External subtitle listeners follow the shared rules, with
            // PlayerListenerWrapper.ExternalSubtitleInfoListener excluded from the slot.
            if (!(listener instanceof PlayerListenerWrapper.ExternalSubtitleInfoListener)) {
                mCurrentExternalSubtitleInfoListener = listener;
            }

            if (mOnExternalSubtitleInfoListenerList == null) {
                mOnExternalSubtitleInfoListenerList = new CopyOnWriteArrayList<>();
            }
            if (!mOnExternalSubtitleInfoListenerList.contains(listener)) {
                mOnExternalSubtitleInfoListenerList.add(listener);
            }
        } else {
            if (mCurrentExternalSubtitleInfoListener != null) {
                deleteOnExternalSubtitleInfoListener(mCurrentExternalSubtitleInfoListener);
                mCurrentExternalSubtitleInfoListener = null;
            }
        }
    }

    public void onExternalSubtitleInfo(TVK_IMediaPlayer tvkPlayer, boolean isplay, int buffer) {
        // isplay and buffer are forwarded unchanged to each listener's onExernalSubtilteInfo
        // method.
        if (mOnExternalSubtitleInfoListenerList != null) {
            for (TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener : mOnExternalSubtitleInfoListenerList) {
                listener.onExernalSubtilteInfo(tvkPlayer, isplay, buffer);
            }
        }
    }

    public void deleteOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener) {
        // Removes the given listener only; the slot, if it names this listener, stays set until
        // add(null) clears it.
        if (mOnExternalSubtitleInfoListenerList != null && mOnExternalSubtitleInfoListenerList.contains(listener)) {
            mOnExternalSubtitleInfoListenerList.remove(listener);
        }
    }
    // external subtitle info listener end

    public void release() {
        // Empties each list that exists but keeps the list objects, so later add calls reuse them
        // instead of creating new ones. Current slots are left set, so a later add(null) still
        // targets the old current listener, which its delete method then fails to find before the
        // slot is cleared.
        if (mOnPreAdListenerList != null) {
            mOnPreAdListenerList.clear();
        }

        if (mOnMidAdListenerList != null) {
            mOnMidAdListenerList.clear();
        }

        if (mOnPostrollAdListenerList != null) {
            mOnPostrollAdListenerList.clear();
        }

        if (mOnVideoPreparingListenerList != null) {
            mOnVideoPreparingListenerList.clear();
        }

        if (mOnVideoPreparedListenerList != null) {
            mOnVideoPreparedListenerList.clear();
        }

        if (mOnNetVideoInfoListenerList != null) {
            mOnNetVideoInfoListenerList.clear();
        }

        if (mOnCompletionListenerList != null) {
            mOnCompletionListenerList.clear();
        }

        if (mOnPermissionTimeoutListenerList != null) {
            mOnPermissionTimeoutListenerList.clear();
        }

        if (mOnSeekCompleteListenerList != null) {
            mOnSeekCompleteListenerList.clear();
        }

        if (mOnCaptureImageListenerList != null) {
            mOnCaptureImageListenerList.clear();
        }

        if (mOnErrorListenerList != null) {
            mOnErrorListenerList.clear();
        }

        if (mOnInfoListenerList != null) {
            mOnInfoListenerList.clear();
        }

        if (mOnAdClickedListenerList != null) {
            mOnAdClickedListenerList.clear();
        }

        if (mOnLogoPositonlistenerList != null) {
            mOnLogoPositonlistenerList.clear();
        }

        if (mOnVideoSizeChangedListenerList != null) {
            mOnVideoSizeChangedListenerList.clear();
        }

        if (mOnExternalSubtitleInfoListenerList != null) {
            mOnExternalSubtitleInfoListenerList.clear();
        }

        // Each clear is independent of the others, so the order of these blocks does not change
        // the outcome.
        if (mOnScrollAdListenerList != null) {
            mOnScrollAdListenerList.clear();
        }

        // After release, onAdCustonCommand returns null and onMidAdRequest returns true, since
        // their lists are empty.
        if (mOnAdCustonCommandListenerList != null) {
            mOnAdCustonCommandListenerList.clear();
        }
    }
}
