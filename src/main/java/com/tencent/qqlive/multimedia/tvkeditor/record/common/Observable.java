/*
 * Keeps a list of observers for each integer notification type and delivers notify(type, args) to
 * them in the order they were added, passing itself as sender. Every public method synchronizes on
 * the instance, so observer callbacks run while the lock is held. An observer may call back into
 * this object, but adding or removing on the type being delivered changes the ArrayList being
 * iterated, and its iterator then throws ConcurrentModificationException.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class Observable
{
    private ObserverMap<Integer, Observer> mObserverMap;

    public Observable()
    {
        mObserverMap = new ObserverMap<>();
    }

    /**
     * 添加观察者
     * @param observer 观察者
     * @param types 通知类型
     */
    public synchronized void add(Observer observer, int... types)
    {
        // Adding an observer to a type it already has does nothing; with no types given, nothing
        // is registered.
        for (int type : types)
        {
            mObserverMap.put(type, observer);
        }
    }

    /**
     * 删除观察者
     * @param observer 待删除观察者
     */
    public synchronized void remove(Observer observer)
    {
        // Removes the observer from every type list. Empty lists stay in the map, and notify just
        // returns early for them.
        mObserverMap.remove(observer);
    }

    /**
     * 根据通知类型删除观察者
     * @param type 通知类型
     */
    public synchronized void remove(int type)
    {
        // Clears the type's list but keeps the key, so a later add for that type reuses the same
        // list.
        ArrayList<Observer> observers = mObserverMap.get(type);
        if (null != observers)
        {
            observers.clear();
        }
    }

    /**
     * 根据通知类型通知观察者
     * @param type 通知类型
     * @param args 消息参数
     */
    public synchronized void notify(int type, Object... args)
    {
        ArrayList<Observer> observers = mObserverMap.get(type);
        if (null == observers || observers.isEmpty())
        {
            return;
        }

        for (Observer observer : observers)
        {
            if (null != observer)
            {
                observer.notify(this, type, args);
            }
        }
    }

    private class ObserverMap<K, V>
    {
        private HashMap<K, ArrayList<V>> mMap;

        public ObserverMap()
        {
            mMap = new HashMap<>();
        }

        public void put(K key, V value)
        {
            ArrayList<V> values = mMap.get(key);
            if (null == values)
            {
                values = new ArrayList<>();
                mMap.put(key, values);
            }

            if (!values.contains(value))
                values.add(value);
        }

        /**
         * The index moves forward only when nothing was removed, because a removal shifts the
         * later items down into slot i. Since put blocks duplicates, remove(value) drops the item
         * at i.
         */
        public void remove(V value)
        {
            Set<Entry<K, ArrayList<V>>> set = mMap.entrySet();
            for (Entry entry : set)
            {
                ArrayList<V> list = (ArrayList<V>)entry.getValue();
                for (int i = 0; i < list.size(); )
                {
                    V item = (V)list.get(i);
                    if (item == value || null != item && item.equals(value))
                    {
                        ((ArrayList<V>)entry.getValue()).remove(value);
                    }
                    else
                    {
                        ++i;
                    }
                }
            }
        }

        public ArrayList<V> get(K key)
        {
            return mMap.get(key);
        }
    }
}
