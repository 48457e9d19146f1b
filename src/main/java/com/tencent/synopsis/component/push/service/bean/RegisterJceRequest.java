/*
 * Collects account, channel, network, app and device details into a PushRegisterRequest when
 * constructed, then serialises it on demand into a framed packet under command 1793. Push switches
 * come from PushConfig, notification state from ListUtil and NotificationUtils, and device fields
 * from android.os.Build. toBytes frames the ProtocolPackage output the same way HeartbeatRequest
 * does, but builds nothing unless the account id passes PushUtils.isAlphanumeric.
 */
package com.tencent.synopsis.component.push.service.bean;

import android.os.Build;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushRegisterRequest;
import com.tencent.synopsis.component.push.service.NotificationUtils;
import com.tencent.synopsis.component.push.service.PushConfig;
import com.tencent.synopsis.component.push.service.PushUtils;
import com.tencent.synopsis.util.ListUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class RegisterJceRequest extends BasePushMessage {

    public RegisterJceRequest(String netState, String bid, String appVer, String launchFrom) {
        command = 1793;
        registerRequest = new PushRegisterRequest();
        registerRequest.guid = PushConfig.getInstance().getAccountId();
        try {
            // qq is set to the UTF-8 decoding of the four bytes that longToBytes gives for 0. If
            // that throws, the exception is ignored and qq keeps the struct's default.
            registerRequest.qq = new String(longToBytes(0L),"UTF-8");
        } catch (Exception e) {
        }
        registerRequest.omgId = PushConfig.getInstance().getChannel();
        registerRequest.netState = netState;
        registerRequest.bid = bid;
        registerRequest.appVer = appVer;
        // pushOn comes from PushConfig and systemPushOn from ListUtil.isNotificationEnabled, and
        // both travel as the strings "1" or "0".
        registerRequest.pushOn = PushConfig.getInstance().isAllowPush() ? "1" : "0";
        registerRequest.systemPushOn = String.valueOf(ListUtil.isNotificationEnabled(SYNApplication.getAppContext()) ? "1" : "0");
        registerRequest.deviceInfoMap = new HashMap<>();
        registerRequest.deviceInfoMap.put("osver", Build.VERSION.RELEASE);
        registerRequest.deviceInfoMap.put("sdkver", String.valueOf(Build.VERSION.SDK_INT));
        // BRAND, MODEL, the notification message and launchFrom are each mapped to "" when null.
        registerRequest.deviceInfoMap.put("firm", Build.BRAND == null ? "" : Build.BRAND);
        registerRequest.deviceInfoMap.put("model", Build.MODEL == null ? "" : Build.MODEL);
        // The result of the notification check is split into separate code and message entries in
        // the device map.
        NotificationUtils.NotificationResult result = NotificationUtils.checkNotificationStatus(SYNApplication.getAppContext());
        registerRequest.deviceInfoMap.put("notification_code", String.valueOf(result.code));
        registerRequest.deviceInfoMap.put("notification_message", result.msg == null ? "" : result.msg);
        registerRequest.deviceInfoMap.put("launch_from", launchFrom == null ? "" : launchFrom);
        registerRequest.deviceInfoMap.put("topon", PushConfig.getInstance().isAllowOperatePush() ? "1" : "0");
        Logger.info("PushService", "PushRegisterRequest, omgId:" + registerRequest.omgId + " pushOn:" + registerRequest.pushOn + " systemPushOn:" + registerRequest.systemPushOn);
    }

    private PushRegisterRequest registerRequest;

    @Override
    public byte[] toBytes() {
        // Returns null without serialising anything when the request is missing or its guid fails
        // PushUtils.isAlphanumeric.
        if (registerRequest != null && PushUtils.isAlphanumeric(registerRequest.guid)) {
            byte[] data = null;
            DataOutputStream dos = null;
            ByteArrayOutputStream baos = null;
            try {
                byte[] eachbytes = ProtocolPackage.jceStructToUTF8Byte(registerRequest);
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                // Same size rule as HeartbeatRequest: 15 header bytes, plus the body, plus the end
                // byte.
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
        // Reached on a rejected guid or a failed write.
        return null;
    }

    // 取低32位，按大端序转为4字节
    private static byte[] longToBytes(long values) {
        // For example, 0x1_12345678L yields 0x12, 0x34, 0x56, 0x78: the 0xff000000L mask with a
        // 24-bit shift gives the first byte and the 0xffL mask gives the last.
        return new byte[]{(byte) (int) ((0xff000000L & values) >> 24), (byte) (int) ((0xff0000L & values) >> 16),
                (byte) (int) ((0xff00L & values) >> 8), (byte) (int) (0xffL & values)};
    }
}
