/*
 * Holds one page of like messages together with a paging string, a has-next flag and a new-message
 * count, encoded as JCE tags 0 to 3. readFrom decodes the list through a static one-element sample
 * list. writeTo skips the list and the string when null but always writes the flag and the count.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class LikeMessagesResponse extends JceStruct {
    /**
     * Sample list for tag 0; its single LikeMessage, added in the static block, shows the decoder
     * the element type.
     */
    static ArrayList<LikeMessage> cache_likeMessages = new ArrayList<>();
    public ArrayList<LikeMessage> likeMessages = null;
    public String pageContext = "";
    public boolean hasNextPage = false;
    public int newMessageCount = 0;

    public LikeMessagesResponse() {
    }

    public LikeMessagesResponse(ArrayList<LikeMessage> likeMessages) {
        this.likeMessages = likeMessages;
    }

    public LikeMessagesResponse(ArrayList<LikeMessage> likeMessages, String pageContext) {
        this.likeMessages = likeMessages;
        this.pageContext = pageContext;
    }

    public LikeMessagesResponse(ArrayList<LikeMessage> likeMessages, String pageContext, boolean hasNextPage) {
        this.likeMessages = likeMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public LikeMessagesResponse(ArrayList<LikeMessage> likeMessages, String pageContext, boolean hasNextPage, int newMessageCount) {
        this.likeMessages = likeMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.newMessageCount = newMessageCount;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<LikeMessage> arrayList = this.likeMessages;
        if (arrayList != null) {
            // The cast to raw Collection selects the stream's collection overload; a null list
            // omits tag 0 entirely rather than writing an empty list.
            jceOutputStream.write((Collection) arrayList, 0);
        }
        String pageContext = this.pageContext;
        if (pageContext != null) {
            jceOutputStream.write(pageContext, 1);
        }
        jceOutputStream.write(this.hasNextPage, 2);
        jceOutputStream.write(this.newMessageCount, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Unchecked cast: the decoded list is typed only by the sample element, and it replaces
        // likeMessages as a whole rather than being appended to it.
        this.likeMessages = (ArrayList) jceInputStream.read((Object) cache_likeMessages, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 2, false);
        this.newMessageCount = jceInputStream.read(this.newMessageCount, 3, false);
    }

    public String toString() {
        return "LikeMessagesResponse { likeMessages= " + this.likeMessages + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + ",newMessageCount= " + this.newMessageCount + " }";
    }

    static {
        LikeMessage likeMessage = new LikeMessage();
        cache_likeMessages.add(likeMessage);
    }
}
