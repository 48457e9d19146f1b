/*
 * Lazily created singleton holding a TVK cache manager and a DefinitionConfig. It queues preloads
 * by video id on ThreadManager's handler as PreloadTask runnables, which read its package-visible
 * fields and call buildUserInfo. buildUserInfo maps the current login state onto a TVKUserInfo.
 */
package com.tencent.synopsis.business.player.core;

import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.config.DefinitionConfig;

/**
 * 提供的服务：构建TVKUserInfo, 预加载视频
 */
public class VideoPreloader {

        private static VideoPreloader instance;
        ITVKCacheMgr cacheMgr;
        DefinitionConfig mediaFactory;

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        public static synchronized VideoPreloader getInstance() {
            if (instance == null) {
                instance = new VideoPreloader();
            }
            return instance;
        }

        /**
         * Without a proxy factory, both fields stay null and preloadVideo returns early, so tasks
         * from preloadVideo never read them.
         */
        private VideoPreloader() {
            ITVKProxyFactory proxFactory = TVKSDKMgr.getProxyFactory();
            if (proxFactory != null) {
                cacheMgr = proxFactory.createCacheMgr();
                mediaFactory = new DefinitionConfig(SYNApplication.getAppContext());
            }
        }

        /**
         * An empty or null vid, or a missing cache manager, makes this a no-op; otherwise the
         * preload is posted rather than run inline.
         */
        public void preloadVideo(String vid) {
            if (TextUtils.isEmpty(vid) || cacheMgr == null) {
                return;
            }
            TVKPlayerVideoInfo videoInfo = buildVideoInfo(vid);
            ThreadManager.getInstance().postToHandler(PreloadTask.createTask(this, videoInfo));
        }

        private TVKPlayerVideoInfo buildVideoInfo (String vid) {
            TVKPlayerVideoInfo videoInfo = null;
            // Returns null for an empty vid, a case preloadVideo already rules out.
            if(!TextUtils.isEmpty(vid)) {
                videoInfo = new TVKPlayerVideoInfo();
                videoInfo.setVid(vid);
                videoInfo.setPlayType(2);
            }
            return videoInfo;
        }

        final TVKUserInfo buildUserInfo () {
            TVKUserInfo userinfo = new TVKUserInfo();
            //根据登录状态给腾讯播放内核设置用户登录信息
            if (LoginManager.getInstance().isQQLogined()) {
                userinfo.setLoginType(TVKUserInfo.LoginType.LOGIN_QQ);
                userinfo.setUin(LoginManager.getInstance().getQQLoginId());
                userinfo.setLoginCookie(LoginManager.getInstance().getQQToken());
            } else if (LoginManager.getInstance().isWXLogined()) {
                userinfo.setLoginType(TVKUserInfo.LoginType.LOGIN_WX);
                userinfo.setLoginCookie(LoginManager.getInstance().getWXCookie());
            }
            return userinfo;
        }
}
