/*
 * Bundles a user info struct, a list of video watch entries and an extra info struct, encoded as
 * JCE tags 0, 1 and 2 in that order. writeTo leaves out any null field. readFrom reads all three
 * tags as optional, using the static prototypes to learn each type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserBasicInfoResponse extends JceStruct {
    static ExtraInfo cache_extraInfo;
    /**
     * The three prototypes are shared by every instance. cache_userInfo is built by its field
     * initializer and the other two in the static block.
     */
    static UserInfo cache_userInfo = new UserInfo();
    /**
     * Holds one element only so the input stream can tell what type the entries of list tag 1
     * have.
     */
    static ArrayList<VideoWatchInfo> cache_watchList = new ArrayList();
    public ExtraInfo extraInfo;
    public UserInfo userInfo;
    public ArrayList<VideoWatchInfo> watchList;

    static {
        cache_watchList.add(new VideoWatchInfo());
        cache_extraInfo = new ExtraInfo();
    }

    /**
     * All fields start null, so an instance that nothing assigns writes no tags at all.
     */
    public UserBasicInfoResponse() {
        this.userInfo = null;
        this.watchList = null;
        this.extraInfo = null;
    }

    public UserBasicInfoResponse(UserInfo userInfo) {
        this.userInfo = null;
        this.watchList = null;
        this.extraInfo = null;
        this.userInfo = userInfo;
    }

    public UserBasicInfoResponse(UserInfo userInfo, ArrayList<VideoWatchInfo> watchList) {
        this.userInfo = null;
        this.watchList = null;
        this.extraInfo = null;
        this.userInfo = userInfo;
        this.watchList = watchList;
    }

    public UserBasicInfoResponse(UserInfo userInfo, ArrayList<VideoWatchInfo> watchList, ExtraInfo extraInfo) {
        this.userInfo = null;
        this.watchList = null;
        this.extraInfo = null;
        this.userInfo = userInfo;
        this.watchList = watchList;
        this.extraInfo = extraInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.userInfo != null) {
            jceOutputStream.write(this.userInfo, 0);
        }
        if (this.watchList != null) {
            jceOutputStream.write(this.watchList, 1);
        }
        if (this.extraInfo != null) {
            jceOutputStream.write(this.extraInfo, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.userInfo = (UserInfo) jceInputStream.read(cache_userInfo, 0, false);
        // The decoded list is cast from a raw ArrayList, so its element type rests on the
        // prototype element.
        this.watchList = (ArrayList) jceInputStream.read(cache_watchList, 1, false);
        this.extraInfo = (ExtraInfo) jceInputStream.read(cache_extraInfo, 2, false);
    }

    public String toString() {
        return "UserBasicInfoResponse { userInfo= " + this.userInfo + ",watchList= " + this.watchList + ",extraInfo= " + this.extraInfo + " }";
    }
}
