package com.tencent.qqlivebroadcast.net.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;
import com.tencent.synopsis.server.PacketFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A request that NetWorkTask posts to a server on this machine, and what its callback hears of the
 * server's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkTaskTest {
    private HttpServer server;
    private volatile int headErrCode;
    private volatile int additionalBytes;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = answer(exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aServerErrorInTheHeadIsReportedOnceShifted() {
        headErrCode = 12;
        List<Integer> codes = run();

        assertEquals("[3000012]", codes.toString());
    }

    @Test
    public void anAnswerWithAdditionalPacketsIsRead() {
        additionalBytes = 5;
        List<Integer> codes = run();

        assertEquals("[0]", codes.toString());
    }

    private List<Integer> run() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        NetWorkTask task = new NetWorkTask(app, new HttpClientHolder().getClient(app),
                new ServerAddress("127.0.0.1", String.valueOf(server.getAddress().getPort()), 1), 42, new LoginResult());
        GetGuidRequest request = new GetGuidRequest();
        request.iMarketid = 7;
        task.setRequest(request);
        task.setCallback((t, requestId, errorCode, jceRequest, head, response, elapsed, fromCache) -> {
            codes.add(errorCode);
            if (errorCode == 0) {
                assertEquals("guidfor7", ((GetGuidResponse) response).strGuid);
            }
        });
        task.run();
        return codes;
    }

    /** The server's side: a guid answer under the request's id, with the set head error. */
    private byte[] answer(byte[] packet) throws IOException {
        PacketFrame.Request frame = PacketFrame.readRequest(packet);
        ResponseHead head = new ResponseHead();
        head.requestId = frame.command.head.requestId;
        head.cmdId = frame.command.head.cmdId;
        head.errCode = headErrCode;
        GetGuidResponse guid = new GetGuidResponse();
        guid.strGuid = "guidfor7";
        return frame(frame.cmdId, encode(new ResponseCommand(head, encode(guid))));
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** The answer packet, its additional-packets section holding additionalBytes bytes. */
    private byte[] frame(int cmdId, byte[] body) throws IOException {
        ByteBuffer wrapped = ByteBuffer.allocate(body.length + 17);
        wrapped.put((byte) 0x26).putInt(body.length + 17).put((byte) 1);
        wrapped.position(wrapped.position() + 10);
        wrapped.put(body).put((byte) 0x28);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0x13);
        out.writeInt(0);
        out.writeShort(1);
        out.writeShort(65281);
        out.writeShort(cmdId);
        out.writeShort(0);
        out.writeLong(0);
        out.writeInt(0x200);
        out.writeInt(10035);
        out.writeLong(0);
        out.write(new byte[32]);
        out.writeByte(0);
        out.write(new byte[10]);
        out.writeByte(0);
        out.writeShort(additionalBytes);
        out.write(new byte[additionalBytes]);
        out.writeShort(0);
        out.writeInt(wrapped.capacity());
        out.write(wrapped.array());
        out.writeByte(3);
        byte[] packet = bytes.toByteArray();
        ByteBuffer.wrap(packet).putInt(1, packet.length);
        return packet;
    }
}
