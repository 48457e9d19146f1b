package com.tencent.synopsis.component.push.service.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The frames the push connection writes: 0x02, the frame length, version, command, seq, body,
 * 0x03. They need no started app, so a plain Application hosts them.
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
}
