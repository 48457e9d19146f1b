package com.tencent.synopsis.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Replacement of the content server's side of the app's packet framing (stubs/): reads the packet
 * that the app's PacketCodec classes build around a JCE RequestCommand, and frames a JCE
 * ResponseCommand the way their response parsers read it. Fields are big-endian: start byte 0x13,
 * total length, version, key type 0xff01, command id, error code, uin, flags, 10035, open id,
 * 32-byte guid, security mask, 10 bytes, security level, two skipped sections, body length; the
 * body is 0x26, its length, 0x01, 10 reserved bytes, the JCE data and 0x28; the packet ends with
 * 0x03.
 */
public final class PacketFrame {

    private static final int KEY_TYPE = 0xff01;
    private static final int APP_VERSION = 10035;

    /** What the request packet carries besides its command. */
    public static final class Request {
        public int cmdId;
        public long uin;
        public int deviceInfo;
        public long openId;
        public byte[] guid = new byte[32];
        public RequestCommand command;
    }

    private PacketFrame() {
    }

    /** Reads a request packet; null when it is not one. */
    public static Request readRequest(byte[] packet) {
        if (packet == null || packet.length < 90) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(packet);
        if (in.get() != 0x13 || in.getInt() != packet.length) {
            return null;
        }
        in.getShort();
        if ((in.getShort() & 0xffff) != KEY_TYPE) {
            return null;
        }
        Request request = new Request();
        request.cmdId = in.getShort() & 0xffff;
        int extendLength = in.getShort() & 0xffff;
        in.position(in.position() + extendLength);
        request.uin = in.getLong();
        in.getInt();
        if (in.getInt() != APP_VERSION) {
            return null;
        }
        request.openId = in.getLong();
        in.get(request.guid);
        in.get();
        request.deviceInfo = in.getInt();
        in.position(in.position() + 6);
        in.get();
        in.getShort();
        in.getShort();
        int bodyLength = in.getInt();
        if (bodyLength < 17 || in.position() + bodyLength + 1 != packet.length
                || packet[packet.length - 1] != 0x03) {
            return null;
        }
        int bodyStart = in.position();
        if (packet[bodyStart] != 0x26 || packet[bodyStart + bodyLength - 1] != 0x28) {
            return null;
        }
        byte[] data = new byte[bodyLength - 17];
        System.arraycopy(packet, bodyStart + 16, data, 0, data.length);
        RequestCommand command = new RequestCommand();
        JceInputStream jce = new JceInputStream(data);
        jce.setServerEncoding("utf-8");
        command.readFrom(jce);
        request.command = command;
        return request;
    }

    /** Frames a response command for the request it answers. */
    public static byte[] writeResponse(Request request, ResponseCommand command) {
        JceOutputStream jce = new JceOutputStream();
        jce.setServerEncoding("utf-8");
        command.writeTo(jce);
        byte[] data = jce.toByteArray();

        ByteBuffer body = ByteBuffer.allocate(data.length + 17);
        body.put((byte) 0x26);
        body.putInt(data.length + 17);
        body.put((byte) 0x01);
        body.position(body.position() + 10);
        body.put(data);
        body.put((byte) 0x28);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 110);
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(0x13);
            out.writeInt(0);
            out.writeShort(1);
            out.writeShort(KEY_TYPE);
            out.writeShort(request.cmdId);
            out.writeShort(0);
            out.writeLong(request.uin);
            // no compression bit (0x02): the body is sent as it is
            out.writeInt(0x200);
            out.writeInt(APP_VERSION);
            out.writeLong(request.openId);
            out.write(request.guid);
            out.writeByte(0);
            out.write(new byte[10]);
            out.writeByte(0);
            out.writeShort(0);
            out.writeShort(0);
            out.writeInt(body.capacity());
            out.write(body.array());
            out.writeByte(0x03);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] packet = bytes.toByteArray();
        ByteBuffer.wrap(packet).putInt(1, packet.length);
        return packet;
    }
}
