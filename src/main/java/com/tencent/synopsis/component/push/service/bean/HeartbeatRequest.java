/*
 * Builds the heartbeat message for the push service and turns it into one framed byte packet. The
 * constructor fills a PushHeartRequest whose heartInfo map carries the desktop flag. toBytes
 * serialises that struct with ProtocolPackage and wraps it in a 15-byte header and a closing end
 * byte.
 */
package com.tencent.synopsis.component.push.service.bean;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushHeartRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class HeartbeatRequest extends BasePushMessage {

    private PushHeartRequest heartRequest;
    private static final long serialVersionUID = 6028882267442517882L;

    public HeartbeatRequest(boolean isDesktop) {
        // HeartbeatResponse uses the same command value, so a heartbeat and its reply carry the
        // same tag.
        command = 1794;
        heartRequest = new PushHeartRequest();
        heartRequest.heartInfo = new HashMap<>();
        // The flag is sent as the string "1" or "0", not as a boolean.
        heartRequest.heartInfo.put("isDesktop", String.valueOf(isDesktop?1:0));
        Logger.verbose("HeartbeatRequest","isDesktop:"+isDesktop);
    }

    @Override
    public byte[] toBytes() {
        if (heartRequest != null) {
            byte[] data = null;
            DataOutputStream dos = null;
            ByteArrayOutputStream baos = null;
            try {
                byte[] eachbytes = ProtocolPackage.jceStructToUTF8Byte(heartRequest);
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                // The header is 15 bytes: start byte, length, version, command and an 8-byte seq.
                // Adding the body and the end byte, a 40-byte body gives 56. The short cast holds
                // this only for bodies up to 32751 bytes.
                short totalLength = (short) (1 + 15 + eachbytes.length);
                dos.writeByte(2);
                dos.writeShort(totalLength);
                dos.writeShort(getVersion());
                dos.writeShort(getCommand());
                dos.writeLong(getSeq());
                dos.write(eachbytes);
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
        }
        // Reached when heartRequest is null or a write throws, so callers get null instead of an
        // exception.
        return null;
    }
}
