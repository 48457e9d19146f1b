/*
 * Watches in-flight batches and, while any exist, reruns itself every 2000 ms on
 * ExecutorManager.scheduledExecutor; an empty buffers map ends the rescheduling. A batch older
 * than 2000 ms that is still in state 1 moves to state 2 and has its events saved to EventStore;
 * ReportSendCallback later deletes or recovers that copy.
 */
package com.tencent.odk.player.client.service.cache;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import com.tencent.odk.player.client.iostat.EventStore;
import com.tencent.odk.player.client.util.ExecutorManager;
import com.tencent.odk.player.client.util.Logger;

/**
 * 定时检查正在发送中的批量的状态
 * <p>如果该批有超过两秒还未返回数据，则认为该批数据发送失败，保存到数据库，下次继续发送
 * <p/>
 */
class TimeoutChecker implements Runnable {
    final EventSender sender;

    TimeoutChecker(EventSender sender){
        this.sender = sender;
    }

    @Override
    public void run() {
        if(sender.buffers.size() == 0){
            Logger.debug("no sending events cancel timeout check ");
        }else{
            ExecutorManager.scheduledExecutor.schedule(this , 2000L , TimeUnit.MILLISECONDS);
            Iterator<SendBuffer> it = sender.buffers.values().iterator();
            long current = System.nanoTime();
            while(it.hasNext()){
                SendBuffer buffer = it.next();
                // A buffer started 2500 ms ago is saved now, while one started 1500 ms ago waits
                // for the next run. The compareAndSet stops a buffer whose result has already
                // arrived from being saved.
                if(current - buffer.startNanos > TimeUnit.MILLISECONDS.toNanos(2000L) && buffer.state.compareAndSet(1, 2)){
                    //认为该批事件发送超时，保存事件到数据库，下次发送时批量读取到事件，再进行发送
                    EventStore.getInstance(EventCache.getContext()).save(buffer.events, true);
                    Logger.debug("send " + buffer.events.size() + " event timeout , buffer index :" +buffer.index);
                }
            }
        }
    }
    
}
