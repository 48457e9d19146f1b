package com.tencent.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.util.AppContextHolder;
import com.tencent.common.util.ServerSettings;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.common.util.server.ServerConfig;
import com.tencent.qqlivebroadcast.net.net.HttpClientHolder;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * A JCE request packed by PacketCodec and posted by TaskRunner reaches a server on this machine,
 * which decodes it and answers; TaskRunner unpacks the answer into the matching response struct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRunnerTest {
    private HttpServer server;
    private volatile int packetErrorCode;
    private volatile int receivedMarketId = -1;
    private ServerAddress address;

    @Before
    public void setUp() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        AccountConfig.setContext(context);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] request = readAll(exchange.getRequestBody());
            byte[] answer = answer(request);
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(ServerSettings.PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        address = ServerSettings.serverAddress(1);
        // The guid lookup inside the request head asks the same server.
        ServerConfig.serverType = 0;
        ServerConfig.primary = address;
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSettings.PROPERTY);
        server.stop(0);
    }

    @Test
    public void requestReachesServerAndAnswerIsUnpacked() {
        GetGuidRequest request = new GetGuidRequest();
        request.iMarketid = 7;
        Result result = run(request);

        assertEquals(0, result.errCode);
        assertEquals(7, receivedMarketId);
        assertNotNull(result.head);
        assertEquals("guidfor7", ((GetGuidResponse) result.body).strGuid);
    }

    @Test
    public void packetErrorCodeIsReportedShifted() {
        packetErrorCode = 5;
        Result result = run(new GetGuidRequest());

        assertEquals(1000005, result.errCode);
        assertNull(result.body);
    }

    private Result run(JceStruct request) {
        Result result = new Result();
        TaskRunner task = new TaskRunner(new HttpClientHolder().getClient(RuntimeEnvironment.getApplication()),
                address, 42);
        task.setRequest(request);
        task.setListener((runner, taskId, errCode, jceRequest, head, body) -> {
            result.errCode = errCode;
            result.head = head;
            result.body = body;
        });
        task.run();
        return result;
    }

    /** What the server does: unpacks the request command, answers a GetGuid with a guid. */
    private byte[] answer(byte[] packet) throws IOException {
        byte[] commandBytes = PacketCodec.unpackResponse(packet, new int[1]);
        RequestCommand command = new RequestCommand();
        JceInputStream in = new JceInputStream(commandBytes);
        in.setServerEncoding("utf-8");
        command.readFrom(in);

        GetGuidRequest guidRequest = new GetGuidRequest();
        JceInputStream body = new JceInputStream(command.body);
        body.setServerEncoding("utf-8");
        guidRequest.readFrom(body);
        if (command.head.requestId == 42) {
            receivedMarketId = guidRequest.iMarketid;
        }

        GetGuidResponse guid = new GetGuidResponse();
        guid.strGuid = "guidfor" + guidRequest.iMarketid;
        ResponseHead head = new ResponseHead();
        head.requestId = command.head.requestId;
        head.cmdId = command.head.cmdId;
        ResponseCommand response = new ResponseCommand(head, encode(guid));
        return frame(command.head.cmdId, command.head.requestId == 42 ? packetErrorCode : 0, encode(response));
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** The packet layout PacketCodec reads: fixed header, wrapped body, end byte. */
    private static byte[] frame(int cmdId, int errCode, byte[] body) throws IOException {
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
        out.writeShort(errCode);
        out.writeLong(0);
        out.writeInt(512);
        out.writeInt(10035);
        out.writeLong(0);
        out.write(new byte[32]);
        out.writeByte(1);
        out.writeInt(0);
        out.write(new byte[6]);
        out.writeByte(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(wrapped.capacity());
        out.write(wrapped.array());
        out.writeByte(3);
        byte[] packet = bytes.toByteArray();
        ByteBuffer.wrap(packet).putInt(1, packet.length);
        return packet;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class Result {
        int errCode = Integer.MIN_VALUE;
        ResponseHead head;
        JceStruct body;
    }
}
