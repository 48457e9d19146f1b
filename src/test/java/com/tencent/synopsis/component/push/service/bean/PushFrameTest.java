package com.tencent.synopsis.component.push.service.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.synopsis.base.TestSYNApplication;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushRegisterResponse;
import com.tencent.synopsis.component.push.service.PushNotificationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The frames the push connection writes: 0x02, the frame length, version, command, seq, body,
 * 0x03. They need no started app, so a plain Application hosts them; the pushes it reads are
 * shown by the app, which hosts that test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushFrameTest {

    @Test
    public void heartbeatFrameCarriesItsLengthAndCommand() throws IOException {
        byte[] frame = new HeartbeatRequest(true).toBytes();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
        assertEquals(0x02, in.readByte());
        assertEquals(frame.length, in.readShort());
        in.readShort();
        assertEquals(1794, in.readShort());
        assertEquals(0x03, frame[frame.length - 1]);
    }

    @Test
    public void pushAckIsTwentyBytesWithThePushId() throws IOException {
        byte[] frame = new PushedRequest(77).toBytes();
        assertEquals(20, frame.length);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
        assertEquals(0x02, in.readByte());
        assertEquals(20, in.readShort());
        in.readShort();
        assertEquals(516, in.readShort());
        assertEquals(77L, in.readLong());
        assertEquals(77, in.readInt());
        assertEquals(0x03, in.readByte());
    }

    /**
     * Pushes whose frames come in two reads each, one's end with the next one's start, are each
     * shown once: the server writes the next part after the acknowledgement of the push before.
     */
    @Test
    @Config(application = TestSYNApplication.class)
    public void pushesSplitAcrossReadsAreShownOnce() throws Exception {
        JceOutputStream answer = new JceOutputStream();
        new PushRegisterResponse(0).writeTo(answer);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frames.write(frame(1793, 0, answer.toByteArray()));
        int[] cuts = new int[4];
        for (int id = 1; id <= 3; id++) {
            byte[] message = ("{\"seq\":" + id + ",\"type\":1,\"title\":\"p" + id + "\",\"body\":\"推送正文\","
                    + "\"action\":\"txsyn://views/detail?vid=v1001\",\"data\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeByte(0);
            out.writeInt(id);
            out.writeShort(message.length);
            out.write(message);
            cuts[id - 1] = frames.size() + 30; // 30 bytes into this push, inside its message
            frames.write(frame(0x0203, id, body.toByteArray()));
        }
        byte[] bytes = frames.toByteArray();
        cuts[0] = 0;
        cuts[3] = bytes.length;
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread pushServer = new Thread(() -> {
            try (Socket s = server.accept()) {
                s.setSoTimeout(20000);
                DataInputStream in = new DataInputStream(s.getInputStream());
                in.readByte();
                in.readFully(new byte[in.readShort() - 3]); // the register frame
                for (int i = 0; i < 3; i++) {
                    s.getOutputStream().write(bytes, cuts[i], cuts[i + 1] - cuts[i]);
                    in.readFully(new byte[20]); // the acknowledgement of the last whole push
                }
            } catch (IOException e) {
                // the test ends without the pushes shown
            }
        });
        pushServer.start();

        List<String> shown = new ArrayList<>();
        try {
            for (Notification n : PushNotificationTest.notificationsFrom(server.getLocalPort(), 3)) {
                shown.add(n.extras.getString(Notification.EXTRA_TITLE));
            }
        } finally {
            server.close();
        }
        Collections.sort(shown);
        assertEquals("[p1, p2, p3]", shown.toString());
    }

    private static byte[] frame(int command, long seq, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0x02);
        out.writeShort(16 + body.length);
        out.writeShort(1);
        out.writeShort(command);
        out.writeLong(seq);
        out.write(body);
        out.writeByte(0x03);
        return bytes.toByteArray();
    }
}
