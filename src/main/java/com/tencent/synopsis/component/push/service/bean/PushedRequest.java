/*
 * Builds a fixed 20-byte packet that carries one push id under command 516. It uses the same start
 * byte, 15-byte header and end byte framing as the other requests in this package.
 */
package com.tencent.synopsis.component.push.service.bean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PushedRequest extends BasePushMessage {

    private static final long serialVersionUID = 1519129109614380169L;

    public int pushId;

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public PushedRequest(int pushId) {
        setCommand((short) 516);
        setPushId(pushId);
    }

    @Override
    public byte[] toBytes() {
        byte data[] = null;
        DataOutputStream dos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            // There is no serialised body, only the 4-byte int id, so the size is always 15 + 4 +
            // 1 whatever the id is.
            short totalLength = 20;//包头15字节 + pushId 4字节 + 结束符1字节

            dos.writeByte(2);
            dos.writeShort(totalLength);
            dos.writeShort(getVersion());
            dos.writeShort(getCommand());
            // In this packet, the 8-byte header slot that the other requests fill from getSeq
            // holds the push id widened to long.
            dos.writeLong(getPushId());
            dos.writeInt(getPushId());
            dos.writeByte(3);
            dos.flush();
            data = baos.toByteArray();
            return data;
        } catch (IOException e) {
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
            }

        }
        // Only reached if a write throws, in which case callers get null.
        return null;
    }
}
