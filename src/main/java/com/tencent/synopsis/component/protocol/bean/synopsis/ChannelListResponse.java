/*
 * Holds a list of ChannelListItem at tag 0 and an int select at tag 1, encoded and decoded through
 * JCE.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelListResponse extends JceStruct {
    /**
     * This is a template list for readFrom: its one ChannelListItem, added in the static block,
     * tells the JCE reader which struct type to decode each element into.
     */
    static ArrayList<ChannelListItem> cache_list = new ArrayList<>();
    public ArrayList<ChannelListItem> list = null;
    public int select = 0;

    static {
        cache_list.add(new ChannelListItem());
    }

    public ChannelListResponse() {
    }

    public ChannelListResponse(ArrayList<ChannelListItem> list) {
        this.list = list;
    }

    public ChannelListResponse(ArrayList<ChannelListItem> list, int select) {
        this.list = list;
        this.select = select;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.list != null) {
            _os.write(this.list, 0);
        }
        _os.write(this.select, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.list = (ArrayList) _is.read(cache_list, 0, false);
        // select passes its current value as the fallback, so a missing tag 1 leaves it at 0 on a
        // new object.
        this.select = _is.read(this.select, 1, false);
    }

    public String toString() {
        return "ChannelListResponse { list= " + this.list + ",select= " + this.select + " }";
    }
}
