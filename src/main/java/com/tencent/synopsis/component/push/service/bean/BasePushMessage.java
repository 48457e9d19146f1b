package com.tencent.synopsis.component.push.service.bean;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One frame of the push connection: a start byte 0x02, the frame length (short), the protocol
 * version (short), the command (short), an 8-byte seq, the body and an end byte 0x03. Requests
 * build their bytes in toBytes; responses are filled field by field by the parser.
 */
public class BasePushMessage implements Serializable {

    private static final long serialVersionUID = 4180617325532519261L;

    private static final AtomicLong seqCounter = new AtomicLong(System.currentTimeMillis());

    protected byte start = 0x02;
    protected int length;
    protected short version = 1;
    protected short command;
    protected long seq = seqCounter.incrementAndGet();
    protected byte end = 0x03;

    public byte getStart() {
        return start;
    }

    public void setStart(byte start) {
        this.start = start;
    }

    /**
     * The whole frame's length in bytes, header and end byte included.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = (short) version;
    }

    public short getCommand() {
        return command;
    }

    public void setCommand(short command) {
        this.command = command;
    }

    public void setCommand(int command) {
        this.command = (short) command;
    }

    public long getSeq() {
        return seq;
    }

    public byte getEnd() {
        return end;
    }

    public void setEnd(byte end) {
        this.end = end;
    }

    /**
     * The frame to write to the server, or null for a message that is only received.
     */
    public byte[] toBytes() {
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{command=" + command + ", length=" + length + ", version=" + version
                + ", seq=" + seq + "}";
    }
}
