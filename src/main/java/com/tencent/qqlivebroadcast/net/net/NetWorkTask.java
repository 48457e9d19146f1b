/*
 * Sends one protocol request as a binary HTTP POST and reports the outcome as an integer code
 * through the callback, with 0 meaning a decoded response. The caller sets the request, callback
 * and headers (and optionally a command id) before run executes on a worker thread. run validates
 * its state, builds the packet from the login result's timestamp and code, and holds a partial
 * wake lock during the exchange. It then decodes the packet, head and body in turn, mapping each
 * failure to its own code. Sizes, timings, status, server IP and error values stay in fields for
 * the getters after the task ends.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class NetWorkTask implements Runnable
{

    public NetWorkTask(Context context, HttpClient httpclient, ServerAddress serveraddress, int i, LoginResult loginresult)
    {
        cmdId = -1;
        retryCount = 0;
        serverIp = "";
        statusCode = -1;
        serverRet = -1;
        errCode = -1;
        taskType = i;
        httpClient = httpclient;
        if(serveraddress != null)
        {
            postHost = serveraddress.host;
            postPort = serveraddress.port;
            hostMode = serveraddress.hostMode;
        }
        cancelled = false;
        serverConfig = loginresult;
        this.context = context;
    }

    public int getTaskType()
    {
        return taskType;
    }

    /**
     * Does a blocking DNS lookup and returns the textual address, or "" when the name cannot be
     * resolved. The POST itself still targets postHost by name, so this value only feeds
     * getServerIp.
     */
    public String resolveHost(String s)
    {
        String hostAddress = "";
        InetAddress inetaddress = null;
        try
        {
            inetaddress = InetAddress.getByName(s);
        }
        catch(UnknownHostException unknownhostexception)
        {
            Logger.error("zjce.NetWorkTask", unknownhostexception.toString());
        }
        if(inetaddress != null)
        {
            hostAddress = inetaddress.getHostAddress();
        }
        Logger.verbose("zjce.NetWorkTask", (new StringBuilder()).append("serverIp= ").append(hostAddress).toString());
        return hostAddress;
    }

    public void run()
    {
        HttpEntity httpentity = null;
        startTime = System.currentTimeMillis();
        // postHost stays null when the constructor got no server address, which lands here with
        // -802.
        if(httpClient == null || postHost == null || request == null)
        {
            Logger.verbose("zjce.NetWorkTask", "Wrong state!mHttpClient or mPostUrl or mCmdRequest is null!");
            SystemClock.sleep(50L);
            notifyFinish(-802, null, null, null, false);
            return;
        }
        // Set before validation so getCmdId still reports the id tried when the checks below fail.
        lastCmdId = cmdId;
        serverIp = resolveHost(postHost);
        // -1 means no id was set, so it is derived from the request; an explicit id must appear,
        // as a string, among the values of ProtocolPackage.CmdValueMap.
        if(cmdId == -1)
        {
            cmdId = ProtocolPackage.getCmdId(request);
            if(cmdId == -1)
            {
                notifyFinish(-864, null, null, null, false);
                return;
            }
        } else
        if(!ProtocolPackage.CmdValueMap.values().contains(String.valueOf(cmdId)))
        {
            notifyFinish(-864, null, null, null, false);
            return;
        }
        lastCmdId = cmdId;
        // cancelled is checked only here; a cancel after this point relies on aborting httpPost
        // instead.
        if(cancelled)
        {
            SystemClock.sleep(50L);
            notifyFinish(-801, null, null, null, false);
            return;
        }
        if(!NetworkStatus.checkNetworkAvailable(context))
        {
            SystemClock.sleep(50L);
            notifyFinish(-800, null, null, null, false);
            return;
        }

        httpPost = new HttpPost("http://" + postHost + ":" + postPort);
        httpPost.addHeader("Content-Type", "application/octet-stream");
        // hostMode 1 sends the configured host as the Host header; any other value sends the fixed
        // service host name.
        if(hostMode == 1)
        {
            httpPost.addHeader("Host", postHost);
        } else
        {
            httpPost.addHeader("Host", "acc.service.example");
        }
        // addHeader appends, so a caller header named Content-Type or Host adds a second header
        // rather than replacing the ones above.
        addHeaders(httpPost, headers);

        PowerManager.WakeLock wakelock = null;
        try
        {
            byte[] requestBody = PacketCodec.buildPacket(ProtocolPackage.packageRequest(cmdId, getTaskType(), request, serverConfig), taskType, serverConfig.timeStamp, serverConfig.code);
            if(requestBody == null)
            {
                notifyFinish(-863, null, null, null, false);
                return;
            }
            requestSize = requestBody.length;
            httpPost.setEntity(new ByteArrayEntity(requestBody));
            // Level 1 is the partial wake lock, which keeps the CPU running while the screen may
            // turn off. Without reference counting, the single release in finally frees it however
            // it was acquired.
            wakelock = ((PowerManager)context.getSystemService("power")).newWakeLock(1, getClass().getSimpleName());
            wakelock.setReferenceCounted(false);
            wakelock.acquire();
            long now = System.currentTimeMillis();
            sendTime = now;
            lockTime = now;
            beginTime = now;
            HttpResponse httpresponse = httpClient.execute(httpPost);
            // Taken when execute returns with the status line, before the body is read.
            responseTime = System.currentTimeMillis();
            if(httpresponse == null)
            {
                notifyFinish(-841, null, null, null, true);
                return;
            }
            statusCode = httpresponse.getStatusLine().getStatusCode();
            if(statusCode != 200)
            {
                notifyFinish(statusCode, null, null, null, true);
                return;
            }
            if(HttpClientFactory.isTextResponse(httpresponse))
            {
                notifyFinish(-803, null, null, null, false);
                return;
            }
            httpentity = httpresponse.getEntity();
            if(httpentity == null)
            {
                notifyFinish(-840, null, null, null, true);
                return;
            }

            // content length is negative when the server does not send it
            ByteArrayBuffer bytearraybuffer = new ByteArrayBuffer((int)Math.max(httpentity.getContentLength(), 0L));
            InputStream inputstream = httpentity.getContent();
            byte[] readBuffer = new byte[2048];
            int read;
            while((read = inputstream.read(readBuffer)) != -1)
            {
                bytearraybuffer.append(readBuffer, 0, read);
            }
            responseSize = bytearraybuffer.length();
            // Overwrites the pre-send value, so getSendTime reports when the body finished reading
            // on this path.
            sendTime = System.currentTimeMillis();
            int[] decodeResult = new int[1];
            // decodeResult is an out-parameter. parsePacket writes its error code into index 0.
            ResponseCommand responsecommand = ProtocolPackage.unpackageResponse(PacketCodec.parsePacket(bytearraybuffer.toByteArray(), decodeResult));
            if(responsecommand == null)
            {
                // For example, parse error 5 becomes 1000005, -5 becomes -1000005, and 0 (no
                // code) becomes -861.
                int decodeErrCode = decodeResult[0];
                serverRet = decodeErrCode;
                // decode errors are reported shifted by 1000000 away from zero
                notifyFinish(decodeErrCode > 0 ? 1000000 + decodeErrCode : decodeErrCode < 0 ? decodeErrCode - 1000000 : -861, null, null, null, false);
                return;
            }
            ResponseHead responsehead = responsecommand.head;
            // A zero head error code passes on to the body; a null head is treated as an empty
            // reply with connectFailed true.
            if(responsehead == null || responsehead.errCode != 0)
            {
                if(responsehead != null)
                {
                    int headErrCode = responsehead.errCode;
                    errCode = headErrCode;
                    // server errors are reported shifted by 3000000 away from zero
                    notifyFinish(headErrCode > 0 ? 3000000 + headErrCode : headErrCode - 3000000, null, null, null, false);
                } else
                {
                    errCode = -840;
                    notifyFinish(-840, null, null, null, true);
                }
                return;
            }
            // A successful head with a missing or empty body ends with -872; a body that will not
            // decode into the request's response type ends with -862.
            if(responsecommand.body != null && responsecommand.body.length != 0)
            {
                JceStruct jcestruct = ProtocolPackage.unpageageJceResponse(request, responsecommand.body, null);
                if(jcestruct != null)
                {
                    notifyFinish(0, null, responsecommand.head, jcestruct, false);
                } else
                {
                    notifyFinish(-862, null, null, null, false);
                }
                return;
            }
            notifyFinish(-872, null, null, null, false);
        }
        catch(MalformedURLException malformedurlexception)
        {
            notifyFinish(-820, null, null, null, true);
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            notifyFinish(-821, null, null, null, true);
        }
        catch(ConnectTimeoutException connecttimeoutexception)
        {
            notifyFinish(-822, null, null, null, true);
        }
        catch(ConnectException connectexception)
        {
            notifyFinish(-824, null, null, null, true);
        }
        catch(SocketTimeoutException sockettimeoutexception)
        {
            notifyFinish(-823, null, null, null, true);
        }
        catch(SocketException socketexception)
        {
            notifyFinish(-825, null, null, null, true);
        }
        catch(IOException ioexception)
        {
            notifyFinish(-826, null, null, null, true);
        }
        catch(Exception exception)
        {
            notifyFinish(-827, exception, null, null, true);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
            Logger.error("zjce.NetWorkTask", throwable.toString());
            notifyFinish(-827, new RuntimeException(throwable), null, null, true);
        }
        finally
        {
            // Runs on every exit, including the early returns inside the try, so the wake lock is
            // never left held by this task.
            if(wakelock != null && wakelock.isHeld())
            {
                wakelock.release();
            }
            if(httpentity != null)
            {
                try
                {
                    // Drains and closes the entity stream after both success and failure.
                    httpentity.consumeContent();
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
            }
        }
    }

    /**
     * Nulling the callback first means any result produced after this, including the exception
     * from an aborted execute or read, is logged but not delivered.
     */
    public void cancel()
    {
        cancelled = true;
        callback = null;
        if(httpPost != null)
        {
            httpPost.abort();
            httpPost = null;
        }
    }

    public void setHeaders(HashMap<String, String> hashmap)
    {
        headers = hashmap;
    }

    public void setCallback(ResponseCallback responsecallback)
    {
        callback = responsecallback;
    }

    public void setRequest(JceStruct jcestruct)
    {
        request = jcestruct;
    }

    private void addHeaders(HttpPost httppost, HashMap<String, String> hashmap)
    {
        if(httppost != null && hashmap != null)
        {
            for(Map.Entry<String, String> entry : hashmap.entrySet())
            {
                httppost.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }

        }
    }

    /**
     * The callback is copied to a local so that a concurrent cancel nulling the field between the
     * check and the call cannot cause a null dereference. Every result passes startTime, the
     * moment run began, so the receiver can measure the whole task.
     */
    protected void notifyFinish(int errCode, Exception exception, ResponseHead responseHead, JceStruct response, boolean connectFailed)
    {
        Logger.verbose("zjce.NetWorkTask", (new StringBuilder()).append("Finish!errCode:").append(errCode).append(",exception:").append(exception).toString());
        if(exception != null)
        {
            Logger.errorWithThrowable("zjce.NetWorkTask", exception);
        }
        ResponseCallback responsecallback = callback;
        if(responsecallback != null)
        {
            responsecallback.onResponse(this, taskType, errCode, request, responseHead, response, startTime, connectFailed);
        }
    }

    public void setCmdId(int i)
    {
        cmdId = i;
    }

    public long getResponseTime()
    {
        return responseTime;
    }

    public long getSendTime()
    {
        return sendTime;
    }

    public long getRequestSize()
    {
        return requestSize;
    }

    public long getResponseSize()
    {
        return responseSize;
    }

    public String getServerIp()
    {
        return serverIp;
    }

    public long getCmdId()
    {
        return (long)lastCmdId;
    }

    public long getStatusCode()
    {
        return (long)statusCode;
    }

    public int getErrCode()
    {
        return errCode;
    }

    /**
     * Read once per report by notifyFinish; cancel sets it to null.
     */
    private ResponseCallback callback;
    private boolean cancelled;
    /**
     * -1 until setCmdId or run fills it.
     */
    private int cmdId;
    private long startTime;
    private long requestSize;
    private long responseSize;
    private long sendTime;
    private long responseTime;
    private long beginTime;
    private long lockTime;
    private Context context;
    private HttpClient httpClient;
    private HttpPost httpPost;
    /**
     * Copied from the server address; only the value 1 changes the Host header.
     */
    public int hostMode;
    private HashMap<String, String> headers;
    private String postHost;
    private String postPort;
    private JceStruct request;
    private int retryCount;
    private String serverIp;
    private int taskType;
    private int statusCode;
    private LoginResult serverConfig;
    /**
     * Holds the raw packet decode error before it is shifted by 1000000.
     */
    private int serverRet;
    /**
     * Holds the raw head error code, or -840 when the head was missing; it stays -1 on the other
     * paths.
     */
    private int errCode;
    private long lastCmdId;


}
