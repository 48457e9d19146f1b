/*
 * Represents one piece of LEGO text: an integer type code, the text content and optional styling.
 * writeTo always writes textType at tag 0, then writes content and textConfig only when they are
 * non-null. readFrom decodes the same three tags as optional, decoding the config against a static
 * LEGOTextConfig prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LEGOText
        extends JceStruct
{
    public int textType = 0;
    public String content = "";
    public LEGOTextConfig textConfig = null;

    public LEGOText() {}

    public LEGOText(int textType)
    {
        this.textType = textType;
    }

    public LEGOText(int textType, String content)
    {
        this.textType = textType;
        this.content = content;
    }

    public LEGOText(int textType, String content, LEGOTextConfig textConfig)
    {
        this.textType = textType;
        this.content = content;
        this.textConfig = textConfig;
    }

    public void writeTo(JceOutputStream stream)
    {
        // textType is primitive, so tag 0 is always present in the output, zero included.
        stream.write(this.textType, 0);
        String value = this.content;
        if (value != null) {
            stream.write(value, 1);
        }
        LEGOTextConfig configValue = this.textConfig;
        if (configValue != null) {
            stream.write(configValue, 2);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // Passing the current textType as the default keeps it unchanged when tag 0 is absent,
        // which is 0 for a new object.
        this.textType = stream.read(this.textType, 0, false);
        this.content = stream.readString(1, false);
        this.textConfig = ((LEGOTextConfig)stream.read(cache_textConfig, 2, false));
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("LEGOText { textType= ");
        builder.append(this.textType);
        builder.append(",content= ");
        builder.append(this.content);
        builder.append(",textConfig= ");
        builder.append(this.textConfig);
        builder.append(" }");
        return builder.toString();
    }

    static int cache_textType = 0;
    /**
     * This is the type template for tag 2 and is shared by all instances.
     */
    static LEGOTextConfig cache_textConfig = new LEGOTextConfig();
}
