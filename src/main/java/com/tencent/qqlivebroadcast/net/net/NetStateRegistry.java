/*
 * Keeps one process-wide set of network-state listeners, held only through weak references, so
 * registering does not keep a listener alive. It passes change, switch and loss events to the
 * listeners that are still reachable. Registration uses the reference queue to prune entries whose
 * listeners were collected, and dispatch skips entries that have been cleared.
 */
package com.tencent.qqlivebroadcast.net.net;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetStateRegistry
{

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share a single
     * registry.
     */
    private static NetStateRegistry instance;
    protected ConcurrentLinkedQueue<WeakReference<NetStateListener>> listeners;
    /**
     * Each WeakReference made by addListener is registered here; the collector enqueues it once
     * its listener is gone.
     */
    protected ReferenceQueue<NetStateListener> refQueue;

    protected NetStateRegistry()
    {
        refQueue = new ReferenceQueue<NetStateListener>();
        listeners = new ConcurrentLinkedQueue<WeakReference<NetStateListener>>();
    }

    public static synchronized NetStateRegistry getInstance()
    {
        if(instance == null)
        {
            instance = new NetStateRegistry();
        }
        return instance;
    }

    public void addListener(NetStateListener netstatelistener)
    {
        if(netstatelistener != null)
        {
            // drop entries whose listeners were already collected
            Reference<? extends NetStateListener> reference;
            for(reference = refQueue.poll(); reference != null; reference = refQueue.poll())
                listeners.remove(reference);

            WeakReference<NetStateListener> weakreference;
            Iterator<WeakReference<NetStateListener>> iterator = listeners.iterator();
            // Finding an entry that already holds this listener ends the loop without adding, so
            // duplicate registrations are ignored; only reaching the end adds a new weak
            // reference.
            do
            {
                if(!iterator.hasNext())
                {
                    weakreference = new WeakReference<NetStateListener>(netstatelistener, refQueue);
                    listeners.add(weakreference);
                    return;
                }
                weakreference = iterator.next();
            } while(weakreference.get() != netstatelistener);
        }
    }

    /**
     * Matches by identity and removes every such entry; passing null removes entries the collector
     * already cleared. The queue's iterator tolerates removal during the loop.
     */
    public void removeListener(NetStateListener netstatelistener)
    {
        for(WeakReference<NetStateListener> weakreference : listeners)
        {
            if(weakreference.get() == netstatelistener)
                listeners.remove(weakreference);
        }
    }

    protected void dispatchNetworkChanged(APN apn)
    {
        // Listeners run synchronously on the caller's thread, in queue order; collected entries
        // yield null and are skipped.
        for(WeakReference<NetStateListener> weakreference : listeners)
        {
            NetStateListener netstatelistener = weakreference.get();
            if(netstatelistener != null)
            {
                netstatelistener.onNetworkChanged(apn);
            }
        }

    }

    protected void dispatchNetworkLost(APN apn)
    {
        for(WeakReference<NetStateListener> weakreference : listeners)
        {
            NetStateListener netstatelistener = weakreference.get();
            if(netstatelistener != null)
            {
                netstatelistener.onNetworkLost(apn);
            }
        }

    }

    protected void dispatchNetworkSwitched(APN oldApn, APN apn)
    {
        for(WeakReference<NetStateListener> weakreference : listeners)
        {
            NetStateListener netstatelistener = weakreference.get();
            if(netstatelistener != null)
            {
                netstatelistener.onNetworkSwitched(oldApn, apn);
            }
        }

    }

    public interface NetStateListener
    {
        void onNetworkChanged(APN apn);

        void onNetworkSwitched(APN oldApn, APN newApn);

        void onNetworkLost(APN apn);
    }
}
