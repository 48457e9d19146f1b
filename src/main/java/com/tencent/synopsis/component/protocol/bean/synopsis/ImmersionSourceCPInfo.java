/*
 * Describes the content provider source shown with an immersion video: a display name, the video
 * title, two actions, a show-report event and a delete flag. writeTo encodes the fields under tags
 * 0 to 5, skipping null references but always writing the boolean. readFrom decodes the same tags
 * as optional, using static prototypes for the Action and ReportEvent structs. Each constructor
 * assigns only the leading fields in declaration order and leaves the rest at their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ImmersionSourceCPInfo
        extends JceStruct
{
    public String name = "";
    public String videoTitle = "";
    public Action action = null;
    public Action cpAction = null;
    public ReportEvent showEvent = null;
    public boolean isDelete = false;

    public ImmersionSourceCPInfo() {}

    public ImmersionSourceCPInfo(String name)
    {
        this.name = name;
    }

    public ImmersionSourceCPInfo(String name, String videoTitle)
    {
        this.name = name;
        this.videoTitle = videoTitle;
    }

    public ImmersionSourceCPInfo(String name, String videoTitle, Action action)
    {
        this.name = name;
        this.videoTitle = videoTitle;
        this.action = action;
    }

    public ImmersionSourceCPInfo(String name, String videoTitle, Action action, Action cpAction)
    {
        this.name = name;
        this.videoTitle = videoTitle;
        this.action = action;
        this.cpAction = cpAction;
    }

    public ImmersionSourceCPInfo(String name, String videoTitle, Action action, Action cpAction, ReportEvent showEvent)
    {
        this.name = name;
        this.videoTitle = videoTitle;
        this.action = action;
        this.cpAction = cpAction;
        this.showEvent = showEvent;
    }

    public ImmersionSourceCPInfo(String name, String videoTitle, Action action, Action cpAction, ReportEvent showEvent, boolean isDelete)
    {
        this.name = name;
        this.videoTitle = videoTitle;
        this.action = action;
        this.cpAction = cpAction;
        this.showEvent = showEvent;
        this.isDelete = isDelete;
    }

    /**
     * The locals value and actionValue are reused across fields of the same type. Only the
     * references are tested for null, so empty strings are still written.
     */
    public void writeTo(JceOutputStream stream)
    {
        String value = this.name;
        if (value != null) {
            stream.write(value, 0);
        }
        value = this.videoTitle;
        if (value != null) {
            stream.write(value, 1);
        }
        Action actionValue = this.action;
        if (actionValue != null) {
            stream.write(actionValue, 2);
        }
        actionValue = this.cpAction;
        if (actionValue != null) {
            stream.write(actionValue, 3);
        }
        ReportEvent reportEvent = this.showEvent;
        if (reportEvent != null) {
            stream.write(reportEvent, 4);
        }
        // A primitive cannot be null, so isDelete is written on every call, false included.
        stream.write(this.isDelete, 5);
    }

    public void readFrom(JceInputStream stream)
    {
        this.name = stream.readString(0, false);
        this.videoTitle = stream.readString(1, false);
        // Each struct tag gets its own static prototype as its type template, and a tag missing
        // from the input leaves the field null.
        this.action = ((Action)stream.read(cache_action, 2, false));
        this.cpAction = ((Action)stream.read(cache_cpAction, 3, false));
        this.showEvent = ((ReportEvent)stream.read(cache_showEvent, 4, false));
        // The current isDelete value is passed as the default, so when tag 5 is absent the field
        // keeps what it held before the call, which is false for a fresh object.
        this.isDelete = stream.read(this.isDelete, 5, false);
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ImmersionSourceCPInfo { name= ");
        builder.append(this.name);
        builder.append(",videoTitle= ");
        builder.append(this.videoTitle);
        builder.append(",action= ");
        builder.append(this.action);
        builder.append(",cpAction= ");
        builder.append(this.cpAction);
        builder.append(",showEvent= ");
        builder.append(this.showEvent);
        builder.append(",isDelete= ");
        builder.append(this.isDelete);
        builder.append(" }");
        return builder.toString();
    }

    /**
     * These static prototypes are shared by all instances and are used only as type templates
     * while readFrom decodes tags 2, 3 and 4.
     */
    static Action cache_action = new Action();
    static Action cache_cpAction = new Action();
    static ReportEvent cache_showEvent = new ReportEvent();
}
