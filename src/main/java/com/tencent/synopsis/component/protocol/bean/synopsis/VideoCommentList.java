/*
 * Wraps one video comment, made of the author's UserInfo plus title, content and useful texts, as
 * a JCE struct on tags 0 to 3. Every field is optional in both directions: writeTo leaves out null
 * fields, and readFrom accepts any missing tag. The shared cache_userInfo instance tells the
 * reader which struct type to decode tag 0 into.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoCommentList extends JceStruct
{

    public VideoCommentList()
    {
        userInfo = null;
        title = "";
        content = "";
        useful = "";
    }

    public VideoCommentList(UserInfo user, String titleText, String contentText, String usefulText)
    {
        userInfo = null;
        title = "";
        content = "";
        useful = "";
        userInfo = user;
        title = titleText;
        content = contentText;
        useful = usefulText;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        // Each null field is skipped, so its tag is left off the wire instead of being written as
        // a placeholder.
        if(userInfo != null)
            outputStream.write(userInfo, 0);
        if(title != null)
            outputStream.write(title, 1);
        if(content != null)
            outputStream.write(content, 2);
        if(useful != null)
            outputStream.write(useful, 3);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        // The cast back to UserInfo depends on cache_userInfo having that type. readString on an
        // absent optional tag can leave the string fields null.
        userInfo = (UserInfo)inputStream.read(cache_userInfo, 0, false);
        title = inputStream.readString(1, false);
        content = inputStream.readString(2, false);
        useful = inputStream.readString(3, false);
    }

    public final String toString()
    {
        return (new StringBuilder("VideoCommentList userInfo= ")).append(userInfo).append(",title= ").append(title).append(",content= ").append(content).append(",useful= ").append(useful).toString();
    }

    public UserInfo userInfo;
    public String title;
    public String content;
    public String useful;
    // Prototype instance the JCE reader uses to decode userInfo
    static UserInfo cache_userInfo = new UserInfo();

}
