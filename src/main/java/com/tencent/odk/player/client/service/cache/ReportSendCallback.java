/*
 * Handles the server's answer for one in-flight batch. onSendResult looks the batch up in
 * sender.buffers by index, removes it, and routes it to onSendSucceeded or onSendFailed, going
 * through onSendError for non-200 codes or empty bodies. Both outcomes record timing with
 * EventStatistics and return the connection slot through EventCache.scheduleConnectionRelease.
 * SendBuffer.state is shared with TimeoutChecker: compareAndSet from 1 or 2 decides whether the
 * events are saved, recovered, deleted or left alone.
 */
package com.tencent.odk.player.client.service.cache;

import android.text.TextUtils;

import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.client.stats.EventStatistics;
import com.tencent.odk.player.client.iostat.EventStore;
import com.tencent.odk.player.client.iostat.StatEvent;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

/**
 * 这里负责处理发送结果，有正常返回，也有异常返回
 */
class ReportSendCallback implements SendCallback {
    final EventSender sender;

    ReportSendCallback(EventSender sender){
        this.sender = sender;
    }

    @Override
    public void onSendResult(int bufferIndex, int statusCode, String responseString,
            Throwable error) {
        Logger.debug("normal send return code: " + statusCode + " result :"
                + responseString);
        
        // An index not found in buffers only logs, records no statistics and releases no slot.
        SendBuffer buffer = sender.buffers.get(bufferIndex);
        if(buffer == null ){
            Logger.warn("");
        }else{
            Logger.debug("remove sending buffer " + bufferIndex);
            // The buffer is removed before parsing, so a second result for the same index takes
            // the not-found branch.
            sender.buffers.remove(bufferIndex);
            
            // Success requires 200 and a non-empty body; everything else goes to onSendError.
            if (statusCode == HttpURLConnection.HTTP_OK
                        && !TextUtils.isEmpty(responseString)) {
                //http success code
                    try {
                        JSONObject json = new JSONObject(responseString);
                        // "ret" must be present and equal to 0; a missing "ret" is treated as
                        // failure 4003.
                        if (json.has("ret") && json.getInt("ret") == 0) {
                            //正常成功
                            if(json.has("e")){
                                //服务器处理的时候遇到了问题，记录下msg
                                ErrorReporter
                                    .getInstance(EventCache.getContext())
                                    .report(null, 4007, "normal send error data msg e :"
                                            + json.optInt("e"), buffer.events.size());
                            }
                            //事件发送成功
                            onSendSucceeded(buffer , json);
                        }else{
                            //服务器解析数据有问题
                            ErrorReporter.getInstance(EventCache.getContext()).report(null, 4003, "prase result ret != 0 , result = "+responseString, buffer.events.size());
                            onSendFailed(buffer, 4003);
                        }
                    } catch (Throwable throwable) {
                        Logger.error("on event send callback",throwable);
                        
                        //当前请求返回的Json格式有误导致无法正常解析
                        ErrorReporter.getInstance(EventCache.getContext()).report(throwable,4006, "prase result error : "+throwable.toString()+" , result = " + responseString, buffer.events.size());
                        
                        // A body that is not JSON, or a "ret" that getInt cannot read as a number,
                        // ends up here as 4006.
                        onSendFailed(buffer, 4006);
                    }
            }else{
                Logger.debug("normalsend return code: " + statusCode + " result :"
                        + responseString +" , error : "+error);
                // This is reached with a non-200 code, or with 200 and an empty body.
                onSendError(buffer, statusCode, responseString,
                        error);
            }
        
        }
        
    }

    /**
     * 发送失败情况下的处理
     * @param buffer 发送的批量
     * @param reason 失败原因码
     */
    public void onSendFailed(SendBuffer buffer, int reason){
        // Elapsed time since the SendBuffer was created, converted from nanoseconds.
        int used = (int) StringUtils.nanosToMillis(System.nanoTime() - buffer.startNanos);
        
        EventStatistics.recordBatchUploadFailed(EventCache.getContext(),buffer.events.size(), reason,used);
        // getInstance(null) works only once EventCache exists; before that it throws.
        EventCache.getInstance(null).scheduleConnectionRelease();
        
        // Each compareAndSet matches exactly one earlier state, so a buffer already at 3 or 4 gets
        // no store action.
        if(buffer.state.compareAndSet(2, 4)){
            //已经超时并保存到数据库，但是发送失败了，需要在数据库恢复，以便下次发送的时候再发送
            Logger.debug("send failed , event already insert but not completed , need recovery after");
            EventStore.getInstance(EventCache.getContext()).recover(buffer.events);
        }else if(buffer.state.compareAndSet(1, 4)){
            //还未保存，且从缓存删除，需要在本地存储，以便下次发送
            EventStore.getInstance(EventCache.getContext()).save(buffer.events,false);
        }

    }
    /**
     * 发送成功情况下的处理
     * @param buffer 发送的批量
     * @param json 服务器返回的数据
     */
    public void onSendSucceeded(SendBuffer buffer , JSONObject json) {
        List<StatEvent> events = buffer.events;
        int used = (int) StringUtils.nanosToMillis(System.nanoTime() - buffer.startNanos);        
        EventStatistics.recordBatchUploadOk(EventCache.getContext(), buffer.events.size(), used);
        EventCache.getInstance(null).scheduleConnectionRelease();
        //上报成功，再触发下数据库插入信息
        EventStore.getInstance(EventCache.getContext()).flush();
        
        StringBuilder stringBuilder = new StringBuilder(100);
        stringBuilder.append("( ");
        for (StatEvent event : events) {
            stringBuilder.append(event.toLogString());
            stringBuilder.append(" ");
        }
        stringBuilder.append(")");
        // Moving from 1 to 3 also stops a later timeout from saving the batch, since
        // TimeoutChecker only acts on state 1.
        if(buffer.state.compareAndSet(1, 3)){
            //还未存储到数据库，发送成功，不需要进行删除操作
            Logger.debug("send  idx in " + stringBuilder.toString() + " events ok");
        }else if(buffer.state.compareAndSet(2, 3)){
            //已经超时并保存到数据库，需要从数据库删除，不要重发
            Logger.debug("send  " + stringBuilder.toString() + " events ok, event alread insert , need  delete");
            // Deletes the copy that TimeoutChecker saved, so the store does not send it again.
            EventStore.getInstance(EventCache.getContext()).delete(events);
        }
    }
    
    /**
     * 错误类型为网络的时候处理
     * @param buffer 发送的批量
     * @param statusCode 返回码
     * @param responseString 返回内容
     * @param error 异常
     */
    private void onSendError(SendBuffer buffer, int statusCode,
            String responseString, Throwable error) {
        //上报失败，根据错误码做不同处理
      if(statusCode == -1){
          // Only here and in the fallback branches is the Throwable passed into the report.
          ErrorReporter.getInstance(EventCache.getContext()).report(error, 4005, responseString, buffer.events.size());
          onSendFailed(buffer, 4005);
      }else if(statusCode == 4008){
          ErrorReporter.getInstance(EventCache.getContext()).report(null, 4008, responseString, buffer.events.size());
          onSendFailed(buffer, 4008);
      }else if(statusCode == 4012){
              ErrorReporter.getInstance(EventCache.getContext()).report(null, 4012, responseString, buffer.events.size());
              onSendFailed(buffer, 4012);
      }else if(statusCode == 4011){
              ErrorReporter.getInstance(EventCache.getContext()).report(null, 4011, responseString, buffer.events.size());
              onSendFailed(buffer, 4011);
      }else if(statusCode == 4010){
              ErrorReporter.getInstance(EventCache.getContext()).report(null, 4010, responseString, buffer.events.size());
              onSendFailed(buffer, 4010);
      }else if(statusCode == 4009){
        ErrorReporter.getInstance(EventCache.getContext()).report(null, 4009, responseString, buffer.events.size());
        onSendFailed(buffer, 4009);
      }else if(statusCode == HttpURLConnection.HTTP_OK){
          if(TextUtils.isEmpty(responseString)){
              //服务器返回内容为空
              ErrorReporter
                  .getInstance(EventCache.getContext())
                  .report(error,4006, "server return data is empty", buffer.events.size());
              onSendFailed(buffer, 4006);
          }
      }else{
          //其他错误响应码
          ErrorReporter.getInstance(EventCache.getContext()).report(error,4004,"error reponse code is " + statusCode , buffer.events.size());
          // Any other code becomes failure 4004, with the code kept in the message.
          onSendFailed(buffer, 4004);
      }

    }

}
