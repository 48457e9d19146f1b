/*
 * Maps each key to a ListenerList and to the last value published for it. publish unwraps the
 * event once with getPayload, caches that object and hands it to the list. The list's tasks unwrap
 * it again before calling listeners, so a subscriber receives event.getPayload().getPayload(). The
 * owning managers read the cache with getValue, iterate it with snapshot and empty it with
 * clearAsync.
 */
package com.tencent.synopsis.component.like;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry<E extends EventPayload> {
    private ConcurrentHashMap<Object, ListenerList<Listener<E>>> listeners =
            new ConcurrentHashMap<>();   //事件注册列表

    ConcurrentHashMap<Object, E> values = new ConcurrentHashMap<>(); //订阅的值列表

    private Handler handler = new Handler(Looper.getMainLooper());

    //增加监听者订阅
    protected void addListener(Object key, Listener listener) {
        if (key == null || listener == null) {
            return;
        }

        // The first listener for a key creates its list. Removal never deletes the list, so a key
        // stays publishable and cacheable after its listeners are gone.
        if (listeners.containsKey(key)) {
            listeners.get(key).addListener(listener);    //注册监听器
        } else {
            ListenerList listenerList = new ListenerList();
            listenerList.addListener(listener);
            listeners.put(key, listenerList);
        }
    }

    //移除监听者订阅
    protected void removeListener(Object key, Listener<E> listener) {
        if (key == null || listener == null)
            return;

        if (listeners.containsKey(key)) {
            ListenerList list = listeners.get(key);
            if (list != null) {
                list.removeListener(listener);
            }
        }
    }

    //通知监听者订阅者值改变
    protected void publish(Object key, E event) {
        // With no list for the key, nothing is cached and nothing is delivered.
        if (listeners.containsKey(key)) {
            ListenerList list = listeners.get(key);
            if (list != null) {
                EventPayload tmp = (EventPayload) event.getPayload();
                values.put(key, (E) tmp);
                list.publish(tmp);
            }
        }
    }

    protected List<Map.Entry<Object, E>> snapshot() {
        // Returns null rather than an empty list when nothing is cached; callers must check for
        // it.
        if (values == null || values.size() == 0) {
            return null;
        }
        ConcurrentHashMap<Object, E> temp = values;
        List<Map.Entry<Object, E>> list = new ArrayList<>();
        for (Map.Entry<Object, E> entry : temp.entrySet()) {
            list.add(entry);
        }
        return list;
    }

    protected E getValue(Object key) {
        if (!values.containsKey(key)) {
            return null;
        }
        return values.get(key);
    }

    protected void clearAsync() {
        //在主线程清空缓存的值
        handler.post(new ClearTask(this));
    }
}
