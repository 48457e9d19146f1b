/*
 * Returns one page of comment messages together with a page context, a next-page flag and a
 * new-message count, under JCE tags 0 to 3. writeTo and readFrom must keep these tags in step. The
 * list and the context are written only when non-null, and the flag and count are always written.
 * The message list is decoded using a static sample list whose single element supplies the element
 * type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class CommentMessagesResponse extends com.qq.taf.jce.JceStruct {

    /**
     * Defaults to null, not an empty list, so code iterating it after the no-arg or a decode
     * without tag 0 must check for null. A null list is omitted on write.
     */
    public ArrayList<CommentMessage> commentMessages = null;
    public String pageContext = "";
    public boolean hasNextPage = false;
    public int newMessageCount = 0;

    public CommentMessagesResponse() {
    }

    public CommentMessagesResponse(ArrayList<CommentMessage> commentMessages) {
        this.commentMessages = commentMessages;
    }

    public CommentMessagesResponse(ArrayList<CommentMessage> commentMessages, String pageContext) {
        this.commentMessages = commentMessages;
        this.pageContext = pageContext;
    }

    public CommentMessagesResponse(ArrayList<CommentMessage> commentMessages, String pageContext, boolean hasNextPage) {
        this.commentMessages = commentMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public CommentMessagesResponse(ArrayList<CommentMessage> commentMessages, String pageContext,
            boolean hasNextPage, int newMessageCount) {
        this.commentMessages = commentMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.newMessageCount = newMessageCount;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.commentMessages) {
            _os.write(this.commentMessages, 0);
        }
        if (null != this.pageContext) {
            _os.write(this.pageContext, 1);
        }
        _os.write(this.hasNextPage, 2);
        _os.write(this.newMessageCount, 3);
    }

    /**
     * Generics are erased at runtime, so this list's one empty CommentMessage, added in the static
     * block below, is what tells the reader to decode each entry as a CommentMessage.
     */
    static ArrayList<CommentMessage> cache_commentMessages = new ArrayList<CommentMessage>();

    static {
        CommentMessage message = new CommentMessage();
        cache_commentMessages.add(message);
    }

    public void readFrom(JceInputStream _is) {
        // The cast is unchecked; the element type rests on the sample element in
        // cache_commentMessages.
        this.commentMessages = (ArrayList<CommentMessage>) _is.read(cache_commentMessages, 0, false);
        this.pageContext = _is.readString(1, false);
        // If tag 2 or 3 is missing, hasNextPage and newMessageCount keep their current values,
        // which are false and 0 on a new object.
        this.hasNextPage = _is.read(this.hasNextPage, 2, false);
        this.newMessageCount = _is.read(this.newMessageCount, 3, false);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("CommentMessagesResponse { ");
        r.append("commentMessages= ");
        r.append(this.commentMessages);
        r.append(",pageContext= ");
        r.append(this.pageContext);
        r.append(",hasNextPage= ");
        r.append(this.hasNextPage);
        r.append(",newMessageCount= ");
        r.append(this.newMessageCount);
        r.append(" }");
        return r.toString();
    }

}
