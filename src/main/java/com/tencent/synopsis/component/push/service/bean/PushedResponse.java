package com.tencent.synopsis.component.push.service.bean;

/**
 * A push delivered by the server with command 0x0203: priority, message id and the JSON body
 * parsed into a Msg.
 */
public class PushedResponse extends BasePushMessage {

    private static final long serialVersionUID = 2286911846870405367L;

    private byte priority;
    private int msgId;
    private short msgLength;
    private Msg msg;

    public byte getPriority() {
        return priority;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public short getMsgLength() {
        return msgLength;
    }

    public void setMsgLength(short msgLength) {
        this.msgLength = msgLength;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PushedResponse{msgId=" + msgId + ", priority=" + priority + ", msg=" + msg + "}";
    }
}
