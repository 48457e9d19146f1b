/*
 * Models an entry with a numeric ID, subtitle, priority, icon URL, name and click action, and
 * serialises it with Jce tags 0 to 5. The primitive ID and priority are always written, while the
 * strings and the action are written only when non-null. readFrom reverses writeTo tag for tag,
 * using a static Action as the decoding template for tag 5.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PCDynamicEntry extends JceStruct {
    public int entryID = 0;
    public String subtitle = "";
    public double priority = 0.0d;
    public String iconUrl = "";
    public String name = "";
    public Action clickAction = null;

    /**
     * Shared by all instances as the type template for reading clickAction.
     */
    static Action cache_clickAction = new Action();

    public PCDynamicEntry() {
    }

    public PCDynamicEntry(int entryID) {
        this.entryID = entryID;
    }

    public PCDynamicEntry(int entryID, String subtitle) {
        this.entryID = entryID;
        this.subtitle = subtitle;
    }

    public PCDynamicEntry(int entryID, String subtitle, double priority) {
        this.entryID = entryID;
        this.subtitle = subtitle;
        this.priority = priority;
    }

    public PCDynamicEntry(int entryID, String subtitle, double priority, String iconUrl) {
        this.entryID = entryID;
        this.subtitle = subtitle;
        this.priority = priority;
        this.iconUrl = iconUrl;
    }

    public PCDynamicEntry(int entryID, String subtitle, double priority, String iconUrl, String name) {
        this.entryID = entryID;
        this.subtitle = subtitle;
        this.priority = priority;
        this.iconUrl = iconUrl;
        this.name = name;
    }

    /**
     * Fullest constructor; the shorter ones set the same fields in the same order and stop
     * earlier, leaving the rest at their defaults.
     */
    public PCDynamicEntry(int entryID, String subtitle, double priority, String iconUrl, String name, Action clickAction) {
        this.entryID = entryID;
        this.subtitle = subtitle;
        this.priority = priority;
        this.iconUrl = iconUrl;
        this.name = name;
        this.clickAction = clickAction;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // entryID and priority are primitives and therefore appear in every encoded entry, even
        // when they are 0 and 0.0.
        _os.write(this.entryID, 0);
        if (null != this.subtitle) {
            _os.write(this.subtitle, 1);
        }
        _os.write(this.priority, 2);
        if (null != this.iconUrl) {
            _os.write(this.iconUrl, 3);
        }
        if (null != this.name) {
            _os.write(this.name, 4);
        }
        if (null != this.clickAction) {
            _os.write(this.clickAction, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // For primitives the current value is the fallback when a tag is missing, so a fresh
        // object read from an empty stream keeps 0 and 0.0.
        this.entryID = _is.read(this.entryID, 0, false);
        this.subtitle = _is.readString(1, false);
        this.priority = _is.read(this.priority, 2, false);
        this.iconUrl = _is.readString(3, false);
        this.name = _is.readString(4, false);
        // Decoded through the cache_clickAction template, and the cast relies on that template
        // being an Action.
        this.clickAction = (Action) _is.read(cache_clickAction, 5, false);
    }

    @Override
    public String toString() {
        return "PCDynamicEntry { entryID= " + this.entryID + ",subtitle= " + this.subtitle + ",priority= " + this.priority + ",iconUrl= " + this.iconUrl + ",name= " + this.name + ",clickAction= " + this.clickAction + " }";
    }
}
