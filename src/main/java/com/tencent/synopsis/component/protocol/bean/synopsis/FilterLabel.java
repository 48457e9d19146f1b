/*
 * Holds a filter label's name, an optional nested Action, a script display flag, a script type,
 * script text, and a width and height, and converts them to and from the JCE tagged binary format.
 * writeTo emits the fields under tags 0 through 6 and readFrom reads those same tags back, each
 * one optional, so the two methods must keep identical tag numbers. The constructors differ only
 * in how many leading fields they accept; fields they do not take keep their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilterLabel extends JceStruct {
    /**
     * Template instance handed to the reader so it knows which struct type to build for tag 1. It
     * is static, so every FilterLabel shares it, and this class never assigns a decoded value to
     * it.
     */
    static Action cache_action = new Action();
    public Action action;
    public String filterName;
    public String filterScript;
    public int height;
    public boolean isShowScript;
    public int scriptType;
    public int width;

    /**
     * These defaults apply to every field no constructor argument covers: an empty name and empty
     * script, no action, script hidden, type 0 and zero size.
     */
    public FilterLabel() {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
    }

    public FilterLabel(String filterName2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
    }

    public FilterLabel(String filterName2, Action action2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
        this.action = action2;
    }

    /**
     * Like every longer constructor, this one writes the same defaults first and then overwrites a
     * prefix of fields in parameter order. With these three arguments, name, action and
     * isShowScript are set, while scriptType stays 0, filterScript stays empty, and width and
     * height stay 0.
     */
    public FilterLabel(String filterName2, Action action2, boolean isShowScript2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
        this.action = action2;
        this.isShowScript = isShowScript2;
    }

    public FilterLabel(String filterName2, Action action2, boolean isShowScript2, int scriptType2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
        this.action = action2;
        this.isShowScript = isShowScript2;
        this.scriptType = scriptType2;
    }

    public FilterLabel(String filterName2, Action action2, boolean isShowScript2, int scriptType2, String filterScript2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
        this.action = action2;
        this.isShowScript = isShowScript2;
        this.scriptType = scriptType2;
        this.filterScript = filterScript2;
    }

    public FilterLabel(String filterName2, Action action2, boolean isShowScript2, int scriptType2, String filterScript2, int width2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
        this.action = action2;
        this.isShowScript = isShowScript2;
        this.scriptType = scriptType2;
        this.filterScript = filterScript2;
        this.width = width2;
    }

    public FilterLabel(String filterName2, Action action2, boolean isShowScript2, int scriptType2, String filterScript2, int width2, int height2) {
        this.filterName = "";
        this.action = null;
        this.isShowScript = false;
        this.scriptType = 0;
        this.filterScript = "";
        this.width = 0;
        this.height = 0;
        this.filterName = filterName2;
        this.action = action2;
        this.isShowScript = isShowScript2;
        this.scriptType = scriptType2;
        this.filterScript = filterScript2;
        this.width = width2;
        this.height = height2;
    }

    /**
     * The two strings and the action are written only when non-null, so a null one is left out and
     * a reader sees that tag as absent. The boolean and the ints are always written. A label from
     * the one-argument constructor still emits tag 4, as an empty string, because filterScript
     * defaults to an empty string rather than null.
     */
    public void writeTo(JceOutputStream os) {
        if (this.filterName != null) {
            os.write(this.filterName, 0);
        }
        if (this.action != null) {
            os.write((JceStruct) this.action, 1);
        }
        os.write(this.isShowScript, 2);
        os.write(this.scriptType, 3);
        if (this.filterScript != null) {
            os.write(this.filterScript, 4);
        }
        os.write(this.width, 5);
        os.write(this.height, 6);
    }

    /**
     * Every tag is read as optional. For the primitives, the current field value is passed as the
     * default, so a missing tag leaves that field as it was before the call.
     */
    public void readFrom(JceInputStream is) {
        this.filterName = is.readString(0, false);
        this.action = (Action) is.read((JceStruct) cache_action, 1, false);
        this.isShowScript = is.read(this.isShowScript, 2, false);
        this.scriptType = is.read(this.scriptType, 3, false);
        this.filterScript = is.readString(4, false);
        this.width = is.read(this.width, 5, false);
        this.height = is.read(this.height, 6, false);
    }

    /**
     * The nested action is printed through string concatenation, so a null action appears as null.
     */
    public String toString() {
        return "FilterLabel { filterName= " + this.filterName + ",action= " + this.action + ",isShowScript= " + this.isShowScript + ",scriptType= " + this.scriptType + ",filterScript= " + this.filterScript + ",width= " + this.width + ",height= " + this.height + " }";
    }
}
