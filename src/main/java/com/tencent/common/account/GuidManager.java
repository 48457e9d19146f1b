/*
 * Keeps a device identifier string in memory, backed by one copy in app-private storage and one
 * under external storage. The first getGuid call that finds the value empty runs init, which reads
 * the private copy and falls back to the external one. If both are empty, init sends an
 * asynchronous request through the account protocol manager. The reply reaches onResponse, which
 * clears the pending request id, stores a non-empty identifier in memory and in both files, and
 * resets the retry counter. getGuid, refreshGuidFromNetwork, onResponse and setTag synchronize on
 * the singleton instance.
 */
package com.tencent.common.account;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.net.AccoutProtocolManager;
import com.tencent.common.net.RequestCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetGuidResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GuidManager implements RequestCallback {

    public interface GuidListener {
        void onResult(boolean success, String message);
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction is visible.
     */
    private static volatile GuidManager instance = null;
    /**
     * File paths are built by appending "/guid" to this prefix; java.io.File collapses the
     * resulting double slash.
     */
    private static final String internalDir = Environment.getDataDirectory() + "/data/com.tencent.synopsis/files/";
    private static final String externalDir = Environment.getExternalStorageDirectory() + "/synopsis";
    private GuidListener listener;
    private String guid = "";
    /**
     * -1 means no request is pending; it is the only state in which refreshGuidFromNetwork sends.
     */
    private int requestId = -1;
    private String tag = "";
    /**
     * Reset to 0 only when a reply carries server errCode 0, so failed or empty replies keep
     * counting toward the cap.
     */
    private volatile int retryCount = 0;

    private GuidManager() {
    }

    public static GuidManager getInstance() {
        if (instance == null) {
            synchronized (GuidManager.class) {
                if (instance == null) {
                    instance = new GuidManager();
                }
            }
        }

        return instance;
    }

    public void setListener(GuidListener listener) {
        this.listener = listener;
    }

    /**
     * Holding the monitor stops two first callers from both running init; the listener gets true
     * once init returns, before any network reply.
     */
    public String getGuid() {
        synchronized (this) {
            if (TextUtils.isEmpty(this.guid)) {
                this.init();
                if (this.listener != null) {
                    this.listener.onResult(true, "");
                }
            }

            // Returns "" while a network request is still pending.
            return this.guid;
        }
    }

    /**
     * Overwrites the in-memory value with whatever loadGuid finds, even if it is empty.
     */
    public void init() {
        this.guid = loadGuid();
        Log.i("zlogin.GUIDManager", "init GUID=" + this.guid);
        if (TextUtils.isEmpty(this.guid)) {
            this.refreshGuidFromNetwork();
        }

    }

    // Only one request is in flight at a time, and at most 100 attempts are made.
    private void refreshGuidFromNetwork() {
        synchronized (this) {
            // With retryCount starting at 0, a send happens for counts 0 through 100 while no
            // request is pending.
            if (this.requestId == -1 && this.retryCount <= 100) {
                GetGuidRequest req = new GetGuidRequest();
                req.iMarketid = 1;
                req.iPlatform = 2;
                // Milliseconds divided by 1000 gives whole Unix seconds.
                req.nUnixtime = System.currentTimeMillis() / 1000L;
                this.requestId = AccoutProtocolManager.nextSerial();
                AccoutProtocolManager.getInstance().send(this.requestId, req, this);
                ++this.retryCount;
                Log.i("zlogin.GUIDManager", "refreshGUIDFromNetWork:id:" + this.requestId);
            }

        }
    }

    @Override
    public void onResponse(int id, int errCode, JceStruct req, JceStruct rsp) {
        Log.i("zlogin.GUIDManager", "onProtocolRequestFinish,errCode:" + errCode + ",id:" + id);
        synchronized (this) {
            // A reply to an older request leaves the current id pending, yet its body is still
            // applied below.
            if (id == this.requestId) {
                this.requestId = -1;
            }
            // On a transport error or null body, requestId is already back to -1, so the next
            // getGuid on an empty value sends again.
            if (errCode == 0 && rsp != null) {
                GetGuidResponse getGuidRsp = (GetGuidResponse) rsp;
                Log.i("zlogin.GUIDManager", "onProtocolRequestFinish,server_guid:" + getGuidRsp.strGuid + ",errCode:" + getGuidRsp.errCode);
                int result = getGuidRsp.errCode;
                if (getGuidRsp.errCode == 0) {
                    // A successful reply with an empty identifier keeps the old value but still
                    // resets the counter.
                    if (!TextUtils.isEmpty(getGuidRsp.strGuid)) {
                        this.guid = getGuidRsp.strGuid;
                        saveGuid(this.guid);
                    }

                    this.retryCount = 0;
                }

            }
        }
    }

    private static void writeFile(String path, String info) {
        FileWriter out = null;

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The false flag truncates, so each save replaces the file's whole content.
            out = new FileWriter(file, false);
            out.write(info);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

    }

    private static String readFile(File file) {
        String result = "";
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            if (file.length() <= Integer.MAX_VALUE) {
                char[] buffer = new char[(int) file.length()];
                reader.read(buffer, 0, (int) file.length());
                result = new String(buffer);
            }
        } catch (FileNotFoundException notFound) {
            notFound.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * The private copy wins; only when it is empty is the external copy read, and a non-empty
     * external value is written back to private storage.
     */
    private static String loadGuid() {
        String guid = readInternalGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = readExternalGuid();
            if (!TextUtils.isEmpty(guid)) {
                saveInternalGuid(guid);
            }
        }

        return guid;
    }

    /**
     * Creates the directory even on a read; any exception is swallowed and yields "".
     */
    private static String readExternalGuid() {
        String cache = "";

        try {
            File dir = new File(externalDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File guidFile = new File(externalDir + "/guid");
            if (guidFile.exists()) {
                cache = readFile(guidFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cache;
    }

    private static String readInternalGuid() {
        String guid = "";

        try {
            File dir = new File(internalDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File guidFile = new File(internalDir + "/guid");
            if (guidFile.exists()) {
                guid = readFile(guidFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return guid;
    }

    private static void saveInternalGuid(String guid) {
        writeFile(internalDir + "/guid", guid);
    }

    private static void saveExternalGuid(String guid) {
        writeFile(externalDir + "/guid", guid);
    }

    /**
     * Writes private storage first, then external, so both hold the same value.
     */
    private static void saveGuid(String guid) {
        saveInternalGuid(guid);
        saveExternalGuid(guid);
    }

    public void setTag(String tag) {
        synchronized (this) {
            this.tag = tag;
        }
    }
}
