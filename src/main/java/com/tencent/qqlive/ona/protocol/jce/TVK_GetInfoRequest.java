package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The player's video-info request: who asks (user), with which client (app), for which video
 * (video). Tags follow the field order from 0; every field is optional.
 */
public final class TVK_GetInfoRequest extends JceStruct {
    static TVK_UserInfo cache_user = new TVK_UserInfo();
    static TVK_AppInfo cache_app = new TVK_AppInfo();
    static TVK_VideoInfo cache_video = new TVK_VideoInfo();
    public TVK_UserInfo user = null;
    public TVK_AppInfo app = null;
    public TVK_VideoInfo video = null;

    public TVK_GetInfoRequest() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.user != null) {
            jceOutputStream.write(this.user, 0);
        }
        if (this.app != null) {
            jceOutputStream.write(this.app, 1);
        }
        if (this.video != null) {
            jceOutputStream.write(this.video, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.user = (TVK_UserInfo) jceInputStream.read(cache_user, 0, false);
        this.app = (TVK_AppInfo) jceInputStream.read(cache_app, 1, false);
        this.video = (TVK_VideoInfo) jceInputStream.read(cache_video, 2, false);
    }
}
