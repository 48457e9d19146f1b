/*
 * Holds the header strings of a LEGO view: a title, an avatar, an author name and a background
 * image. writeTo writes each non-null string under tags 0 to 3, and readFrom reads the same tags
 * as optional. A partial header therefore round-trips, with the skipped fields returning as null.
 * The constructors set the leading fields in order and leave the rest as empty strings.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LEGOHeader
        extends JceStruct
{
    public String title = "";
    public String avatar = "";
    public String authorName = "";
    public String backgroundImage = "";

    public LEGOHeader() {}

    public LEGOHeader(String title)
    {
        this.title = title;
    }

    public LEGOHeader(String title, String avatar)
    {
        this.title = title;
        this.avatar = avatar;
    }

    public LEGOHeader(String title, String avatar, String authorName)
    {
        this.title = title;
        this.avatar = avatar;
        this.authorName = authorName;
    }

    public LEGOHeader(String title, String avatar, String authorName, String backgroundImage)
    {
        this.title = title;
        this.avatar = avatar;
        this.authorName = authorName;
        this.backgroundImage = backgroundImage;
    }

    public void writeTo(JceOutputStream stream)
    {
        // One local is reused for all four fields. An empty string passes the null check and is
        // written, while a null one is left out.
        String value = this.title;
        if (value != null) {
            stream.write(value, 0);
        }
        value = this.avatar;
        if (value != null) {
            stream.write(value, 1);
        }
        value = this.authorName;
        if (value != null) {
            stream.write(value, 2);
        }
        value = this.backgroundImage;
        if (value != null) {
            stream.write(value, 3);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // An absent tag yields null rather than the empty-string default, so code that reads a
        // decoded header should expect null fields.
        this.title = stream.readString(0, false);
        this.avatar = stream.readString(1, false);
        this.authorName = stream.readString(2, false);
        this.backgroundImage = stream.readString(3, false);
    }

    /**
     * Produces a one-line dump such as LEGOHeader { title= T,avatar= null,authorName=
     * A,backgroundImage= B }.
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("LEGOHeader { title= ");
        builder.append(this.title);
        builder.append(",avatar= ");
        builder.append(this.avatar);
        builder.append(",authorName= ");
        builder.append(this.authorName);
        builder.append(",backgroundImage= ");
        builder.append(this.backgroundImage);
        builder.append(" }");
        return builder.toString();
    }
}
