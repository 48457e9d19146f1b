/*
 * Holds six string fields for one entry of a theme list and converts them to and from JCE form
 * under tags 0 to 5. Unlike the room types, numbering starts at 0 and every field is optional.
 * writeTo skips any null string, and readFrom reads each tag without the required flag.
 * ScreenThemeListResponse carries a list of these entries.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ScreenThemeData extends JceStruct {
    /**
     * Every field starts as an empty string, so a new instance writes all six tags.
     */
    public String vid = "";
    public String title = "";
    public String img = "";
    public String timelong = "";
    public String name = "";
    public String date = "";

    
    public ScreenThemeData() {
    }

    
    public ScreenThemeData(String vid) {
        this.vid = vid;
    }

    
    public ScreenThemeData(String vid, String title) {
        this.vid = vid;
        this.title = title;
    }

    
    public ScreenThemeData(String vid, String title, String img) {
        this.vid = vid;
        this.title = title;
        this.img = img;
    }

    
    public ScreenThemeData(String vid, String title, String img, String timelong) {
        this.vid = vid;
        this.title = title;
        this.img = img;
        this.timelong = timelong;
    }

    
    public ScreenThemeData(String vid, String title, String img, String timelong, String name) {
        this.vid = vid;
        this.title = title;
        this.img = img;
        this.timelong = timelong;
        this.name = name;
    }

    
    public ScreenThemeData(String vid, String title, String img, String timelong, String name, String date) {
        this.vid = vid;
        this.title = title;
        this.img = img;
        this.timelong = timelong;
        this.name = name;
        this.date = date;
    }

    
    /**
     * Each field is guarded separately. For example, setting title to null yields tags 0, 2, 3, 4
     * and 5, while fields left at their default empty string are still written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.img != null) {
            jceOutputStream.write(this.img, 2);
        }
        if (this.timelong != null) {
            jceOutputStream.write(this.timelong, 3);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 4);
        }
        if (this.date != null) {
            jceOutputStream.write(this.date, 5);
        }
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        // readString takes no default, so each call replaces the field's previous value with
        // whatever the stream returns.
        this.vid = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.img = jceInputStream.readString(2, false);
        this.timelong = jceInputStream.readString(3, false);
        this.name = jceInputStream.readString(4, false);
        this.date = jceInputStream.readString(5, false);
    }

    
    public String toString() {
        return "ScreenThemeData { vid= " + this.vid + ",title= " + this.title + ",img= " + this.img + ",timelong= " + this.timelong + ",name= " + this.name + ",date= " + this.date + " }";
    }
}
