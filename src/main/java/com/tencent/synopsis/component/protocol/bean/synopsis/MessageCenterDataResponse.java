/*
 * Carries a message-center reply as a JCE struct: two read flags, the latest reply and like with
 * their time and user name, a page of push messages with a paging cursor and has-next flag, and
 * two click report events. writeTo emits each field under a fixed tag from 0 to 10, and readFrom
 * reads the same tags back, every one as optional. Both methods and the peer's schema must keep
 * the same numbering, or fields land in the wrong slot.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MessageCenterDataResponse extends JceStruct {
    /**
     * Prototype list holding one empty PushMessage, added in the static block below; readFrom
     * passes it to stream.read so the decoder knows the element type of tag 6. It is static and
     * shared by every instance.
     */
    static ArrayList<PushMessage> cache_pushMessages = new ArrayList<>();
    /**
     * Prototypes for tags 9 and 10, assigned in the static block; readFrom passes them to
     * stream.read as type templates so the decoder builds ReportEvent objects.
     */
    static ReportEvent cache_likeClickEvent;
    static ReportEvent cache_replyClickEvent;
    /**
     * Both read flags default to true, so a decoded message missing tag 0 or 3 reports everything
     * as read, because readFrom passes the current value as the fallback.
     */
    public boolean allCommentsRead = true;
    public long replyTime = 0;
    public String replyUserName = "";
    public boolean allLikesRead = true;
    public long likeTime = 0;
    public String likeUserName = "";
    /**
     * Stays null until set or decoded; writeTo skips tag 6 while it is null.
     */
    public ArrayList<PushMessage> pushMessages = null;
    public String pageContext = "";
    /**
     * Defaults to false, so a fresh instance that decodes a stream without tag 8 reports no
     * further page.
     */
    public boolean hasNextPage = false;
    public ReportEvent likeClickEvent = null;
    public ReportEvent replyClickEvent = null;

    public MessageCenterDataResponse() {
    }

    /**
     * Each further constructor sets one more field in tag order and leaves the rest at their
     * declared defaults; for example the two-argument form sets tags 0 and 1 and keeps
     * allLikesRead true and every string empty.
     */
    public MessageCenterDataResponse(boolean allCommentsRead) {
        this.allCommentsRead = allCommentsRead;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime,
                                     String likeUserName) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
        this.likeUserName = likeUserName;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime,
                                     String likeUserName, ArrayList<PushMessage> pushMessages) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
        this.likeUserName = likeUserName;
        this.pushMessages = pushMessages;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime,
                                     String likeUserName, ArrayList<PushMessage> pushMessages, String pageContext) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
        this.likeUserName = likeUserName;
        this.pushMessages = pushMessages;
        this.pageContext = pageContext;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime,
                                     String likeUserName, ArrayList<PushMessage> pushMessages, String pageContext, boolean hasNextPage) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
        this.likeUserName = likeUserName;
        this.pushMessages = pushMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime,
                                     String likeUserName, ArrayList<PushMessage> pushMessages, String pageContext, boolean hasNextPage,
                                     ReportEvent likeClickEvent) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
        this.likeUserName = likeUserName;
        this.pushMessages = pushMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.likeClickEvent = likeClickEvent;
    }

    /**
     * Full form covering all eleven tags, with arguments in the same order as the wire tags.
     */
    public MessageCenterDataResponse(boolean allCommentsRead, long replyTime, String replyUserName, boolean allLikesRead, long likeTime,
                                     String likeUserName, ArrayList<PushMessage> pushMessages, String pageContext, boolean hasNextPage,
                                     ReportEvent likeClickEvent, ReportEvent replyClickEvent) {
        this.allCommentsRead = allCommentsRead;
        this.replyTime = replyTime;
        this.replyUserName = replyUserName;
        this.allLikesRead = allLikesRead;
        this.likeTime = likeTime;
        this.likeUserName = likeUserName;
        this.pushMessages = pushMessages;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.likeClickEvent = likeClickEvent;
        this.replyClickEvent = replyClickEvent;
    }

    static {
        // Runs once at class load, before any readFrom can use the prototypes; the single list
        // element is what gives the decoder the PushMessage type.
        PushMessage message = new PushMessage();
        cache_pushMessages.add(message);
        cache_likeClickEvent = new ReportEvent();
        cache_replyClickEvent = new ReportEvent();
    }

    /**
     * Booleans and longs are always written; the three strings, the list and the two events are
     * written only when non-null, so a null field is simply absent on the wire and the reader sees
     * a missing optional tag.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.allCommentsRead, 0);
        stream.write(this.replyTime, 1);
        if (this.replyUserName != null) {
            stream.write(this.replyUserName, 2);
        }

        stream.write(this.allLikesRead, 3);
        stream.write(this.likeTime, 4);
        if (this.likeUserName != null) {
            stream.write(this.likeUserName, 5);
        }

        if (this.pushMessages != null) {
            stream.write(this.pushMessages, 6);
        }

        if (this.pageContext != null) {
            stream.write(this.pageContext, 7);
        }

        stream.write(this.hasNextPage, 8);
        if (this.likeClickEvent != null) {
            stream.write(this.likeClickEvent, 9);
        }

        if (this.replyClickEvent != null) {
            stream.write(this.replyClickEvent, 10);
        }

    }

    /**
     * Every tag is read with the required flag false, so a missing tag does not fail decoding.
     * Primitive reads pass the field's current value as the default and keep it when the tag is
     * absent; object reads pass the static prototypes only to fix the decoded type.
     */
    public void readFrom(JceInputStream stream) {
        this.allCommentsRead = stream.read(this.allCommentsRead, 0, false);
        this.replyTime = stream.read(this.replyTime, 1, false);
        this.replyUserName = stream.readString(2, false);
        this.allLikesRead = stream.read(this.allLikesRead, 3, false);
        this.likeTime = stream.read(this.likeTime, 4, false);
        this.likeUserName = stream.readString(5, false);
        // The raw ArrayList cast is unchecked; the element type comes from the single PushMessage
        // in cache_pushMessages.
        this.pushMessages = (ArrayList) stream.read(cache_pushMessages, 6, false);
        this.pageContext = stream.readString(7, false);
        this.hasNextPage = stream.read(this.hasNextPage, 8, false);
        this.likeClickEvent = (ReportEvent)stream.read(cache_likeClickEvent, 9, false);
        this.replyClickEvent = (ReportEvent)stream.read(cache_replyClickEvent, 10, false);
    }

    /**
     * Debug text listing all eleven fields in tag order; the list and the events print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "MessageCenterDataResponse { allCommentsRead= " + allCommentsRead + ",replyTime= " + replyTime + ",replyUserName= " + replyUserName + ",allLikesRead= " + allLikesRead + ",likeTime= " + likeTime + ",likeUserName= " + likeUserName + ",pushMessages= " + pushMessages + ",pageContext= " + pageContext + ",hasNextPage= " + hasNextPage + ",likeClickEvent= " + likeClickEvent + ",replyClickEvent= " + replyClickEvent + " }";
    }
}
