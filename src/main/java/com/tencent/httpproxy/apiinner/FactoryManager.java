package com.tencent.httpproxy.apiinner;

import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the download proxy's parts. This build has no P2P proxy module, so the play manager
 * is the one that only gets video info and urls, in this process (no play service).
 */
public class FactoryManager {
    private static IPlayManager sPlayManager;
    private static EncryptFileIO sEncryptFileIO;

    public static synchronized IPlayManager getPlayManager() {
        if (sPlayManager == null) {
            sPlayManager = new DownloadFacadeOnlyGetUrl();
        }
        return sPlayManager;
    }

    /** The play manager that the play service runs; the same one, as the service is in-process. */
    public static IPlayManager getPlayManagerService() {
        return getPlayManager();
    }

    /** Whether the proxy runs in its own service process; it never does in this build. */
    public static boolean getIsUseService() {
        return false;
    }

    public static synchronized EncryptFileIO getEncryptFileIO() {
        if (sEncryptFileIO == null) {
            sEncryptFileIO = new EncryptFileIO();
        }
        return sEncryptFileIO;
    }

    /**
     * Reads the files of offline plays for the player. Files are stored as they are (this build
     * has no encrypting download module), so they are read plainly. Results are the byte count
     * read, 0 for success of open and close, and -1 for a failure.
     */
    public static class EncryptFileIO {
        private final Map<String, RandomAccessFile> mOpenFiles = new HashMap<String, RandomAccessFile>();

        public synchronized long decryptIOOpen(String path) {
            if (mOpenFiles.containsKey(path)) {
                return 0;
            }
            try {
                mOpenFiles.put(path, new RandomAccessFile(new File(path), "r"));
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        public synchronized long decryptIORead(String path, byte[] buffer, int size, long offset) {
            RandomAccessFile file = mOpenFiles.get(path);
            if (file == null || buffer == null) {
                return -1;
            }
            try {
                file.seek(offset);
                int read = file.read(buffer, 0, Math.min(size, buffer.length));
                return read < 0 ? 0 : read;
            } catch (IOException e) {
                return -1;
            }
        }

        public synchronized long decryptIOClose(String path) {
            RandomAccessFile file = mOpenFiles.remove(path);
            if (file == null) {
                return -1;
            }
            try {
                file.close();
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
    }
}
