/*
 * Describes one filter as a JCE struct: a key and its FilterOption list at tags 0 and 1, a display
 * name at tag 2, and two int type codes at tags 3 and 4. Tags 0 and 1 are required on read and
 * written without a null check. The name is skipped when null, and the ints are always written.
 * writeTo and readFrom must keep the same tag numbers, and the static cache_optionList gives the
 * reader the element type for tag 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoFilterItem extends JceStruct {
    public String fileterItemKey = "";
    static ArrayList<FilterOption> cache_optionList;
    static int cache_optionType;
    static int cache_showType;
    public ArrayList<FilterOption> optionList = null;
    public String fileterName = "";
    public int optionType = 0;
    public int showType = 0;

    static {
        // A single FilterOption placeholder is enough for the reader to learn the element type.
        cache_optionList = new ArrayList();
        cache_optionList.add(new FilterOption());
        cache_optionType = 0;
        cache_showType = 0;
    }

    public VideoFilterItem() {
    }

    public VideoFilterItem(String fileterItemKey) {
        this.fileterItemKey = fileterItemKey;
    }

    public VideoFilterItem(String fileterItemKey, ArrayList<FilterOption> optionList) {
        this.fileterItemKey = fileterItemKey;
        this.optionList = optionList;
    }

    public VideoFilterItem(String fileterItemKey, ArrayList<FilterOption> optionList, String fileterName) {
        this.fileterItemKey = fileterItemKey;
        this.optionList = optionList;
        this.fileterName = fileterName;
    }

    public VideoFilterItem(String fileterItemKey, ArrayList<FilterOption> optionList, String fileterName,
            int optionType) {
        this.fileterItemKey = fileterItemKey;
        this.optionList = optionList;
        this.fileterName = fileterName;
        this.optionType = optionType;
    }

    public VideoFilterItem(String fileterItemKey, ArrayList<FilterOption> optionList, String fileterName,
            int optionType, int showType) {
        this.fileterItemKey = fileterItemKey;
        this.optionList = optionList;
        this.fileterName = fileterName;
        this.optionType = optionType;
        this.showType = showType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fileterItemKey, 0);
        jceOutputStream.write(this.optionList, 1);
        if (this.fileterName != null) {
            jceOutputStream.write(this.fileterName, 2);
        }

        jceOutputStream.write(this.optionType, 3);
        jceOutputStream.write(this.showType, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Because required is true here, the reader raises an error when tag 0 or tag 1 is absent
        // instead of returning a default.
        this.fileterItemKey = jceInputStream.readString(0, true);
        this.optionList = (ArrayList) jceInputStream.read(cache_optionList, 1, true);
        // The name is optional on both sides, matching the null check in writeTo.
        this.fileterName = jceInputStream.readString(2, false);
        // If tags 3 and 4 are missing, optionType and showType keep their current values, which
        // are 0 on a new instance.
        this.optionType = jceInputStream.read(this.optionType, 3, false);
        this.showType = jceInputStream.read(this.showType, 4, false);
    }

    public String toString() {
        return "VideoFilterItem { fileterItemKey= " + this.fileterItemKey + ",optionList= " + this.optionList
                + ",fileterName= " + this.fileterName + ",optionType= " + this.optionType + ",showType= "
                + this.showType + " }";
    }
}
