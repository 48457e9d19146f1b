/*
 * Pools TVK media players, each owned by one PooledPlayerHost, and works only on the main thread.
 * createPlayer builds a new player and scroll video view for a host after recycleOldPlayers has
 * trimmed the pool. reusePlayer moves the newest main host's live player to a new host with a
 * fresh video view, and releasePlayer drops a host's entry. players keeps insertion order, so its
 * first key is the oldest host, and every path that adds or removes an entry adjusts
 * contextRefCounts.
 */
package com.tencent.synopsis.business.player.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 播放器实例池
 */
public final class PlayerPoolManager {


    /**
     * Created eagerly at class load; the private constructor allows no other instance.
     */
    private static final PlayerPoolManager instance = new PlayerPoolManager();

    public static PlayerPoolManager getInstance() {
        return instance;
    }

    private ITVKProxyFactory proxyFactory;
    //Key:host-videoViewContainer,value:mediaplayer
    private Map<PooledPlayerHost, ITVKMediaPlayer> players;

    /**
     * Number of pooled players whose host returns each Context; a context whose count would reach
     * zero is removed instead.
     */
    private WeakHashMap<Context, Integer> contextRefCounts;

    private PlayerPoolManager() {
        proxyFactory = TVKSDKMgr.getProxyFactory();
        // Insertion order matters: recycleOldPlayers treats the first key as oldest, and
        // reusePlayer scans from the last key backwards.
        players = new LinkedHashMap<PlayerPoolManager.PooledPlayerHost, ITVKMediaPlayer>();
        contextRefCounts = new WeakHashMap<Context, Integer>();
    }

    /**
     * Interface client view must implement to use mediaplayer instance pool!
     */
    public interface PooledPlayerHost {
        /**
         * The context groups hosts for ref counting and same-context recycling; a host whose
         * context is null is refused.
         */
        Context getContext();

        /**
         * used to stop and release player
         */
        void stopAndRelease();

        /**
         * detach player, this call invoked when the host want to get the player from another host
         */
        void detachPlayer();

        /**
         * return true if the host is setted as main player flag
         */
        boolean isMainPlayer();

        /**
         * set the videoview object created by the manager, so that the host can remove and hold the videoview
         */
        void setVideoView(View videoView);
    }

    /**
     * Returns null off the main thread, for a null host or context, or when the host already has a
     * pooled player, so a host never owns two entries. Example: with one player in context A, a
     * new host in A gets a player and A's count goes from 1 to 2.
     */
    public ITVKMediaPlayer createPlayer(PooledPlayerHost host) {
        //一些检查
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger.error("PlayerPoolManager", "getShareMediaPlayer not in thread!");
            return null;
        }
        if (host == null || null == host.getContext()) {
            Logger.error("PlayerPoolManager", "videoViewContainer OR context is null!");
            return null;
        }
        Context context = host.getContext();

        if (players.containsKey(host)) {
            Logger.error("PlayerPoolManager", " getMediaPlayerInstance wrong case, do have instance!");
            return null;
        }


        //当对象不存在的情况下，进行完整的处理
        //回收旧的
        recycleOldPlayers(host);
        //创建新的
        ITVKVideoViewBase videoView = proxyFactory.createVideoView_Scroll(context);
        host.setVideoView((View) videoView);
        ITVKMediaPlayer player = proxyFactory.createMediaPlayer(context, videoView);
        players.put(host, player);

        // update context ref
        if (contextRefCounts.containsKey(context)) {
            contextRefCounts.put(context, contextRefCounts.get(context) + 1);
        } else {
            contextRefCounts.put(context, 1);
        }
        Logger.info("PlayerPoolManager", " getMediaPlayerInstance ：" + player.toString());
        return player;
    }

    /**
     * moves the newest main player to the given host; return null if there is none or it is neither playing nor pausing
     */
    public ITVKMediaPlayer reusePlayer(PooledPlayerHost host) {
        //一些检查
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger.error("PlayerPoolManager", "getShareMediaPlayer not in thread!");
            return null;
        }
        if (host == null || null == host.getContext()) {
            Logger.error("PlayerPoolManager", "getShareMediaPlayer videoViewContainer OR context is null!");
            return null;
        }

        if (players.size() <= 0) {
            Logger.error("PlayerPoolManager", "getShareMediaPlayer videoViewContainer OR context is null!");
            return null;
        }

        Context context = host.getContext();
        List<PooledPlayerHost> hostList = new ArrayList<PooledPlayerHost>(players.keySet());

        PooledPlayerHost hostHolderMainPlayer = null;
        // Walks keys from newest to oldest, so the most recently added host reporting isMainPlayer
        // wins.
        int i = hostList.size() - 1;
        for (; i >= 0; --i) {
            if (hostList.get(i).isMainPlayer()) {
                hostHolderMainPlayer = hostList.get(i);
                break;
            }
        }

        if (hostHolderMainPlayer == null) {
            // 不应该发生的情况
            Logger.info("PlayerPoolManager", "no main player!bad case");
            return null;
        }

        Context holderMainplayerContext = hostHolderMainPlayer.getContext();
        Logger.info("PlayerPoolManager", "getShareMediaPlayer get old mediaplayer");
        ITVKMediaPlayer player = players.get(hostHolderMainPlayer);
        if (!player.isPlaying() && !player.isPausing()) {
            Logger.info("PlayerPoolManager", "getShareMediaPlayer get old mediaplayer,stopping one ,need get a new player!");
            return null;
        }

        // The old host loses its entry before detachPlayer is called; the same player is then
        // stored under the new host and pointed at a freshly created video view.
        players.remove(hostHolderMainPlayer);
        hostHolderMainPlayer.detachPlayer();

        //放到新的host
        players.put(host, player);
        ITVKVideoViewBase videoView = proxyFactory.createVideoView_Scroll(context);
        host.setVideoView((View) videoView);
        player.updatePlayerVideoView(videoView);

        // udpdate ref count
        if (contextRefCounts.containsKey(context)) {
            contextRefCounts.put(context, contextRefCounts.get(context) + 1);
        } else {
            contextRefCounts.put(context, 1);
        }

        // update oldcontext ref count
        if (contextRefCounts.containsKey(holderMainplayerContext)) {
            // Example: moving the player between two hosts in context A with count 2 goes 2 to 3
            // and back to 2; across contexts, the old count drops by one or is removed at 1.
            int oldContextRefCount = contextRefCounts.get(holderMainplayerContext);
            if (oldContextRefCount > 1) {
                contextRefCounts.put(holderMainplayerContext, oldContextRefCount - 1);
            } else {
                contextRefCounts.remove(holderMainplayerContext);
            }
        }

        Logger.info("PlayerPoolManager", " getShareMediaPlayer ：" + player.toString());
        return player;
    }

    /**
     * Frees at most one player before createPlayer adds one. If the new host's context already
     * holds more than two players, the earliest-inserted host in that context is released.
     * Otherwise, when adding would make six, the oldest host in the pool is released. Example:
     * five pooled players in other contexts give 5 + 1 > 5, so the first key is stopped and
     * removed, and the pool is back to five after the put.
     */
    private void recycleOldPlayers(PooledPlayerHost host) {
        boolean isStopAndRelease = false;
        Context context = host.getContext();
        int i = 0;
        PooledPlayerHost oldestHost = null;
        for (PooledPlayerHost onePlayerHost : players.keySet()) {
            if (0 == i) {
                oldestHost = onePlayerHost;
            }
            // Every host of a context with a count above 2 matches, so the first one reached is
            // released; its count stays at 2 or more, so it is only decremented.
            if (onePlayerHost.getContext().equals(context)
                    && contextRefCounts.containsKey(onePlayerHost.getContext())) {
                final int contextRef = contextRefCounts.get(onePlayerHost.getContext());
                if (contextRef > 2) {
                    Logger.info("PlayerPoolManager", "recycle same context player");
                    contextRefCounts.put(onePlayerHost.getContext(), contextRef - 1);
                    onePlayerHost.stopAndRelease();
                    players.remove(onePlayerHost);
                    isStopAndRelease = true;
                    // Breaking right after the removal keeps the keySet iteration from continuing
                    // over a modified map.
                    break;
                }
            }
            i++;
        }

        //stop and relaese olddest one,if num of the players more than limitation
        if (!isStopAndRelease && (players.size() + 1) > 5) {
            if (oldestHost != null) {
            	if(contextRefCounts.containsKey(oldestHost.getContext())) {
            		final int contextRef = contextRefCounts.get(oldestHost.getContext());
            		
                	if (contextRef > 1) {
                    	contextRefCounts.put(oldestHost.getContext(), contextRef - 1);
                	} else {
                    	contextRefCounts.remove(oldestHost.getContext());
                	}
                }
                Logger.info("PlayerPoolManager", "recycle oldest player");
                oldestHost.stopAndRelease();
                players.remove(oldestHost);
            }
        }
    }

    /**
     * Only drops the host's entry and decrements its context count; it does not call
     * stopAndRelease. Nothing changes off the main thread, for a null host, or for a host not in
     * the pool.
     */
    public void releasePlayer(PooledPlayerHost host) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger.error("PlayerPoolManager", "not in thread!");
            return;
        }
        
        if(host == null) {
        	return;
        }

        if (players.containsKey(host)) {
            players.remove(host);
        } else {
            return;
        }

        if (contextRefCounts.containsKey(host.getContext())) {
            final int contextRef = contextRefCounts.get(host.getContext());
            if (contextRef > 1) {
                contextRefCounts.put(host.getContext(), contextRef - 1);
            } else {
                contextRefCounts.remove(host.getContext());
            }
        }
    }
}
