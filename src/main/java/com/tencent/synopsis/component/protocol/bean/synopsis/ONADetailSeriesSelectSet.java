/*
 * Carries a set of detail list groups with a maximumListNum and a selectedIndex as a JCE struct.
 * The fields are written under tags 0 to 2 and read back from the same tags, each one optional. A
 * static one-element template list tells the decoder the element type for tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailSeriesSelectSet extends JceStruct {
    /**
     * Shared by all instances; its single DetailListGroup is added once in the static block.
     */
    static ArrayList<DetailListGroup> cache_groupList = new ArrayList<>();
    public ArrayList<DetailListGroup> groupList = null;
    public int maximumListNum = 0;
    public int selectedIndex = 0;

    static {
        DetailListGroup group = new DetailListGroup();
        cache_groupList.add(group);
    }

    public ONADetailSeriesSelectSet() {
    }

    public ONADetailSeriesSelectSet(ArrayList<DetailListGroup> groupList) {
        this.groupList = groupList;
    }

    public ONADetailSeriesSelectSet(ArrayList<DetailListGroup> groupList, int maximumListNum) {
        this.groupList = groupList;
        this.maximumListNum = maximumListNum;
    }

    public ONADetailSeriesSelectSet(ArrayList<DetailListGroup> groupList, int maximumListNum, int selectedIndex) {
        this.groupList = groupList;
        this.maximumListNum = maximumListNum;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<DetailListGroup> groupList = this.groupList;
        if (groupList != null) {
            jceOutputStream.write(groupList, 0);
        }
        // Both ints are written even when zero; only the list can be left out of the output.
        jceOutputStream.write(this.maximumListNum, 1);
        jceOutputStream.write(this.selectedIndex, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 1 or 2 keeps the current field value, because that value is passed as the
        // fallback.
        this.groupList = (ArrayList) jceInputStream.read(cache_groupList, 0, false);
        this.maximumListNum = jceInputStream.read(this.maximumListNum, 1, false);
        this.selectedIndex = jceInputStream.read(this.selectedIndex, 2, false);
    }

    @Override
    public String toString() {
        return "ONADetailSeriesSelectSet { groupList= " + this.groupList + ",maximumListNum= " + this.maximumListNum + ",selectedIndex= " + this.selectedIndex + " }";
    }
}
