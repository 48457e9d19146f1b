/*
 * Immutable message that pairs a SideBarType with an optional payload and an integer mode. There
 * are no setters, and each constructor fills only the fields it takes.
 */
package com.tencent.synopsis.business.player.model;

public class SideBarMessage {

    private SideBarType sideBarType;
    private Object data;
    /**
     * This stays 0 when the (type, data) constructor is used. Data likewise stays null with the
     * (type, mode) constructor.
     */
    private int mode;


    public SideBarMessage(SideBarType sideBarType,Object data) {
        this.sideBarType = sideBarType;
        this.data = data;
    }

    public SideBarMessage(SideBarType sideBarType, int mode) {
        this.sideBarType = sideBarType;
        this.mode = mode;
    }

    public SideBarMessage(SideBarType sideBarType,  int mode ,Object data) {
        this.sideBarType = sideBarType;
        this.mode = mode;
        this.data = data;

    }

    public SideBarType getSideBarType() {
        return sideBarType;
    }

    public Object getData() {
        return data;
    }

    public int getMode() {
        return mode;
    }
}
