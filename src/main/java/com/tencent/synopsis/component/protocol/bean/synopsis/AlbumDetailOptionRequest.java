/*
 * Holds an album detail option request as a JCE struct: a list of video collect keys at tag 0,
 * albumKey at tag 1, pageContext at tag 2 and the integer option at tag 3. writeTo and readFrom
 * use the same tag for each field, so a renumbered or added field must change in both. Null object
 * fields are left out on write, while option is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AlbumDetailOptionRequest extends JceStruct {
    /**
     * Prototype list holding one empty string, passed to the reader so that tag 0 decodes as a
     * list of strings. The static block builds it once, and every instance shares it.
     */
    static ArrayList<String> cache_videoCollectKey;
    public String albumKey = "";
    public int option = 0;
    public String pageContext = "";
    public ArrayList<String> videoCollectKey = null;

    public AlbumDetailOptionRequest() {
    }

    public AlbumDetailOptionRequest(ArrayList<String> videoCollectKey) {
        this.videoCollectKey = videoCollectKey;
    }

    public AlbumDetailOptionRequest(ArrayList<String> videoCollectKey, String albumKey) {
        this.videoCollectKey = videoCollectKey;
        this.albumKey = albumKey;
    }

    public AlbumDetailOptionRequest(ArrayList<String> videoCollectKey, String albumKey, String pageContext) {
        this.videoCollectKey = videoCollectKey;
        this.albumKey = albumKey;
        this.pageContext = pageContext;
    }

    public AlbumDetailOptionRequest(ArrayList<String> videoCollectKey, String albumKey, String pageContext, int option) {
        this.videoCollectKey = videoCollectKey;
        this.albumKey = albumKey;
        this.pageContext = pageContext;
        this.option = option;
    }

    public String toString() {
        return "AlbumDetailOptionRequest { videoCollectKey= " + this.videoCollectKey + ",albumKey= " + this.albumKey + ",pageContext= " + this.pageContext + ",option= " + this.option + " }";
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.videoCollectKey) {
            stream.write(this.videoCollectKey, 0);
        }

        if (null != this.albumKey) {
            stream.write(this.albumKey, 1);
        }

        if (null != this.pageContext) {
            stream.write(this.pageContext, 2);
        }

        stream.write(this.option, 3);
    }

    public void readFrom(JceInputStream stream) {
        // All four reads pass false, so every tag is optional. Option passes its current value as
        // the default, so it stays 0 on a new object when tag 3 is absent.
        this.videoCollectKey = (ArrayList)stream.read(cache_videoCollectKey, 0, false);
        this.albumKey = stream.readString(1, false);
        this.pageContext = stream.readString(2, false);
        this.option = stream.read(this.option, 3, false);
    }

    static {
        cache_videoCollectKey = new ArrayList();
        cache_videoCollectKey.add("");
    }
}
