/*
 * Process-wide singleton that runs background work on a fixed pool of ten threads. execute submits
 * straight to that pool. A dedicated HandlerThread looper also accepts messages whose what is 0
 * and whose obj is a Runnable, and forwards them to the same pool. A second ten-thread pool uses a
 * factory that names threads as in the example above and runs them as non-daemon threads at
 * minimum priority.
 */
package com.tencent.synopsis.component.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
线程命名示例：
pool-4-temporary-thread-9
4表示线程池的编号,9表示此线程在线程池中的编号
 */
public class TempThreadManager implements Handler.Callback {
    private Handler handler;
    private ExecutorService namedPool;
    private ExecutorService pool;

    /**
     * Created eagerly at class load, so both pools and the handler thread are set up on first use
     * of the class.
     */
    private static TempThreadManager instance = new TempThreadManager();
    public static TempThreadManager getInstance() {
        return instance;
    }

    private TempThreadManager() {
        namedPool = Executors.newFixedThreadPool(10, new TempThreadFactory());
        pool = Executors.newFixedThreadPool(10);
        HandlerThread threadMgr = new HandlerThread("temp-thread-mgr");
        threadMgr.start();
        handler = new Handler(threadMgr.getLooper(), this);
    }

    public void execute(Runnable runnable) {
        pool.submit(runnable);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is handled, and obj must be a Runnable or the cast throws; returning false
        // lets the Handler run its own handleMessage as well.
        if (msg.what == 0) {
            execute((Runnable) msg.obj);
        }
        return false;
    }

    private static class TempThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory takes the next pool number: the first factory names its
         * threads pool-1-..., the next pool-2-....
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        TempThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" +
                    poolNumber.getAndIncrement() +
                    "-temporary-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 keeps the platform default; the thread number counts up from 1
            // within each factory.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.MIN_PRIORITY)
                t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }
}
