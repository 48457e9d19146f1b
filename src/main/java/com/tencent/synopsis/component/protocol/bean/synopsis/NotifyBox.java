/*
 * Holds a notification box as a JCE struct: a message string under tag 0, an integer type under
 * tag 1 and a list of NotifyButton entries under tag 2. writeTo encodes these tags and readFrom
 * decodes them in the same order, using the static prototype list for the buttons.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NotifyBox extends JceStruct {
    static int cache_type = 0;
    /**
     * Carries one default NotifyButton, added in the static block, as the element-type prototype
     * that readFrom hands to the reader for tag 2.
     */
    static ArrayList<NotifyButton> cache_notifyButtons = new ArrayList();
    public String notifyMsg = "";
    public ArrayList<NotifyButton> notifyButtons = null;
    public int type = 0;

    static {
        cache_notifyButtons.add(new NotifyButton());
    }

    public NotifyBox() {
    }

    public NotifyBox(String notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public NotifyBox(String notifyMsg, int type) {
        this.notifyMsg = notifyMsg;
        this.type = type;
    }

    public NotifyBox(String notifyMsg, int type, ArrayList<NotifyButton> notifyButtons) {
        this.notifyMsg = notifyMsg;
        this.type = type;
        this.notifyButtons = notifyButtons;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // notifyMsg and notifyButtons are skipped when null, leaving those tags absent, while type
        // is always written. A box built with only a message therefore encodes tags 0 and 1.
        if (this.notifyMsg != null) {
            jceOutputStream.write(this.notifyMsg, 0);
        }
        jceOutputStream.write(this.type, 1);
        if (this.notifyButtons != null) {
            jceOutputStream.write(this.notifyButtons, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.notifyMsg = jceInputStream.readString(0, false);
        // Each tag is optional, and a missing type tag keeps the current value, 0 on a fresh
        // object.
        this.type = jceInputStream.read(this.type, 1, false);
        this.notifyButtons = (ArrayList) jceInputStream.read(cache_notifyButtons, 2, false);
    }

    public String toString() {
        return "NotifyBox { notifyMsg= " + this.notifyMsg + ",type= " + this.type + ",notifyButtons= " + this.notifyButtons + " }";
    }
}
