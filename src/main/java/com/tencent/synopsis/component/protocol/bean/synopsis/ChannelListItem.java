/*
 * Describes one channel entry as a JCE struct with title and dataKey at tags 0 and 1, two icon
 * URLs at tags 2 and 3, and scenesType at tag 4; writeTo and readFrom must keep the same tag
 * numbers for an item to round-trip.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelListItem extends JceStruct {
    static int cache_scenesType;
    public String dataKey = "";
    public String iconNormalURL = "";
    public String iconSelectedURL = "";
    public int scenesType = 0;
    public String title = "";

    public ChannelListItem() {
    }

    /**
     * The constructors fill fields left to right, and any field not passed keeps its initializer,
     * so new ChannelListItem("News", "k1") leaves both icon URLs as "" and scenesType as 0.
     */
    public ChannelListItem(String title) {
        this.title = title;
    }

    public ChannelListItem(String title, String dataKey) {
        this.title = title;
        this.dataKey = dataKey;
    }

    public ChannelListItem(String title, String dataKey, String iconNormalURL) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
    }

    public ChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
    }

    public ChannelListItem(String title, String dataKey, String iconNormalURL, String iconSelectedURL, int scenesType) {
        this.title = title;
        this.dataKey = dataKey;
        this.iconNormalURL = iconNormalURL;
        this.iconSelectedURL = iconSelectedURL;
        this.scenesType = scenesType;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.title, 0);
        _os.write(this.dataKey, 1);
        // Only the icon URLs are null-guarded, so a null URL leaves its tag absent from the
        // output.
        if (this.iconNormalURL != null) {
            _os.write(this.iconNormalURL, 2);
        }
        if (this.iconSelectedURL != null) {
            _os.write(this.iconSelectedURL, 3);
        }
        _os.write(this.scenesType, 4);
    }

    /**
     * Tags 0 and 1 are read with the required flag set and tags 2 to 4 as optional; scenesType
     * passes its current value as the fallback, so a missing tag 4 leaves it unchanged.
     */
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, true);
        this.dataKey = _is.readString(1, true);
        this.iconNormalURL = _is.readString(2, false);
        this.iconSelectedURL = _is.readString(3, false);
        this.scenesType = _is.read(this.scenesType, 4, false);
    }

    public String toString() {
        return "ChannelListItem { title= " + this.title + ",dataKey= " + this.dataKey + ",iconNormalURL= " + this.iconNormalURL + ",iconSelectedURL= " + this.iconSelectedURL + ",scenesType= " + this.scenesType + " }";
    }
}
