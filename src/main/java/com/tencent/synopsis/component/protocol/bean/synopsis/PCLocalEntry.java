/*
 * Holds an entry ID, subtitle and priority and maps them to Jce tags 0, 1 and 2. Unlike
 * PCDynamicEntry, it carries no icon, name or action, and needs no template objects.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PCLocalEntry extends JceStruct {
    public int entryID = 0;
    public String subtitle = "";
    public double priority = 0.0d;

    public PCLocalEntry() {
    }

    public PCLocalEntry(int entryID) {
        this.entryID = entryID;
    }

    public PCLocalEntry(int entryID, String subtitle) {
        this.entryID = entryID;
        this.subtitle = subtitle;
    }

    public PCLocalEntry(int entryID, String subtitle, double priority) {
        this.entryID = entryID;
        this.subtitle = subtitle;
        this.priority = priority;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The ID and priority are always written, and the subtitle only when non-null.
        _os.write(this.entryID, 0);
        if (null != this.subtitle) {
            _os.write(this.subtitle, 1);
        }
        _os.write(this.priority, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A stream without tag 0 or tag 2 keeps the current numbers, since they are passed as
        // defaults.
        this.entryID = _is.read(this.entryID, 0, false);
        this.subtitle = _is.readString(1, false);
        this.priority = _is.read(this.priority, 2, false);
    }

    @Override
    public String toString() {
        return "PCLocalEntry { entryID= " + this.entryID + ",subtitle= " + this.subtitle + ",priority= " + this.priority + " }";
    }
}
