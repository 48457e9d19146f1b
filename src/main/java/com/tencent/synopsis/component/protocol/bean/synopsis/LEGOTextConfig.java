/*
 * Carries text styling for LEGO text: font size, a color string, line spacing and a bold flag.
 * writeTo always writes the three primitives at tags 0, 2 and 3, and writes the color at tag 1
 * only when it is non-null. readFrom reads all four tags as optional. LEGOText holds this struct
 * at its tag 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LEGOTextConfig
        extends JceStruct
{
    public int fontSize = 0;
    public String textColor = "";
    public int lineSpacing = 0;
    public boolean isBold = false;

    public LEGOTextConfig() {}

    public LEGOTextConfig(int fontSize)
    {
        this.fontSize = fontSize;
    }

    public LEGOTextConfig(int fontSize, String textColor)
    {
        this.fontSize = fontSize;
        this.textColor = textColor;
    }

    public LEGOTextConfig(int fontSize, String textColor, int lineSpacing)
    {
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.lineSpacing = lineSpacing;
    }

    public LEGOTextConfig(int fontSize, String textColor, int lineSpacing, boolean isBold)
    {
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.lineSpacing = lineSpacing;
        this.isBold = isBold;
    }

    public void writeTo(JceOutputStream stream)
    {
        // For example, new LEGOTextConfig(14) writes 14 at tag 0, an empty color at tag 1, 0 at
        // tag 2 and false at tag 3.
        stream.write(this.fontSize, 0);
        String value = this.textColor;
        if (value != null) {
            stream.write(value, 1);
        }
        stream.write(this.lineSpacing, 2);
        stream.write(this.isBold, 3);
    }

    public void readFrom(JceInputStream stream)
    {
        // Each primitive passes its current value as the default, so a missing tag leaves that
        // field unchanged. A missing color becomes null.
        this.fontSize = stream.read(this.fontSize, 0, false);
        this.textColor = stream.readString(1, false);
        this.lineSpacing = stream.read(this.lineSpacing, 2, false);
        this.isBold = stream.read(this.isBold, 3, false);
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("LEGOTextConfig { fontSize= ");
        builder.append(this.fontSize);
        builder.append(",textColor= ");
        builder.append(this.textColor);
        builder.append(",lineSpacing= ");
        builder.append(this.lineSpacing);
        builder.append(",isBold= ");
        builder.append(this.isBold);
        builder.append(" }");
        return builder.toString();
    }
}
