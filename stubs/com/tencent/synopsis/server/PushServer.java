package com.tencent.synopsis.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushHeartRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushHeartResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushRegisterRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushRegisterResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the app's push server (stubs/): a TCP server on 127.0.0.1 speaking the push
 * connection's framing (0x02, the frame length, version, command, an 8-byte seq, the body, 0x03).
 * It answers the register frame (1793, a PushRegisterRequest) with a PushRegisterResponse
 * (status 0 for a device with a guid, else 1) and then sends, as push frames (0x0203: priority,
 * message id, JSON message), the pushes of data.txt ("push" records) that this guid has not
 * acknowledged; it answers each heartbeat (1794) with status 0 and takes the acknowledgements
 * (516, the push id), after which that push is not sent to the guid again.
 */
public class PushServer {
    private static final int REGISTER = 1793;
    private static final int HEARTBEAT = 1794;
    private static final int PUSH = 0x0203;
    private static final int ACK = 516;

    private final ContentData data;
    /** The push ids each guid has acknowledged. */
    private final Map<String, Set<Integer>> acknowledged = new ConcurrentHashMap<>();
    private ServerSocket socket;

    public PushServer(ContentData data) {
        this.data = data;
    }

    /** The push server with the pushes of the data file it ships, read from the project folder. */
    public static PushServer fromProject(File projectDir) throws IOException {
        try (InputStream in = new FileInputStream(new File(projectDir, "stubs/com/tencent/synopsis/server/data.txt"))) {
            return new PushServer(ContentData.read(in));
        }
    }

    /** Starts listening on 127.0.0.1 at the port (0 picks a free one); returns the port. */
    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client), "PushServer-client");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "PushServer");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) {
        String guid = null;
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (in.readByte() == 0x02) {
                int length = in.readShort();
                int version = in.readShort();
                int command = in.readShort();
                long seq = in.readLong();
                byte[] body = new byte[length - 16];
                in.readFully(body);
                if (in.readByte() != 0x03) {
                    return;
                }
                if (command == REGISTER) {
                    PushRegisterRequest request = decode(body, new PushRegisterRequest());
                    guid = request.guid;
                    int status = guid.isEmpty() ? 1 : 0;
                    out.write(frame(REGISTER, version, seq, encode(new PushRegisterResponse(status))));
                    if (status == 0) {
                        for (String[] push : data.pushes) {
                            int id = Integer.parseInt(push[1]);
                            if (!acknowledged.getOrDefault(guid, Collections.emptySet()).contains(id)) {
                                out.write(frame(PUSH, version, id, pushBody(id, push)));
                            }
                        }
                    }
                } else if (command == HEARTBEAT) {
                    decode(body, new PushHeartRequest());
                    out.write(frame(HEARTBEAT, version, seq, encode(new PushHeartResponse(0))));
                } else if (command == ACK && guid != null && body.length == 4) {
                    acknowledged.computeIfAbsent(guid, g -> ConcurrentHashMap.newKeySet())
                            .add(new DataInputStream(new java.io.ByteArrayInputStream(body)).readInt());
                } else {
                    return;
                }
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the connection, or sent what is no frame of it
        }
    }

    /** A push's body: priority, message id, the length of the JSON message and the message. */
    private static byte[] pushBody(int id, String[] push) throws IOException {
        byte[] message;
        try {
            message = new JSONObject().put("seq", id).put("type", Integer.parseInt(push[2])).put("title", push[3])
                    .put("body", push[4]).put("action", push[5]).put("data", String.valueOf(id))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeInt(id);
        out.writeShort(message.length);
        out.write(message);
        return bytes.toByteArray();
    }

    private static byte[] frame(int command, int version, long seq, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0x02);
        out.writeShort(16 + body.length);
        out.writeShort(version);
        out.writeShort(command);
        out.writeLong(seq);
        out.write(body);
        out.writeByte(0x03);
        return bytes.toByteArray();
    }

    private static <T extends JceStruct> T decode(byte[] body, T bean) {
        JceInputStream in = new JceInputStream(body);
        in.setServerEncoding("utf-8");
        bean.readFrom(in);
        return bean;
    }

    private static byte[] encode(JceStruct bean) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        bean.writeTo(out);
        return out.toByteArray();
    }
}
