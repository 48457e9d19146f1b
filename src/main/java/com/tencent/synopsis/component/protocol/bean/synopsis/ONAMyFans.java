/*
 * Combines a UserInfo, an AttentItem and an int time into a JCE struct under tags 0, 1 and 2. The
 * two nested structs are written only when non-null and are decoded from static templates shared
 * by all instances. time is a primitive, so it is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAMyFans extends JceStruct {
    static UserInfo cache_userInfo = new UserInfo();
    static AttentItem cache_attentItem = new AttentItem();

    public UserInfo userInfo = null;
    public AttentItem attentItem = null;
    public int time = 0;

    public ONAMyFans() {
    }

    public ONAMyFans(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ONAMyFans(UserInfo userInfo, AttentItem attentItem) {
        this.userInfo = userInfo;
        this.attentItem = attentItem;
    }

    public ONAMyFans(UserInfo userInfo, AttentItem attentItem, int time) {
        this.userInfo = userInfo;
        this.attentItem = attentItem;
        this.time = time;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            stream.write(userInfo, 0);
        }
        AttentItem attentItem = this.attentItem;
        if (attentItem != null) {
            stream.write(attentItem, 1);
        }
        // time is written even when 0, after the two structs, so tag 2 follows tags 0 and 1 in the
        // stream.
        stream.write(this.time, 2);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.userInfo = (UserInfo) stream.read(cache_userInfo, 0, false);
        this.attentItem = (AttentItem) stream.read(cache_attentItem, 1, false);
        // time is read last, matching the write order. If tag 2 is absent, time keeps its current
        // value.
        this.time = stream.read(this.time, 2, false);
    }

    @Override
    public String toString() {
        return "ONAMyFans { userInfo= " + this.userInfo + ",attentItem= " + this.attentItem + ",time= " + this.time + " }";
    }
}
