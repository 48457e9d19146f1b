/*
 * Frames an encoded request command into the binary packet sent over the wire, and strips the same
 * framing from a response. packRequest serializes the command through ProtocolUtils.encodeCommand,
 * wraps it with wrapPacket, writes a fixed header before it and an end byte after it, then
 * back-fills the total length. unpackResponse walks the same layout, checks its markers, version
 * and error code, and returns the bytes inside the inner frame.
 */
package com.tencent.common.net;

import android.text.TextUtils;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 打包/解包工具
 */
public class PacketCodec {
    private static final AtomicLong requestSeq = new AtomicLong();

    //获取登录uin
    private static long getLoginUin() {

        // Yields the QQ login id as a number, or 0 when it is empty, holds a non-digit, or is too
        // long for a long; for example "12345" gives 12345.
        String qqId = null;
        qqId = LoginManager.getInstance().getQQLoginId();

        long uin = 0;
        if (!TextUtils.isEmpty(qqId) && TextUtils.isDigitsOnly(qqId)) {

            try {
                uin = Long.parseLong(qqId);
            } catch (NumberFormatException e) {
                // 无法转换时返回0
            }
        }
        return uin;
    }

    /**
     * 请求打包
     *
     * @param requestCommand 请求命令
     * @param requestId      请求Id
     */
    public static byte[] packRequest(RequestCommand requestCommand, long requestId) {
        // Returns null when the command is null or cannot be encoded; otherwise the packet is an
        // 89-byte header, the wrapped payload and a closing 0x03, so a 100-byte encoding gives 117
        // wrapped bytes and a 207-byte packet.
        final byte[] data = ProtocolUtils.encodeCommand(requestCommand);
        if (data == null) {
            return null;
        }

        final byte[] dataFull = wrapPacket(data);

        final ByteArrayOutputStream output = new ByteArrayOutputStream(50 + dataFull.length);
        final DataOutputStream outputStream = new DataOutputStream(output);
        try {
            outputStream.writeByte(0x13);
            outputStream.writeInt(0);
            outputStream.writeShort(1);
            outputStream.writeShort(65281);
            outputStream.writeShort(requestCommand.head.cmdId);
            outputStream.writeShort(0);
            outputStream.writeLong(requestId);
            outputStream.writeInt(512);
            outputStream.writeInt(10035);
            outputStream.writeLong(getLoginUin());

            // The guid always takes exactly 32 bytes as UTF-8, cut or zero-padded.
            writeFixedString(outputStream, requestCommand.head.guid, 32);
            outputStream.writeByte(1);
            outputStream.writeInt(AccountConfig.getAppType());
            writeFixedString(outputStream, null, 6);
            outputStream.writeByte(0x0);
            // Two zero-length fields; unpackResponse reads each as a length and skips that many
            // bytes, so both must be present even when empty.
            outputStream.writeShort(0);
            outputStream.writeShort(0);
            outputStream.writeInt(dataFull.length);
            outputStream.write(dataFull);
            outputStream.writeByte(0x3);
            outputStream.close();

            // 回填包总长度
            byte[] result = output.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(result);
            // ByteBuffer is big-endian like DataOutputStream, so this overwrites the zero int at
            // offset 1 with the full size, which unpackResponse compares with the received array
            // length.
            buffer.putInt(1, result.length);
            return buffer.array();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void writeFixedString(OutputStream outputStream, String string, int capcity)
            throws IOException {
        // Writes exactly capcity bytes: the string's UTF-8 bytes, cut or followed by zeros; null
        // writes only zeros and a non-positive capcity writes nothing. For example "abc" with
        // capcity 6 writes three bytes then three zeros.
        if (capcity <= 0)
            return;

        byte[] b = null;
        int length = 0;
        if (string != null) {
            b = string.getBytes("UTF-8");
            length = b.length;
        }

        if (length >= capcity) {
            outputStream.write(b, 0, capcity);
        } else {
            if (length > 0) {
                outputStream.write(b, 0, length);
            }
            for (int i = length; i < capcity; i++) {
                outputStream.write(0);
            }
        }
    }

    private static byte[] wrapPacket(byte[] packet) {
        // The inner frame adds 17 bytes: a 0x26 marker, this length, a 0x01 byte, 10 bytes left
        // zero by allocate, and a closing 0x28.
        int fullLength = packet.length + 17;
        ByteBuffer buffer = ByteBuffer.allocate(fullLength);
        buffer.put((byte) 0x26);
        buffer.putInt(fullLength);
        buffer.put((byte) 0x01);
        buffer.position(buffer.position() + 10);
        buffer.put(packet);
        buffer.put((byte) 0x28);
        return buffer.array();
    }

    /**
     * 响应解包
     *
     * @param data       响应数据包
     * @param outErrCode 错误码
     */
    public static byte[] unpackResponse(byte[] data, int[] outErrCode) {
        // Returns the encoded response command or null; outErrCode[0] is set only for a non-zero
        // error code in the header, and other rejections leave it unchanged.
        if (data == null || data.length == 0) {
            return null;
        }

        byte[] result = null;

        ByteBuffer buffer = ByteBuffer.wrap(data);
        byte start = buffer.get();
        int length = buffer.getInt();

        if (start != 0x13 || length != data.length) {
            return null;
        }

        buffer.getShort();
        if ((buffer.getShort() & 0xffff) != 65281) {
            return null;
        }
        buffer.getShort();

        int code = buffer.getShort() & 0xffff;
        if (code != 0) {
            outErrCode[0] = code;
            return null;
        }

        long requestId = buffer.getLong();
        int flags1 = buffer.getInt();
        int dwOtherVersion = buffer.getInt();

        if (dwOtherVersion != 10035) {
            return null;
        }
        long lUin = buffer.getLong();
        int utf8Guid = buffer.position() + 32;
        buffer.position(utf8Guid);
        int typeBean = buffer.get();
        int extField = buffer.position() + 10;
        buffer.position(extField);
        int extCount = buffer.get();

        // Each of the two shorts is the length of extra data that is skipped; packRequest writes
        // both as 0.
        extField = (buffer.getShort() & 0xFFFF) + buffer.position();
        buffer.position(extField);

        extCount = (buffer.getShort() & 0xFFFF) + buffer.position();
        buffer.position(extCount);

        // The payload length is read only to advance; the 16 added bytes are the inner prefix
        // written by wrapPacket, and the body end comes from the array length instead.
        extCount = buffer.getInt();
        extField = buffer.position() + 16;


        if (buffer.get(data.length - 2) != 0x28 || buffer.get(data.length - 1) != 0x3) {
            return null;
        }

        // Excludes the two closing markers; with empty extra fields the body starts at 105, so a
        // 207-byte packet yields 100 bytes.
        int bodyLength = data.length - extField - 2;
        if (bodyLength <= 0) {
            return null;
        }
        result = new byte[bodyLength];
        System.arraycopy(data, extField, result, 0, bodyLength);
        return result;
    }
}
