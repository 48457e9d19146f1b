/*
 * Keeps one long-lived TCP connection to a push server and turns the frames it receives into
 * notifications. A repeating RTC_WAKEUP alarm and network and screen listeners restart the service
 * or call checkConnection, which starts, wakes or stops a single HeartThread. That thread connects
 * without blocking, sends a register frame, then waits in select with a timeout of twice the alarm
 * interval, sending a heartbeat on each timeout and dropping the link after two unanswered ones.
 * Parsed push frames go through a duplicate filter over the last ten message ids, then to the
 * bound IPushCallback, the reporter and the notifier, and each one is acknowledged on the socket.
 */
package com.tencent.synopsis.component.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetStateRegistry;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushHeartResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushRegisterResponse;
import com.tencent.synopsis.component.push.manu.PushConnectType;
import com.tencent.synopsis.component.push.manu.PushReport;
import com.tencent.synopsis.component.push.service.aidl.IPushCallback;
import com.tencent.synopsis.component.push.service.aidl.IPushService;
import com.tencent.synopsis.component.push.service.aidl.PushData;
import com.tencent.synopsis.component.push.service.bean.BasePushMessage;
import com.tencent.synopsis.component.push.service.bean.HeartbeatRequest;
import com.tencent.synopsis.component.push.service.bean.HeartbeatResponse;
import com.tencent.synopsis.component.push.service.bean.PushedRequest;
import com.tencent.synopsis.component.push.service.bean.PushedResponse;
import com.tencent.synopsis.component.push.service.bean.RegisterJceRequest;
import com.tencent.synopsis.component.push.service.bean.RegisterJceResponse;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.switchnet.ServerSwitchManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.JceDecoder;
import com.tencent.synopsis.util.UriCodecUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PushService extends Service {

    /**
     * Ordered oldest first and capped at ten by saveSeqId; loaded from and written back to
     * PushConfig, so the duplicate filter survives a process restart.
     */
    private final List<String> receivedIds = new ArrayList<String>(); // 收到的最近10包PUSH的Id号
    private final List<String> receivedContents = new ArrayList<String>(); // 收到的最近10包PUSH的Content
    /**
     * Sent to the server inside the register request; set to "alarm" when an alarm starts the
     * service, or to "unKnow" only while no reason has been stored yet.
     */
    private String wakeReason = "";

    private IPushService.PushServiceStub binder = new PushServiceBinder(this);
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private NetStateRegistry.NetStateListener networkListener = new NetworkListener(this);
    /**
     * Set through the binder and cleared in onUnbind; when null, dispatchPush still reports and
     * notifies but has no one to call.
     */
    IPushCallback pushListener;

    // lets the helper classes of this package run checkConnection
    static void triggerCheckConnection(PushService service, boolean reconnect) {
        service.checkConnection(reconnect);
    }

    /**
     * Used both as the alarm repeat interval and, doubled, as the select timeout of the heartbeat
     * thread, so the two stay tied to one config value.
     */
    private long getHeartbeatInterval() {
        return PushConfig.getInstance().getAlarmInterval();
    }

    /**
     * Volatile because onStartCommand reads it outside the lock that start holds while setting it.
     */
    volatile boolean started;

    /**
     * Runs its body once per service instance: it clears any old alarm and thread first so a
     * restart never leaves two of either, then connects and arms the alarm. started is set last,
     * after the thread and alarm exist.
     */
    final synchronized void start() {
        if (!started) {
            cancelAlarm();
            stopHeartThread();
            checkConnection(false);
            startAlarm();
            started = true;
        }
    }

    /**
     * Does nothing for a null response. A failing callback is only logged, so reporting and the
     * notification still go ahead; the notification also depends on the allow-push setting.
     */
    private void dispatchPush(PushData pushData, PushedResponse response) {
        if (response != null) {
            if (pushListener != null) {
                // sendPush to the registered listener
                try {
                    pushListener.onPush(pushData);
                } catch (Exception e) {
                    PushLog.logError(TAG, e.toString());
                }
            }
            // report msg received
            String msgId = UriCodecUtils.decodeOrEmpty(response.getMsg().getData());
            // The report uses the decoded data of the message body, so the message must be
            // non-null here, which notifyReceiver checks first.
            ReportManager.reportStandardEvent(msgId, ReportManager.reportWhenReceivedEvent);

            if (PushConfig.getInstance().isAllowPush()) {
                PushNotifier.getInstance().startNotification(response.getMsg(), pushData.type);
            }
        }
    }

    private void notifyReceiver(PushedResponse pushedMsg) {
        if (pushedMsg != null) {
            if (pushedMsg.getMsg() != null) {
                // Duplicates stop here, before the callback and before saving, so a frame the
                // server resends is shown once but is still acknowledged by handleMessages.
                if (!isFreshPush(pushedMsg)) {
                    Logger.info(TAG, "is not fresh push :" + pushedMsg.toString());
                    return;
                }
                Logger.info(TAG, "notifyReceiver :" + pushedMsg.toString());

                // Only the sequence number and message type are copied to the parcelable PushData
                // handed across the binder; the full message goes to the notifier.
                PushData pushData = new PushData();
                pushData.seq = pushedMsg.getMsg().getSeq();
                pushData.type = pushedMsg.getMsg().getMsgType();
                // 最终处理pushMsg
                dispatchPush(pushData, pushedMsg);
                // PUSH成功，保存LastID和LastContent
                saveMessage(pushedMsg);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(TAG, "onUnbind");
        // Returning true asks Android to call onRebind on a later bind; the listener must be
        // registered again through the binder after that.
        pushListener = null;
        return true;
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate mPid = " + Process.myPid());
        // The lists are filled before any listener is registered, so the first frame after a
        // restart is already checked against the saved ids.
        receivedIds.addAll(PushConfig.getInstance().getPrivateList("id"));
        receivedContents.addAll(PushConfig.getInstance().getPrivateList("content"));

        // Both registrations are undone in onDestroy; they must stay paired or the receiver leaks
        // with the service.
        NetStateRegistry.getInstance().addListener(networkListener);
        // 注册锁屏事件
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenStatusIF);
        Logger.info(TAG, "onCreate finished");
    }

    /**
     * Posts a ReconnectTask through the weak handler after a delay of 30 * 60 milliseconds.
     */
    final void scheduleRetry() {
        handler.postDelayed(new ReconnectTask(this), 30 * 60);
    }

    /**
     * Setting the count to zero lets initSocket try again from the beginning instead of hitting
     * its limit of four attempts.
     */
    final synchronized void resetRetryCount() {
        if (heartThread != null) {
            heartThread.retryCount = 0;
        }
    }

    /**
     * Keeps the thread only when an account id exists and getPushType is e_push. Any other case,
     * including a mobile network behind a proxy (e_conn), stops it. With reconnect true and the
     * thread alive, the wake-up makes it send a heartbeat at once rather than wait for the select
     * timeout.
     */
    private void checkConnection(boolean reconnect) {
        boolean heartThd = false;
        String guid = PushConfig.getInstance().getAccountId();
        if (!TextUtils.isEmpty(guid)) {
            PushType pushType = getPushType();
            PushLog.logInfo(TAG, "PushType = " + pushType);
            if (pushType == PushType.e_push) {
                heartThd = true;
                if (!isHeartThreadAlive()) {
                    PushLog.logWarning(TAG, "start heartbeat thread");
                    startHeartThread();
                } else if (reconnect) {
                    PushLog.logWarning(TAG, "wake up heartbeat thread to send a heartbeat package");
                    wakeHeartThread();
                }
            } else {
                PushLog.logWarning(TAG, "no available network");
            }
        } else {
            Logger.error(TAG, "the guid is null");
        }
        // heartThd stays false on every branch except e_push, so this single check covers both a
        // missing account and an unusable network.
        if (!heartThd) {
            stopHeartThread();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean reconnect = false;
        Logger.info(TAG, "onStartCommand mPid = " + Process.myPid());
        if (intent != null) {
            // is this intent fired by alarm manager?
            reconnect = intent.getBooleanExtra("alarm.push.timer.action", false);
            // An alarm intent sets the wake reason each time; any other intent keeps an earlier
            // reason and only fills in "unKnow" when none is stored.
            if (reconnect)
                wakeReason = "alarm";
            else if (TextUtils.isEmpty(wakeReason))
                wakeReason = "unKnow";
        }
        // The first start goes through start so the alarm is armed. Later starts only check the
        // connection, passing on whether the alarm fired.
        if (started) {
            checkConnection(reconnect);
        } else {
            start();
        }
        // Runs on every start command, whether or not the service was already started.
        ThreadManager.getInstance().execute(new StartupTask(this));
        WakeLockUtil.refresh();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // Alarm first, then thread, so a late alarm cannot restart a connection while the service
        // is being torn down.
        cancelAlarm();
        // 停止心跳线程
        stopHeartThread();

        NetStateRegistry.getInstance().removeListener(networkListener);
        unregisterReceiver(screenReceiver);
        super.onDestroy();
        Logger.verbose(TAG, "end onDestroy");
    }

    /**
     * Ids below 1 are always treated as stale. The id is then checked against both saved lists,
     * and a frame without a message body is rejected too.
     */
    private boolean isFreshPush(PushedResponse pushedMsg) {
        boolean isFresh = true; // 新推送
        // Zero and negative ids cannot be tracked by saveSeqId, which ignores them, so they are
        // rejected here instead of being shown.
        if (pushedMsg.getMsgId() < 1) {
            isFresh = false; // 旧推送
            PushLog.logWarning(TAG, "aaa88");
        } else {
            String contentId = String.valueOf(pushedMsg.getMsgId());
            // 通过ID过滤
            if ((null != receivedIds) && (receivedIds.contains(contentId))) {
                isFresh = false;
                PushLog.logWarning(TAG, "aaa89");
            } else if ((null != receivedContents) && (receivedContents.contains(contentId))) {
                // 通过Content过滤
                isFresh = false;
                PushLog.logWarning(TAG, "aaa90");
            }
            if (isFresh) {
                if (pushedMsg.getMsg() == null) {
                    PushLog.logWarning(TAG, "aaa91");
                    isFresh = false;
                } else if ((null != receivedContents) && (receivedContents.contains(getContent(pushedMsg)))) {
                    PushLog.logWarning(TAG, "aaa92");
                    isFresh = false;
                }
            }
        }
        return isFresh;
    }

    /**
     * 保存messaheId到列表中
     */
    private void saveSeqId(int msgId) {
        // Example: with ids 1..10 saved, saving 3 moves it to the end and leaves ten. Saving 11
        // grows the list to eleven, and 1, the oldest, is then dropped.
        PushLog.logWarning(TAG, "aaa68(start saveSeqID, seq : " + msgId + ")");
        if (null != receivedIds) {
            synchronized (receivedIds) {
                if (msgId >= 1) {
                    String contentId = String.valueOf(msgId);
                    // Removing before adding moves a repeated id to the newest end instead of
                    // storing it twice.
                    receivedIds.remove(contentId);
                    receivedIds.add(contentId);
                    // 最多保存10个ID
                    if (receivedIds.size() > 10) {
                        receivedIds.remove(0);
                    }
                    // Written on every save so the list survives a restart.
                    PushConfig.getInstance().setPrivateList("id", receivedIds);
                }
            }
        }
    }

    /**
     * 从PushedResponse中取出Content（当前始终为空串）
     */
    private static String getContent(PushedResponse pushedMsg) {
        String content = null;
        pushedMsg.getMsg();
        if (null == content) {
            content = "";
        }
        return content;
    }

    /**
     * 保存msgId和content
     */
    private void saveMessage(PushedResponse pushedMsg) {
        // 保存ID
        saveSeqId(pushedMsg.getMsgId());
        // 保存Content
        if (pushedMsg.getMsg() != null) {
            saveMessageContent(getContent(pushedMsg));
        }
    }

    /**
     * 保存content到列表中
     */
    private void saveMessageContent(String content) {
        // Same rules as saveSeqId: empty content is never stored, a repeat moves to the end, and
        // at most ten are kept.
        PushLog.logWarning(TAG, "aaa68(start saveMessageContent, content : " + content + ")");
        if (null != receivedContents) {
            synchronized (receivedContents) {
                if (false == TextUtils.isEmpty(content)) {
                    receivedContents.remove(content);
                    receivedContents.add(content);
                    // 最多保存10条
                    if (receivedContents.size() > 10) {
                        receivedContents.remove(0);
                    }
                    // 强制保存一下以免重启丢失
                    PushConfig.getInstance().setPrivateList("content", receivedContents);
                }
            }
        }
    }

    // ///////////////////////网络连接//////////////////////////
    /**
     * 设置定时器,每隔一段时间唤醒心跳
     */
    public synchronized void startAlarm() {
        // The manager is looked up again after cancelAlarm set it to null.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }

        // The intent is built once and kept. FLAG_CANCEL_CURRENT swaps any pending intent with
        // request code 1 for this one.
        if (alarmIntent == null) {
            Intent intent = new Intent(getApplicationContext(), PushAlarmReceiver.class);
            intent.setAction("alarm.push.timer.action");
            // onStartCommand treats an intent with a true boolean extra under this same action
            // string as an alarm wake-up.
            alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Logger.info(TAG, String.format("startAlarm() alarmManager=%s pendingIntent=%s", alarmManager, alarmIntent));
        if (alarmManager != null && alarmIntent != null) {
            // Cancelling before setRepeating means repeated calls reset the schedule instead of
            // stacking alarms.
            alarmManager.cancel(alarmIntent);
            try {
                // The first alarm fires one second from now and then repeats every heartbeat
                // interval. RTC_WAKEUP wakes the device from sleep. Failures are logged and leave
                // no alarm set.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        1000L + System.currentTimeMillis(), getHeartbeatInterval(), alarmIntent);
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, e);
            }
        }
    }

    /**
     * 删除定时器
     */
    private synchronized void cancelAlarm() {
        // alarmIntent is kept, so a later startAlarm reuses it.
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
            // A null manager is how startAlarm knows to fetch it again.
            alarmManager = null;
        }
    }

    /**
     * 心跳线程是否存活
     * 
     * @return true:alive;false:die
     */
    private synchronized boolean isHeartThreadAlive() {
        // A thread that has ended after giving up, for example at the retry limit, counts as dead,
        // and checkConnection will then start a new one.
        boolean isAlive = false;
        if (heartThread != null && heartThread.isAlive()) {
            isAlive = true;
        }
        return isAlive;
    }

    /**
     * The wake lock taken here is released by the thread just before its first select. The old
     * thread is stopped first so only one thread ever holds the socket.
     */
    private synchronized void startHeartThread() {
        WakeLockUtil.acquire(getApplicationContext());
        stopHeartThread();
        heartThread = new HeartThread(this);
        heartThread.start();
    }

    /**
     * stopThread closes the selector, so a thread blocked in select leaves it by an exception and
     * then quits because running is false.
     */
    private synchronized void stopHeartThread() {
        // 停止心跳线程
        if (heartThread != null) {
            heartThread.stopThread();
            heartThread = null;
        }
    }

    private synchronized void wakeHeartThread() {
        WakeLockUtil.acquire(getApplicationContext());
        // A dead thread is not restarted here; checkConnection starts a new one.
        if (!isHeartThreadAlive()) {
            return;
        }
        // select then returns with no keys, and the thread takes its timeout path: it sends a
        // heartbeat if the channel is connected and fewer than two heartbeats are unanswered.
        heartThread.wakeup();
    }

    private PushType getPushType() {
        if (NetworkStatus.checkNetworkAvailable(this)) {
            // A mobile network with a proxy set yields e_conn, which checkConnection treats as
            // unusable. Wi-Fi yields e_push even when a proxy is set.
            if (!NetworkStatus.isWifi(this) && NetworkStatus.isProxyEnabled()) {
                return PushType.e_conn;
            }
            return PushType.e_push;
        }
        return PushType.e_inavailable;
    }

    private static void logBytes(String tag, byte[] rst) {
        if ((rst == null) || (rst.length < 1)) {
            PushLog.logError(TAG, tag + " : invalid array!");
        } else {
            int length = rst.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                // Formatter prints a negative byte as its unsigned value, so each byte shows as
                // two hex digits, padded with a space below 0x10.
                sb.append(String.format("%2x ", rst[i]));
            }
            PushLog.logError(TAG, tag + " : " + sb.toString());
        }
    }

    /**
     * Owns the selector, channel and receive buffer. Only this thread reads or writes the socket.
     * Other threads reach it through stopThread and wakeup.
     */
    private class HeartThread extends Thread {
        private Selector selector;
        private SocketChannel channel;
        /**
         * 10 KiB holds the bytes of one read plus any partial frame kept from the read before. run
         * resets the connection once a leftover passes 5 KiB.
         */
        private ByteBuffer buffer = ByteBuffer.allocate(1024 * 10);

        // Flag to check if thread is running or not
        private volatile boolean running = true;

        /**
         * Raised by each initSocket attempt that opens a socket and cleared by any successful
         * read. On the fourth attempt the thread stops itself.
         */
        public int retryCount = 0; // connection retry count

        /**
         * Counts heartbeats sent without any read in between. The third timeout in a row throws
         * instead of sending again.
         */
        private int missedHeartbeats = 0;
        /**
         * Counts reads that left an incomplete frame behind. It becomes 1 when messages were
         * parsed with bytes left over, and grows by one each read that parsed nothing. Above 5 the
         * link is reset.
         */
        private int partialCount = 0;
        /**
         * Set only by a register response with status 0 and never cleared. At thread exit it
         * decides whether WakeLockUtil.wakeUp is called.
         */
        private boolean registered = false;
        private Context context;
        /**
         * Kept so getServerIp can name the server in the error log after a failure.
         */
        private InetSocketAddress serverAddress = null;

        /**
         * context is the service; run uses it to reacquire the wake lock after each select.
         */
        public HeartThread(Context context) {
            super("PushHeartThread");
            this.context = context;
        }

        /**
         * Stop the HeartBeat thread
         */
        public synchronized void stopThread() {
            Logger.info(TAG, "stopThread()");
            // Cleared before closing, so run sees the flag is false when the closed selector makes
            // select throw, and leaves the loop instead of reconnecting.
            running = false;

            try {
                closeSocket();
            } catch (Throwable ex) {
                Logger.errorWithThrowable(TAG, ex);
            }
        }

        /**
         * get server ip address from socket if socket is not null
         */
        private String getServerIp() {
            String ip = "Unknown";
            if (serverAddress != null) {
                try {
                    // An unresolved address has no InetAddress; the exception is swallowed and
                    // "Unknown" is returned.
                    ip = (serverAddress.getAddress().getHostAddress());
                } catch (Exception e) {
                }
            }
            return ip;
        }

        /**
         * Init the socket to PushServer
         */
        private void initSocket() throws Exception {
            // A no-op while a channel exists, so the extra call at the top of each loop pass does
            // not reconnect a live link.
            if (channel == null) {
                PushLog.logInfo(TAG, "init socket start");
                // Counted before any check, so an attempt that goes no further still uses up one
                // of the four tries.
                retryCount++;
                PushType connectedType = getPushType();
                // stopThread clears running before the throw, so run ends instead of retrying
                // without a network.
                if (connectedType == PushType.e_inavailable) {
                    PushLog.logInfo(TAG, "no network is available!, getConnectedType = " + connectedType);
                    stopThread();
                    throw new SocketException("no network is available!");
                }
                // 重试了4次还不行就退出
                if (retryCount >= 4) {
                    // Attempts one to three connect; the fourth count stops the thread, and a
                    // later checkConnection must start a new one.
                    PushLog.logError(TAG, "will exit, nRetryCount=" + retryCount);
                    if (getPushType() == PushType.e_push) {
                    }
                    stopThread();
                    throw new SocketException("reach retry max limitation");
                }
                // 重试了2次还不行就睡眠一下
                if (retryCount >= 2) {
                    // Backs off before the later attempts: 1200 ms on the second and 1800 ms on
                    // the third.
                    Thread.sleep(600 * retryCount);
                }
                PushLog.logInfo(TAG, "create a new socket, nRetryCount=" + retryCount);
                // Set for the whole process before the address is resolved, so the server name
                // resolves to IPv4.
                System.setProperty("java.net.preferIPv4Stack", "true");
                System.setProperty("java.net.preferIPv6Addresses", "false");

                // Any partial frame from the old connection is dropped, because the new stream
                // starts at a frame boundary.
                buffer.clear();
                partialCount = 0;
                serverAddress = null;

                String realHost = PushConfig.getInstance().getPushHost();
                int realPort = PushConfig.getInstance().getPushPort();

                PushLog.logInfo(TAG,
                        " ServerSwitchManager.getInstance().isDebugServer()="
                                + ServerSwitchManager.getInstance().isFixedIpServer());

                // The fixed-IP server values replace the configured host and port only when that
                // server mode is on.
                if (ServerSwitchManager.getInstance().isFixedIpServer()) {// 只有是固定IP服务器时才用，其他情况不需要
                    realHost = PushServerConfig.getPushHost(realHost);
                    realPort = PushServerConfig.getPushPort(realPort);
                }

                PushLog.logInfo(TAG, " Pid = " + Process.myPid());
                PushLog.logError(TAG, "aaa111(conn realHost : " + realHost + ", realPort : " + realPort + ")");
                // Resolving the name happens here, on the heart thread.
                serverAddress = new InetSocketAddress(realHost, realPort);
                selector = Selector.open();
                channel = SocketChannel.open();
                // Non-blocking mode makes connect return at once; the handshake finishes in run
                // when select reports the key as connectable.
                channel.configureBlocking(false);
                channel.socket().setTcpNoDelay(true);
                channel.connect(serverAddress);
                // A fresh selector is opened for each connection, so keys from a closed channel
                // never show up.
                channel.register(selector, SelectionKey.OP_CONNECT);
                PushLog.logInfo(TAG, "init_socket_end");
            }
        }

        /**
         * 关闭网络连接
         */
        private void closeSocket() throws Exception {
            // The selector is closed first, so a thread blocked in select returns and sees the
            // closed selector before the channel goes.
            if (null != selector) {
                try {
                    selector.close();
                } catch (Exception e) {
                    PushLog.logError(TAG, "close selector error : " + e);
                }
                selector = null;
            }
            if (null != channel) {
                try {
                    channel.close();
                } catch (Throwable e) {
                    PushLog.logError(TAG, "close socketChannel error : " + e);
                }
                channel = null;
            }
            // Clearing the buffer drops any leftover partial frame along with the connection.
            if (null != buffer) {
                buffer.clear();
            }
            PushLog.logWarning(TAG, "close socket");
        }

        /**
         * Parse the data response from PushServer NOTE: There might be several
         * packages avaialble at one time.
         */
        public List<BasePushMessage> parsePushResponse(byte[] kReturnBytes, int kReturnBytesLen) {
            // Each frame is 0x02, a short total length, a short version, a short type, an 8-byte
            // seed, the body and a 0x03 tail. Header plus tail come to 16 bytes, so the body is
            // nLen - 16. Running out of bytes inside a frame throws EOFException, which is caught,
            // so only the frames completed so far are returned.
            byte command;
            List<BasePushMessage> list = new ArrayList<BasePushMessage>();
            BasePushMessage temp = null;
            DataInputStream dis = null;
            try {
                // Reads only up to the given length; bytes past it in the backing array are stale
                // from earlier reads.
                dis = new DataInputStream(new ByteArrayInputStream(kReturnBytes, 0, kReturnBytesLen));
                int len = 0;
                // A first byte other than 0x02 ends parsing, and the bytes stay unparsed in the
                // buffer.
                while ((command = dis.readByte()) == 0x02) {
                    // readShort is signed; handleMessages adds up these lengths to know how many
                    // bytes were used.
                    int nLen = dis.readShort();
                    int nVer = dis.readShort();
                    int nType = dis.readShort();
                    dis.readLong();// seed
                    PushLog.logInfo(TAG, "parsePushResponse command: " + nType);

                    boolean isValid = true;

                    // Only the register and heartbeat types size their body from nLen. Push frames
                    // size it from their own msgLength field.
                    switch (nType) {
                    case 0x0701: {
                        RegisterJceResponse stRegisterResponse = new RegisterJceResponse();
                        temp = stRegisterResponse;
                        stRegisterResponse.setLength(nLen);
                        // Example: a heartbeat frame with nLen 30 carries a 14-byte Jce body, read
                        // before the tail byte.
                        int size = nLen - 16;
                        if (size > 0) {
                            byte[] temRead = new byte[size];
                            int nRead = dis.read(temRead);
                            if (nRead != -1) {
                                PushRegisterResponse jbb = JceDecoder.decode(temRead, PushRegisterResponse.class);
                                if (jbb != null) {
                                    stRegisterResponse.setRegisterResponse(jbb);
                                }
                            }
                        }
                        // Reading the tail puts it in command, so the 0x03 check below covers the
                        // end of the frame.
                        command = dis.readByte();

                        break;
                    }

                    case 0x0702: {
                        HeartbeatResponse stHeartbeatResponse = new HeartbeatResponse();
                        temp = stHeartbeatResponse;
                        stHeartbeatResponse.setStart(command);
                        stHeartbeatResponse.setLength(nLen);
                        stHeartbeatResponse.setVersion(nVer);
                        stHeartbeatResponse.setCommand(nType);
                        int size = nLen - 16;
                        if (size > 0) {
                            byte[] temRead = new byte[size];
                            int nRead = dis.read(temRead);
                            if (nRead != -1) {
                                PushHeartResponse jbb = JceDecoder.decode(temRead, PushHeartResponse.class);
                                if (jbb != null) {
                                    stHeartbeatResponse.setHeartResponse(jbb);
                                }
                            }
                        }
                        command = dis.readByte();
                        break;
                    }

                    // Body layout: priority byte, int message id, short message length, then that
                    // many UTF-8 JSON bytes, which PushUtils.parseMsg turns into the message
                    // object.
                    case 0x0203: {
                        PushedResponse stPushedResponse = new PushedResponse();
                        temp = stPushedResponse;
                        stPushedResponse.setStart(command);
                        stPushedResponse.setLength(nLen);
                        stPushedResponse.setVersion(nVer);
                        stPushedResponse.setCommand(nType);
                        // 优先级
                        stPushedResponse.setPriority(dis.readByte());
                        // 消息标识
                        stPushedResponse.setMsgId(dis.readInt());
                        PushLog.logInfo(TAG, "aaa79 : " + String.valueOf(stPushedResponse.getMsgId()));
                        short msgLength = dis.readShort();
                        stPushedResponse.setMsgLength(msgLength);
                        // A zero length leaves the message null, and isFreshPush later rejects the
                        // frame.
                        if (msgLength != 0) {
                            int size = msgLength;
                            byte[] temRead = new byte[size];
                            dis.read(temRead);
                            logBytes("aaa76 : ", temRead);
                            String jsonStr = new String(temRead, "UTF-8");
                            PushLog.logInfo(TAG, "aaa57 : " + Arrays.toString(temRead));
                            PushLog.logInfo(TAG, "aaa56 : " + jsonStr);
                            logBytes("aaa77 : ", jsonStr.getBytes());
                            logBytes("aaa78 : ", jsonStr.getBytes("UTF-8"));
                            stPushedResponse.setMsg(PushUtils.parseMsg(jsonStr));
                        }
                        command = dis.readByte(); // TAIL

                        break;
                    }
                    // An unknown type reads no tail, so command still holds the 0x02 start byte
                    // and the check below stops parsing.
                    default:
                        isValid = false;
                    }

                    // A missing 0x03 tail means the frame boundary is lost. The frame is dropped
                    // and no later frame is read from this chunk.
                    if (command != 0x03) {
                        break;
                    }

                    // len adds the declared lengths. Example: 40 bytes holding frames of 25 and 15
                    // bytes reach 40 after the second frame and stop.
                    len += nLen;
                    if (isValid) {
                        temp.setEnd(command);
                        list.add(temp);
                    }

                    if (len >= kReturnBytesLen) {
                        break;
                    }
                }
            } catch (IOException e) {
            } finally {
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (Exception e) {
                    }
                }
            }
            // May be empty; handleMessages then keeps all the bytes as an incomplete frame.
            return list;
        }

        /**
         * data is the buffer's own backing array, so the leftover is copied out to temp before the
         * buffer is cleared and refilled. Pushes are acted on here, but their acknowledgements are
         * returned for run to write.
         */
        private List<BasePushMessage> handleMessages(byte[] data, int byteReadCount) throws Exception {
            List<BasePushMessage> parsedMsgs = parsePushResponse(data, byteReadCount);
            List<BasePushMessage> responses = new ArrayList<BasePushMessage>();
            PushLog.logWarning(TAG, "aaa54(解出的响应消息数量 : " + parsedMsgs.size() + ")");
            // Sums the lengths of the parsed frames. Example: 40 bytes read with one complete
            // 25-byte frame gives 25, and the other 15 bytes are moved to the front of the buffer
            // for the next read.
            int handledBytes = 0;

            for (int index = 0; index < parsedMsgs.size(); index++) {
                BasePushMessage baseMsg = parsedMsgs.get(index);
                if (baseMsg != null) {
                    handledBytes += baseMsg.getLength();
                    if (baseMsg instanceof RegisterJceResponse) {
                        PushLog.logWarning(TAG, "RegisterJceResponse");
                        RegisterJceResponse stRegisterResponse = (RegisterJceResponse) baseMsg;
                        // A non-zero status throws, and run closes the socket and reconnects.
                        if (stRegisterResponse.getStatus() != 0) {
                            PushReport.reportRegisterError(PushConnectType.TYPE_OMG, 1);
                            PushLog.logError(TAG, "aaa36(注册失败)");
                            throw new SocketException("Register failed!");
                        }
                        PushLog.logInfo(TAG, "aaa37(注册成功)");
                        registered = true;
                        // 注册成功，上报注册成功数据
                        PushReport.reportRegisterSuccess(PushConnectType.TYPE_OMG, 1);
                    } else if (baseMsg instanceof PushedResponse) {
                        PushLog.logWarning(TAG, "aaa38(stPushedResponse)");
                        // PUSH唤醒
                        WakeLockUtil.wakeUp(getApplicationContext());
                        PushedResponse stPushedResponse = (PushedResponse) baseMsg;
                        // PUSH结果通知
                        notifyReceiver(stPushedResponse);
                        // Add push response to ArrayList
                        PushLog.logWarning(TAG, "aaa55(准备一个回包，消息号 : " + stPushedResponse.getMsgId() + ")");
                        // An acknowledgement is queued even for a duplicate rejected by
                        // notifyReceiver, so the server sees every frame as delivered.
                        responses.add(new PushedRequest(stPushedResponse.getMsgId()));
                    } else if (baseMsg instanceof HeartbeatResponse) {
                        HeartbeatResponse heartbeat = (HeartbeatResponse) baseMsg;
                        PushLog.logInfo(TAG, "aaa39(心跳响应,stHeartbeatResponse: msg= " + heartbeat.toString() + ")");
                    } else {
                        // The parser only returns the three known types, so this branch guards
                        // against new subclasses.
                        PushLog.logError(TAG, "aaa40(未知消息类型)");
                        throw new SocketException("unknown package!");
                    }
                }
            }
            // After this the buffer position equals the leftover count, so the next channel.read
            // appends after the partial frame.
            if (handledBytes < byteReadCount) {
                byte[] temp = new byte[byteReadCount - handledBytes];
                System.arraycopy(data, handledBytes, temp, 0, temp.length);
                buffer.clear();
                buffer.put(temp);
            } else {
                buffer.clear();
            }

            // Example: 20 bytes that never form a complete frame parse to nothing and keep
            // partialCount growing each read. The sixth such read makes run reset the link.
            if (parsedMsgs.size() > 0) {
                if (buffer.position() == 0) {
                    partialCount = 0;
                } else {
                    partialCount = 1;
                }
            } else {
                if (buffer.position() != 0) {
                    partialCount++;
                }
            }
            if (partialCount != 0) {
                PushLog.logError(TAG, "nRecvPartialPackageCount = " + partialCount);
            }
            return responses;
        }

        /**
         * Wake up selector
         */
        public void wakeup() {
            // May be called from another thread; a null selector means no connection is open and
            // there is nothing to wake.
            if (selector != null) {
                PushLog.logWarning(TAG, "wakeup!");
                try {
                    selector.wakeup();
                } catch (Throwable e) {
                    PushLog.logError(TAG, "aaa106, wakeup error : " + e);
                }
            }
        }

        /**
         * Called by java runtime when heart thread starts
         */
        @Override
        public void run() {

            // Set to a code for the failure that ends each pass and only logged; a throw without
            // its own code is labelled 910007.
            int errorCode = 0;
            // Loop until running
            while (running) {
                try {
                    PushLog.logWarning(TAG, "进入while循环");
                    // Opens a connection only when none exists; otherwise it does nothing and the
                    // same channel is selected again.
                    initSocket();
                    // The wake lock is let go only while blocked in select, so the device can
                    // sleep between heartbeats.
                    WakeLockUtil.release();
                    if (running) {
                        PushLog.logWarning(TAG, "aaa33(即将select)");
                        // Waiting twice the alarm interval means an alarm's wake-up normally ends
                        // the wait before the timeout.
                        int nNum = selector.select(2L * getHeartbeatInterval());
                        WakeLockUtil.acquire(context);
                        PushLog.logWarning(TAG, "aaa1(select通过) nNum:" + nNum);
                        // Zero ready keys covers both a timeout and a wake-up from
                        // wakeHeartThread; both lead to the heartbeat path.
                        if (nNum == 0) {
                            // Covers a connect that never completed within the timeout; the link
                            // is rebuilt by the catch block.
                            if (null == channel || !channel.isConnected()) {
                                PushLog.logError(TAG, "aaa6(server is not connectable, reconnect)");
                                errorCode = 910002;
                                throw new SocketException( "910002.server is not connectable, reconnect");
                            }

                            PushLog.logWarning(TAG, "aaa2");
                            // Checked before sending, so two unanswered heartbeats are allowed and
                            // the third timeout resets the link.
                            if (missedHeartbeats >= 2) {
                                PushLog.logInfo(TAG, "aaa3(发心跳后接收超时,lost too many heartbeat package)");
                                errorCode = 910001;
                                throw new SocketException( "910001.lost too many heartbeat package!");
                            }

                            PushLog.logWarning(TAG, "aaa4(第一次接收超时，准备发心跳)");
                            // The request tells the server whether the app is in the foreground.
                            HeartbeatRequest sendpbb = new HeartbeatRequest(
                                    AppUtils.isAppInForeground(PushService.this));
                            // Send Heartbeat package to PushServer
                            channel.write(ByteBuffer.wrap(sendpbb.toBytes()));
                            // Replaces an existing interest set with this
                            // interest set.
                            channel.register(selector, SelectionKey.OP_READ);

                            // Any successful read sets this back to zero in the read branch.
                            missedHeartbeats = missedHeartbeats + 1;

                            PushLog.logWarning(TAG, "#####,sent a heartbeat " + sendpbb.toString());
                        } else {
                            PushLog.logWarning(TAG, "aaa5(任务响应成功)");
                            // Each key is removed as it is handled, otherwise the selector would
                            // report it again on the next select.
                            Set<SelectionKey> readyKeysSet = selector.selectedKeys();
                            Iterator<SelectionKey> readyKeys = readyKeysSet.iterator();
                            // {{连接成功的处理}}
                            while (readyKeys.hasNext()) {
                                PushLog.logWarning(TAG, "aaa7(循环处理任务)");
                                SelectionKey key = readyKeys.next();
                                // Removes the currently executing element
                                readyKeys.remove();
                                if (key.isConnectable()) {
                                    PushLog.logInfo(TAG, "aaa8(连接成功的任务)");
                                    SocketChannel ch = (SocketChannel) key.channel();
                                    boolean connectionEstablished = false;
                                    // finishConnect completes the non-blocking connect begun in
                                    // initSocket; a refused connection throws here or leaves the
                                    // flag false, and both reconnect.
                                    if (ch.isConnectionPending() && ch.finishConnect()) {
                                        connectionEstablished = true;
                                    }
                                    if (!connectionEstablished) {
                                        // {{连接失败的处理}}
                                        PushLog.logError(TAG, "aaa10(连接失败)");
                                        errorCode = 910003;
                                        throw new SocketException( "910003.need to create a new socket!");
                                    }
                                    PushLog.logInfo(TAG,
                                                    "aaa9(确认连接成功,即将发注册消息,finishConnect, will send a regist package)");
                                    PushLog.logInfo(TAG,
                                                    "aaa80(使用新的注册协议)："
                                                            + PushUtils.formatVersion(AppUtils
                                                                    .getVersionName(getApplicationContext())));

                                    // send register package
                                    RegisterJceRequest stRegisterMsg = new RegisterJceRequest(
                                            String.valueOf(PushUtils.getNetworkFlag(PushService.this)),
                                            String.valueOf(10082),
                                            PushUtils.formatVersion(
                                                    AppUtils.getVersionName(getApplicationContext())),
                                            wakeReason);

                                    // The register request carries the network flag, a fixed
                                    // constant, the app version and wakeReason.
                                    byte[] buf = stRegisterMsg.toBytes();

                                    // Switching the interest to OP_READ after the write means the
                                    // next select waits for the server's register reply.
                                    if (null != buf) {
                                        ch.write(ByteBuffer.wrap(buf));
                                        ch.register(selector, SelectionKey.OP_READ);
                                    } else {
                                        String accountId = PushConfig.getInstance().getAccountId();
                                        if (!PushUtils.isAlphanumeric(accountId)) {
                                        }
                                    }
                                    PushLog.logInfo(TAG, "sent regist package");
                                } else if (key.isReadable()) {
                                    PushLog.logWarning(TAG, "aaa11(读取成功的任务)");
                                    SelectableChannel c = key.channel();
                                    // Only this thread's own channel is registered, so a key from
                                    // any other channel is treated as a protocol error.
                                    if (c != channel) {
                                        PushLog.logError(TAG,
                                                        "aaa17(channel不对unknown package type： "
                                                                + c.getClass().getName() + "," + c.toString() + ")");
                                        errorCode = 910006;
                                        throw new SocketException(
                                                "910006. unknown package type： " + c.getClass().getName());
                                    } else {
                                        PushLog.logWarning(TAG, "aaa12(确认读取成功)");
                                        // Reads after any remainder kept by handleMessages. The
                                        // flip sets limit to the remainder and this read, the
                                        // bytes handleMessages parses from the backing array.
                                        int byteReadCount = channel.read(buffer);
                                        buffer.flip();

                                        // -1 means the server closed the stream. Reading zero
                                        // bytes also counts as a failure here.
                                        if (byteReadCount <= 0) {
                                            PushLog.logError(TAG, "aaa13(读取长度小于1)");
                                            errorCode = 910004;
                                            throw new SocketException( "910004. closed by server! " + byteReadCount);
                                        } else {
                                            PushLog.logWarning(TAG, "aaa14(读取长度正常)byteBuffer.size = "
                                                    + buffer.limit());
                                            // Any bytes from the server prove the link works, so
                                            // the retry and heartbeat counters both start over.
                                            retryCount = 0;
                                            missedHeartbeats = 0;
                                            // Passes the limit set by flip, which covers the
                                            // carried-over partial frame plus this read.
                                            List<BasePushMessage> responses = handleMessages(buffer.array(), buffer.limit());

                                            // position is the leftover length after
                                            // handleMessages. Over 5 KiB, or more than five reads
                                            // in a row without a full frame, the stream is treated
                                            // as out of step and the link is reset.
                                            if (partialCount > 5 || buffer.position() > 5 * 1024) {
                                                PushLog.logError(TAG, "aaa15(取数据异常)");
                                                errorCode = 910005;
                                                throw new SocketException(
                                                        "910005.unknown package, too long, reset connection");
                                            }
                                            // Send every response to the
                                            // PushServer one by one
                                            for (BasePushMessage basePushResponse : responses) {
                                                PushLog.logInfo(TAG, "aaa16(逐一写消息), msg : " + basePushResponse);
                                                // toBytes is called twice per response: once to
                                                // check it, once to write.
                                                if (basePushResponse != null && basePushResponse.toBytes() != null) {
                                                    channel.write(ByteBuffer.wrap(basePushResponse.toBytes()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.info(TAG, "running == false, break while loop");
                        stopThread();
                        break;
                    }
                } catch (Throwable ex) {
                    // Codes set by earlier passes are not reset, so the logged code may come from
                    // an older failure.
                    if (errorCode == 0) {
                        errorCode = 910007;
                    }
                    PushLog.logError(TAG, "aaa18, exception : " + ex);
                    // running is still true for I/O and protocol failures, which reconnect at
                    // once. stopThread clears it, and then the thread exits.
                    if (running) {
                        // Exception occurred: close the channel and reconnect
                        try {
                            // try to get PushServer ip
                            String serverIpAddress = getServerIp();
                            // record Exception type
                            String text = "HeartThread while loop() catch a exception, server ip(" + serverIpAddress
                                    + "), " + ex.toString();
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            ex.printStackTrace(pw);
                            PushLog.logError(TAG, text + "\n====Stack:=====\n" + sw.toString());
                            closeSocket();
                            // Reconnecting here counts toward the retry limit; if it throws, the
                            // next loop pass calls initSocket again.
                            initSocket();
                        } catch (Exception e) {
                            PushLog.logError(TAG, "aaa71. close socket error : " + e);
                        }
                    } else {
                        // Set by stopThread, either from outside or by initSocket on no network
                        // or too many retries.
                        PushLog.logError(TAG, "aaa18 running == false, quit thread");
                        break;
                    }
                }
            }
            try {
                PushLog.logWarning(TAG, "aaa19");
                // Leaves the socket closed on every path out of the loop.
                closeSocket();
                // closeSocket also runs when stopThread already closed everything. With selector
                // and channel null, it only clears the buffer.
                if ((!registered) && (getPushType() != PushType.e_inavailable)) {
                    // 快速失败逻辑
                    PushLog.logWarning(TAG, "aaa20");
                    // Runs when the thread ends without ever registering while a network is
                    // present.
                    WakeLockUtil.wakeUp(getApplicationContext());
                }
                PushLog.logWarning(TAG, "aaa21");
                // Pairs with the acquire after each select and the one in startHeartThread, so an
                // exiting thread does not keep the device awake.
                WakeLockUtil.release();
                PushLog.logWarning(TAG, "thread exit : " + Thread.currentThread().getId());
            } catch (Exception e1) {
                PushLog.logError(TAG, "3. Exception : " + e1);
            }
            PushLog.logWarning(TAG, "aaa22 Thread end!");
        }
    }

    /**
     * Only e_push leads to a connection; e_conn and e_inavailable both stop the heartbeat thread.
     */
    public enum PushType {
        e_push,
        e_conn,
        e_inavailable,
    }

    private static final String TAG = "zpush.PushService";

    /**
     * Accessed only inside synchronized methods of the service, which keeps the start, stop and
     * wake calls in order.
     */
    private HeartThread heartThread; // thread to send heartbeat package

    /**
     * Set to null by cancelAlarm, which makes startAlarm fetch it again.
     */
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent = null;
    /**
     * Runs the ReconnectTask posted by scheduleRetry.
     */
    com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();

    long lastAlarmTime; // last receiving alarm time
}
