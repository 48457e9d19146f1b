/*
 * Process-wide singleton that owns a main-thread Handler and a lowest-priority background thread
 * with its own looper. executeOnIdle, execute and postDelayed post to the main thread, and
 * runOnCacheThread posts to the background thread. After each background task,
 * ViewRootImpl$RunQueue entries are cleared from that thread's ThreadLocal table. It also keeps
 * keyed deques of pooled objects, which poll reads.
 */
package com.tencent.synopsis.onaview.cache;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.ReflectUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.config.FeatureToggle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class ObjectPool {
    /**
     * Bound to the main looper, so IdleTask and the notifications posted here run on the main
     * thread whatever the calling thread.
     */
    private final Handler mainHandler;
    private static volatile ObjectPool instance;
    private final Map<String, Deque<Object>> pools = new HashMap<>();
    /**
     * Priority 1 is the lowest Java thread priority, which keeps cache work behind other threads.
     */
    private CacheThread cacheThread = new CacheThread("QQLiveCacheThread", 1);

    private ObjectPool() {
        // Because the thread has only just started, its handler may not exist yet; waitForHandler
        // blocks posters until run creates it.
        this.cacheThread.start();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ObjectPool getInstance() {
        // Double-checked locking on the volatile field: the outer check skips the lock once the
        // pool exists, and the inner check stops two threads that both saw null from building two
        // pools.
        if (instance == null) {
            synchronized(ObjectPool.class) {
                if (instance == null) {
                    instance = new ObjectPool();
                }
            }
        }

        return instance;
    }

    /**
     * With a type, the key becomes the type name, an underscore and the key: View with "ONA_VIEW3"
     * gives "View_ONA_VIEW3". Without a type, the key is used alone and null becomes empty.
     */
    private String makeKey(ObjectPool.Type type, String key) {
        if (type == null) {
            if (key == null) {
                key = "";
            }
            return key;
        } else {
            key = type + "_" + key;
            return key;
        }
    }

    /**
     * 清除缓存线程ThreadLocal中残留的ViewRootImpl$RunQueue
     */
    final void clearViewRootRunQueue() {
        try {
            // Reads the cache thread's localValues field and then the table inside it; if either
            // lookup fails, the Throwable is caught below and nothing is cleared.
            Object localValues = ReflectUtil.getFieldValueByClassName("java.lang.ThreadLocal$Values",
                    "table", ReflectUtil.getFieldValue(Thread.class, "localValues", this.cacheThread));
            Class runQueueRef = Class.forName("android.view.ViewRootImpl$RunQueue");
            if (runQueueRef != null && localValues instanceof Object[]) {
                Object[] valuesTable = (Object[]) localValues;
                int valuesTableSize = valuesTable.length;

                for(int i = 0; i < valuesTableSize; ++i) {
                    // Each slot holding a RunQueue is nulled so the thread's ThreadLocal table no
                    // longer references it.
                    if (runQueueRef.isInstance(valuesTable[i])) {
                        valuesTable[i] = null;
                    }
                }
            }
        } catch (Throwable e) {
            // Failures are logged only when FeatureToggle is enabled and are otherwise ignored.
            if (FeatureToggle.isEnabled()) {
                Logger.errorWithThrowable("zona_ObjectPoll", e);
            }
        }
    }

    public synchronized Object poll(ObjectPool.Type type, String key) {
        // A null type or a null or empty key returns null without touching the map; an unknown key
        // or an empty deque also yields null, because pollFirst returns null on an empty deque.
        if (type != null && !TextUtils.isEmpty(key)) {
            Deque<Object> stack = this.pools.get(this.makeKey(type, key));
            return stack == null ? null : stack.pollFirst();
        } else {
            return null;
        }
    }

    public synchronized void runOnCacheThread(Runnable r, int delay) {
        if (r != null) {
            // The PoolTaskRunner wrapper makes the RunQueue cleanup follow the task; this call may
            // block until the cache thread's handler exists.
            this.cacheThread.postDelayed(new PoolTaskRunner(this, r), (long)delay);
        }

    }

    public synchronized void executeOnIdle(Runnable r, int delay) {
        Logger.info("zona_ObjectPoll", "executeIdel:runnable" + r + ",delay:" + delay);
        if (r != null) {
            // The delay comes before the idle wait: IdleTask registers its idle handler only after
            // the delay has passed.
            this.mainHandler.postDelayed(new IdleTask(this, r, delay), (long)delay);
        }

    }

    public synchronized void execute(Runnable r) {
        this.postDelayed(r, 0);
    }

    public synchronized void postDelayed(Runnable r, int delay) {
        if (r != null) {
            this.mainHandler.postDelayed(r, (long)delay);
        }

    }

    /**
     * Marker type: the cache thread's loop dispatches only messages whose target is a PoolHandler.
     */
    private static class PoolHandler extends Handler {}


    public static enum Type {
        Fragment,
        View;
    }

    private static class CacheThread extends Thread {
        private ObjectPool.PoolHandler pooledHandler;

        public CacheThread(String name, int priority) {
            super(name);
            this.setPriority(priority);
        }

        public void postDelayed(Runnable r, long delay) {
            ObjectPool.PoolHandler handler = this.waitForHandler();
            if (handler != null) {
                handler.postDelayed(r, delay);
            }

        }

        /**
         * Returns the handler at once if set, otherwise waits on this thread object. Re-checking
         * inside the lock avoids missing the wake-up, because run sets the field before taking the
         * same lock to call notifyAll. If the wait ends with no handler, as on interrupt, null is
         * returned and postDelayed drops the runnable.
         */
        private ObjectPool.PoolHandler waitForHandler() {
            ObjectPool.PoolHandler handler;
            if (this.pooledHandler != null) {
                handler = this.pooledHandler;
            } else {
                synchronized(this) {
                    if (this.pooledHandler != null) {
                        handler = this.pooledHandler;
                    } else {
                        try {
                            this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        handler = this.pooledHandler;
                    }
                }
            }

            return handler;
        }


        @Override
        public void run() {
            Looper.prepare();
            // Created after Looper.prepare, so this handler is bound to this thread's looper. It
            // must be set before notifyAll, or woken waiters would read null.
            this.pooledHandler = new ObjectPool.PoolHandler();
            synchronized(this) {
                this.notifyAll();
            }
            Looper loop = Looper.myLooper();
            if (loop == null) {
                throw new RuntimeException("No Looper; Looper.prepare() wasn't called on this thread.");
            } else {
                // If the reflective getQueue call fails, queue is null and run returns, ending the
                // thread without processing messages.
                MessageQueue queue = getMessageQueue(loop);
                if (queue != null) {
                    Binder.clearCallingIdentity();
                    Binder.clearCallingIdentity();

                    //自行轮询消息队列，只分发给PoolHandler
                    while (true) {
                        // next blocks until a message is due; null, from a quitting queue or a
                        // failed reflective call, ends the loop and the thread.
                        Message msg = nextMessage(queue);
                        if (msg == null) {
                            return;
                        }
                        Handler target = msg.getTarget();
                        // Messages for any other handler are dropped without dispatch.
                        if (target instanceof ObjectPool.PoolHandler) {
                            target.dispatchMessage(msg);
                        }
                        Binder.clearCallingIdentity();
                        try {
                            // The message is recycled only before Lollipop, and any error from
                            // recycle is ignored.
                            if (!AndroidUtils.isLollipopOrLater()) {
                                msg.recycle();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }

        private MessageQueue getMessageQueue(Looper loop) {
            MessageQueue queue;
            try {
                queue = (MessageQueue) loop.getClass().getMethod("getQueue").invoke(loop);
            } catch (NoSuchMethodException e) {
                queue = null;
            } catch (IllegalAccessException e) {
                queue = null;
            } catch (InvocationTargetException e) {
                queue = null;
            }
            return queue;
        }

        private Message nextMessage(MessageQueue queue) {
            Message message;
            try {
                // ReflectUtil supplies the Method for next, which is then invoked on the queue;
                // any reflection exception yields null.
                Method methodNext = ReflectUtil.invokeMethod(queue, "next", null);
                message = (Message) methodNext.invoke(queue);
            } catch (NoSuchMethodException e) {
                message = null;
            } catch (IllegalAccessException e) {
                message = null;
            } catch (InvocationTargetException e) {
                message = null;
            }
            return message;
        }
    }
}
