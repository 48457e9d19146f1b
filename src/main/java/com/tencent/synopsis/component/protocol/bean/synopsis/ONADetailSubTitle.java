/*
 * Holds a subtitle line as a JCE struct, with a line limit and like and comment counts kept as
 * strings. The fields are encoded under tags 0 to 3 and read back from the same optional tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONADetailSubTitle extends JceStruct {
    public String title = "";
    /**
     * A Java byte, so the range is -128 to 127. The default 0 is written like any other value.
     */
    public byte maxLines = 0;
    public String likeNum = "";
    public String commentNum = "";

    public ONADetailSubTitle() {
    }

    /**
     * Telescoping constructors, each setting the first N fields in tag order; the rest keep their
     * defaults.
     */
    public ONADetailSubTitle(String title) {
        this.title = title;
    }

    public ONADetailSubTitle(String title, byte maxLines) {
        this.title = title;
        this.maxLines = maxLines;
    }

    public ONADetailSubTitle(String title, byte maxLines, String likeNum) {
        this.title = title;
        this.maxLines = maxLines;
        this.likeNum = likeNum;
    }

    public ONADetailSubTitle(String title, byte maxLines, String likeNum, String commentNum) {
        this.title = title;
        this.maxLines = maxLines;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        // maxLines is primitive and written on every call, so tag 1 is present even when all three
        // strings are null.
        jceOutputStream.write(this.maxLines, 1);
        String likeNum = this.likeNum;
        if (likeNum != null) {
            jceOutputStream.write(likeNum, 2);
        }
        String commentNum = this.commentNum;
        if (commentNum != null) {
            jceOutputStream.write(commentNum, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        // Passing the current maxLines makes it the fallback when tag 1 is absent.
        this.maxLines = jceInputStream.read(this.maxLines, 1, false);
        this.likeNum = jceInputStream.readString(2, false);
        this.commentNum = jceInputStream.readString(3, false);
    }

    @Override
    public String toString() {
        return "ONADetailSubTitle { title= " + this.title + ",maxLines= " + this.maxLines + ",likeNum= " + this.likeNum + ",commentNum= " + this.commentNum + " }";
    }
}
