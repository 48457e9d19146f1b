/*
 * Keeps one shared copy of the user's badge state (extra info with the new-message count and
 * dynamic tip, user info and the watch list) and reloads it through a UserBasicInfoModel. The
 * first getInstance call builds the instance, which starts a load at once and registers for push
 * messages; each push only triggers another full load. A successful load replaces the cached
 * fields and then notifies the registered BadgeListeners through BadgeNotifier.
 * subtractNewMessages and clearDynamicTip edit the cached ExtraInfo in place and notify nobody.
 */
package com.tencent.synopsis.business.personal.util;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.personal.request.UserBasicInfoModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExtraInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.push.service.PushManager;
import com.tencent.synopsis.component.push.service.aidl.PushData;
import com.tencent.synopsis.util.PriorityListenerManager;

import java.util.List;

public class BadgeManager implements ProtocolRequest.LoadListener, PushManager.PushListener {
    private static BadgeManager instance;
    private UserBasicInfoModel loader;
    private PriorityListenerManager<BadgeListener> listeners = new PriorityListenerManager<>();
    /**
     * Starts as an empty ExtraInfo so the accessors work before the first load; it becomes null
     * only when a successful load returns no extra info, which the null checks below handle.
     */
    private ExtraInfo extraInfo = new ExtraInfo();
    private UserInfo userInfo = new UserInfo();
    /**
     * Null until the first successful load that also carries extra info.
     */
    private List<VideoWatchInfo> watchInfos;

    private BadgeManager() {
        this.loader = new UserBasicInfoModel();
        // The listener is set before refresh so that the result of the very first load reaches
        // onLoadFinish.
        this.loader.setLoadListener(this);
        refresh();
        PushManager.addListener(this);
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public static BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    public void addListener(BadgeListener listener) {
        this.listeners.addListener(listener);
    }

    public void removeListener(BadgeListener listener) {
        this.listeners.removeListener(listener);
    }

    public boolean hasNewMessage() {
        return (this.extraInfo != null) && (this.extraInfo.newMessageCount > 0L);
    }

    public long getNewMessageCount() {
        if (this.extraInfo == null) {
            return 0L;
        }
        return this.extraInfo.newMessageCount;
    }

    /**
     * Clamps at zero: with 3 new messages, subtracting 5 gives -2 and leaves 0. A negative count
     * raises the total.
     */
    public void subtractNewMessages(int count) {
        if (this.extraInfo == null) {
            return;
        }
        this.extraInfo.newMessageCount -= count;
        if (this.extraInfo.newMessageCount < 0L) {
            this.extraInfo.newMessageCount = 0L;
        }
    }

    public void clearDynamicTip() {
        if (this.extraInfo != null) {
            this.extraInfo.dynamicTip = null;
        }
    }

    public void refresh() {
        this.loader.loadData();
    }

    public ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public List<VideoWatchInfo> getWatchInfos() {
        return this.watchInfos;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean fromCache, boolean isFinish) {
        // fromCache and isFinish are not consulted; on an error the previously cached state stays
        // as it was.
        if ((errorCode != 0) || (!(request instanceof UserBasicInfoModel))) {
            Logger.error("xyz.BadgeManager", "onLoadFinish errCode =" + errorCode);
        } else {
            Logger.info("xyz.BadgeManager", "onLoadFinish errCode =" + errorCode);
            UserBasicInfoModel infoModel = (UserBasicInfoModel) request;
            // The user info is replaced even when the extra info turns out null, but in that case
            // the watch list and the listeners are left alone.
            this.extraInfo = infoModel.getExtraInfo();
            this.userInfo = infoModel.getUserInfo();
            if (this.extraInfo == null) {
                Logger.error("xyz.BadgeManager", "onLoadFinish: ExtraInfo is null");
            } else {
                this.watchInfos = infoModel.getWatchList();
                this.listeners.dispatch(BadgeNotifier.getInstance());
            }
        }
    }

    @Override
    public void onPush(PushData pushData) {
        Logger.info("xyz.BadgeManager", "pushData: type=" + pushData.type + ", time=" + pushData.time + ",seq=" + pushData.seq);
        // The push payload is only logged; it does not change what is loaded.
        refresh();
    }

    /**
     * Callback run after each successful load that carries extra info; local edits through
     * subtractNewMessages or clearDynamicTip do not trigger it.
     */
    public static abstract interface BadgeListener {
        abstract void onBadgeUpdate();
    }
}
