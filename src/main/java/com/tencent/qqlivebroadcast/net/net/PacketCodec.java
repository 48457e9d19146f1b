/*
 * Encodes a request command into a binary frame and decodes a response frame back to its body.
 * buildPacket serialises the command through ProtocolPackage, wraps it in an inner envelope marked
 * 38 to 40, and prefixes a big-endian outer header marked 19, ending the frame with 3. parsePacket
 * checks the outer markers, length, key type, error code, flags and app id, and skips the variable
 * sections. It then passes the body to unwrapPayload, which may gunzip it and strips the inner
 * envelope. Failures return null, sometimes leaving a negative code or the server's error code in
 * retCode[0].
 */
package com.tencent.qqlivebroadcast.net.net;

import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 协议打包解包。
 */
public class PacketCodec {

    private final static AtomicLong sequence = new AtomicLong();

    /**
     * Returns null if the command serialises to nothing or writing throws. The frame is 89 header
     * bytes, then the envelope, then the trailer byte: a 100-byte message makes a 117-byte
     * envelope and a 207-byte packet.
     */
    public static byte[] buildPacket(RequestCommand cmd, long uin, long openId, int deviceInfoFlag) {
        byte[] messageData = ProtocolPackage.buildPostData(cmd);
        if (messageData == null) {
            return null;
        }

        byte[] businessData = wrapPayload(messageData);
        // Only a starting capacity; the stream grows as needed.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(businessData.length + 50);
        DataOutputStream os = new DataOutputStream(bytes);
        try {
            // packet 头
            os.writeByte(19);
            // Placeholder for the total length, patched once the size is known.
            os.writeInt(0); // length
            os.writeShort(1);
            os.writeShort(65281);
            os.writeShort(cmd.head.cmdId);
            os.writeShort(0); // extend length
            os.writeLong(uin); // uin
            os.writeInt(0x200); // flag
            os.writeInt(10035);
            os.writeLong(openId);
            // Writes exactly 32 bytes for the guid, truncated or zero-padded.
            writePaddedString(os, cmd.head.guid, 32);
            os.writeByte(0x01); // login mask

            // parsePacket reads this slot as flags, where 0x02 means compressed and 0x10 means
            // gzip.
            os.writeInt(deviceInfoFlag);

            // 6 zero bytes
            writePaddedString(os, null, 6);
            os.writeByte(0);
            os.writeShort(0); // channel id
            os.writeShort(0); // partner id

            os.writeInt(businessData.length);
            os.write(businessData);

            os.writeByte(3);
            os.close();

            byte[] packet = bytes.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(packet);
            // An absolute put at index 1 writes the big-endian total right after the 19 marker,
            // and array() returns that same backing array.
            buffer.putInt(1, packet.length); // length
            packet = buffer.array();

            return packet;

        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Always writes exactly length bytes: the UTF-8 bytes cut at length, or followed by zeros. For
     * example, "ab" with length 6 writes a, b and four zeros, and a null string writes zeros only.
     * Truncation counts bytes, not characters.
     */
    private static void writePaddedString(OutputStream os, String string, int length) throws IOException {
        if (length <= 0) {
            return;
        }

        byte[] stringData = null;
        int stringDataLength = 0;
        if (string != null) {
            stringData = string.getBytes("UTF-8");
            stringDataLength = stringData.length;
        }

        if (stringDataLength >= length) {
            os.write(stringData, 0, length);
        }
        else {
            if (stringDataLength > 0) {
                os.write(stringData, 0, stringDataLength);
            }

            for (int i = stringDataLength; i < length; i++) {
                os.write(0);
            }
        }
    }

    /**
     * The envelope is 1+4+1+10 header bytes, the data and a closing byte, 17 bytes beyond the
     * data. The length field counts the whole envelope, and the reserved bytes stay zero because
     * allocate zero-fills.
     */
    private static byte[] wrapPayload(byte[] data) {

        // 38, length, type, 10 reserved bytes, data, 40
        int packetLength = 17 + data.length;
        ByteBuffer buffer = ByteBuffer.allocate(packetLength);
        buffer.put((byte) 38);
        buffer.putInt(packetLength);
        buffer.put((byte) 0x01); // T - normal packet
        ((Buffer) buffer).position(buffer.position() + 10); // reserved
        buffer.put(data);
        buffer.put((byte) 40);

        return buffer.array();
    }

    /**
     * retCode must have at least one element wherever an error code is stored. Relative gets walk
     * the header in the same order buildPacket wrote it.
     */
    public static byte[] parsePacket(byte[] packetData, int[] retCode) {
        if (packetData == null || packetData.length == 0) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(packetData);
        if (buffer.get() != 19) {
            return null;
        }

        int packetLength = buffer.getInt();
        if (packetLength != packetData.length) {
            return null;
        }

        int pktVersion = buffer.getShort() & 0x0ffff;
        int keyType = buffer.getShort() & 0x0ffff;
        if (keyType != 0xff01) {
            return null;
        }

        int cmdId = buffer.getShort();
        // In a reply this slot carries the server error code, where requests put the extend
        // length.
        int errCode = buffer.getShort() & 0x0ffff;
        if (errCode != 0) {
            retCode[0] = errCode;
            return null;
        }

        buffer.getLong(); // uin
        int deviceInfoFlag = buffer.getInt(); // login mask
        boolean gzipFlag = false;
        // A compressed body is accepted only if it is gzip; any other compression gives -867.
        if ((deviceInfoFlag & 0x02) > 0) { // compress flag is set
            if ((deviceInfoFlag & 0x010) > 0) {
                gzipFlag = true;
            }
            else {
                retCode[0] = -867;
                return null;
            }
        }

        int appId = buffer.getInt();
        if (appId != 10035) {
            return null;
        }
        buffer.getLong(); // openid
        ((Buffer) buffer).position(buffer.position() + 32); // guid

        byte securityMask = buffer.get(); // security mask

        // get client/server time
        ((Buffer) buffer).position(buffer.position() + 10);
        byte securityLevel = buffer.get();

        // skip addition packets
        int addPackLen = buffer.getShort() & 0x0ffff;
        ((Buffer) buffer).position(buffer.position() + addPackLen);

        int extendDataLen = buffer.getShort() & 0x0FFFF; // extend length
        ((Buffer) buffer).position(buffer.position() + extendDataLen);

        // get raw data
        int totalLen = buffer.getInt();
        // Counts 83 fixed bytes through the additional-packet length field, then the additional
        // packets, the 2-byte extend length, the extension and the 4-byte total length. With no
        // additional packets and no extension the body starts at 89.
        int offset = addPackLen + extendDataLen + 2 + 83 + 4;
        // An absolute get, so reading the trailer does not move the position.
        if (buffer.get(packetData.length - 1) != 3) {
            retCode[0] = -869;
            return null;
        }
        // Excludes the trailer byte: a 207-byte packet with no additional or extend data gives
        // 207-89-1 = 117 body bytes.
        int rawDataLen = packetData.length - offset - 1;
        if (rawDataLen <= 0) {
            retCode[0] = -868;
            return null;
        }

        byte[] rawData = new byte[rawDataLen];
        System.arraycopy(packetData, offset, rawData, 0, rawDataLen);
        // totalLen is the length the body must have after decompression.
        rawData = unwrapPayload(rawData, gzipFlag, totalLen, retCode);
        if (rawData != null) {
            return rawData;
        }

        return null;
    }

    /**
     * With decompression, the gunzipped size must equal bodyLen exactly or -871 is returned.
     * Uncompressed data is used as it stands.
     */
    private static byte[] unwrapPayload(byte[] packet, boolean decompressFlag, int bodyLen, int[] retCode) {
        // 38, 15 header bytes, data, 40
        byte[] rawData = null;
        if (packet == null) {
            retCode[0] = -871;
            return null;
        }

        byte[] data = null;
        if (decompressFlag) {
            data = GzipUtil.decompress(packet);
            if (data == null || data.length != bodyLen) {
                retCode[0] = -871;
                return null;
            }
        }
        else {
            data = packet;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Skips the marker, the 4-byte length, the type byte and 10 reserved bytes; the envelope's
        // own length field is not checked.
        int offset = buffer.position() + 16;
        // leading marker
        if (buffer.get() != 38) {
            retCode[0] = -869;
            return null;
        }
        // trailing marker
        if (buffer.get(data.length - 1) != 40) {
            retCode[0] = -869;
            return null;
        }

        // Drops the closing marker: a 117-byte envelope yields 117-16-1 = 100 data bytes.
        int length = data.length - offset - 1;

        if (length <= 0) {
            retCode[0] = -869;
            return null;
        }
        rawData = new byte[length];
        System.arraycopy(data, offset, rawData, 0, length);
        return rawData;
    }
}
