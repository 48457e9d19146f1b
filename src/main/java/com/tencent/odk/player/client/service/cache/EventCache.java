/*
 * Keeps statistic events in an in-memory deque and decides, from network state and the configured
 * report strategy, whether to send them, keep them or write them to EventStore. Work goes to a
 * one-thread ScheduledThreadPoolExecutor, either directly or through a TaskDispatcher built on it.
 * connectionCount caps concurrent sends at StatConfig.getPlatformType(): a slot is taken before a
 * send and returned through releaseConnection. pollEvents takes events out in batches of at most
 * getMaxBatchReportCount, and its null return on an empty deque ends the flush loops. The class
 * also keeps user info, config text and a resend timestamp in SharedPreferences.
 */
package com.tencent.odk.player.client.service.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.odk.player.OdkStatReportStrategy;
import com.tencent.odk.player.StatCallback;
import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.client.service.core.NetworkChecker;
import com.tencent.odk.client.stats.EventStatistics;
import com.tencent.odk.player.client.iostat.EventStore;
import com.tencent.odk.player.client.iostat.StatEvent;
import com.tencent.odk.player.client.repository.ReportStrategyStore;
import com.tencent.odk.player.client.repository.vo.EventHandleType;
import com.tencent.odk.player.client.repository.vo.SamplingRule;
import com.tencent.odk.player.client.repository.vo.UserInfo;
import com.tencent.odk.player.client.service.event.EventParams;
import com.tencent.odk.player.client.util.ExecutorManager;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.StringUtils;
import com.tencent.odk.player.client.util.TaskDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 用户调用事件接口的时候，将事件缓存，根据网络状态和上报策略发送或者落地
 * </pre>
 * @see DefaultCacheStrategy
 * @see CacheStrategy
 */
public class EventCache {
    /**
     * No line in this class assigns prefs; resendRecords, the cfg methods and the user methods
     * read it, so it must be set before they run.
     */
    SharedPreferences prefs;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile EventCache instance = null;

    /**
     * Set by the constructor and read by the tasks in this package; it stays null until
     * getInstance is first called with a non-null context.
     */
    static Context appContext;
    static volatile long sessionTime = 0L;// 当前session开始时间

    /**
     * One core thread, so scheduled tasks run one at a time. Field initialisers run before the
     * constructor body, so scheduler and dispatcher already exist when the constructor dispatches
     * StartupTask.
     */
    private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, new CacheThreadFactory(this));
    private TaskDispatcher dispatcher = new TaskDispatcher(scheduler);

    AtomicBoolean pendingCheck = new AtomicBoolean(false);
    /**
     * sendBatch reads this once per batch; when it is true, a sent batch is also saved to
     * EventStore with the flag true.
     */
    protected volatile boolean needSaveFirst = false;
    /**
     * Slots are taken in flushInstant and sendInstantEvent and returned by releaseConnection,
     * which never lets the count drop below zero.
     */
    private int connectionCount = 0; //活动的 connection在小于最大连接数的情况下允许发送
    
    /**
     * True while a BufferCycleTask cycle is pending. checkBuffer sets it and BufferCycleTask
     * clears it once the network is back, so checkBuffer never starts a second cycle.
     */
    AtomicBoolean bufferCycleScheduled = new AtomicBoolean(false);
    
    /**
     * The same guard, for the cycle that checkBatchBuffer starts.
     */
    AtomicBoolean batchCycleScheduled = new AtomicBoolean(false);
    
    
    /**
     * canReportEvent declares a local with the same name, so only isReportEnabled reads this field
     * here.
     */
    boolean reportEnabled = false;
    
    /**
     * A FIFO queue: trackEvent appends at the tail and pollEvents pops from the head. The initial
     * capacity is twice the batch size (60 for a batch size of 30), and ArrayDeque grows past it
     * when needed.
     */
    ArrayDeque<StatEvent> eventCache = new ArrayDeque<StatEvent>(StatConfig.getMaxBatchReportCount()*2);
    CacheStrategy strategy = new DefaultCacheStrategy(this);

    /**
     * Weak, so holding the callback here does not stop it from being collected; notifyCacheEmpty
     * checks for a cleared reference.
     */
    private WeakReference<StatCallback> listenerRef = null;
    /**
     * notifyCacheEmpty resets this with compareAndSet, so onFinished fires at most once each time
     * the flag is set to true.
     */
    private AtomicBoolean listenerPending = new AtomicBoolean(false);

    /**
     * private constructor
     * @param context android context
     */
    private EventCache(Context context) {

        // A null context is rejected before the try block, so the IllegalArgumentException reaches
        // the getInstance caller and no instance is stored.
        if (context == null) {
            Logger.warn("ODK init The Context can not be null!");
            throw new IllegalArgumentException("init context is null");
        }
        
            try {
                // The application context is preferred; the given context is kept only when
                // getApplicationContext returns null.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    Logger.info("ODK init The application is null, use customer context");
                    appContext = context;
                } else {
                    appContext = applicationContext;
                }
                //读取文件配置，加载本地缓存配置
                dispatcher.dispatch(new StartupTask(this));
                
            } catch (Throwable e) {
                Logger.error("init",e);
                // appContext can still be null here if the failure came from getApplicationContext
                // itself.
                ErrorReporter.getInstance(appContext).report(e,
                        1001, "player odk init error "+e.toString());
            }

    }

    /**
     * get instance for this class
     * @return EventCache instance
     */
    public static EventCache getInstance(Context context) {
        // The unlocked read avoids locking once the instance exists, and the locked re-check stops
        // two threads from building two instances. After the first call the context is ignored, so
        // getInstance(null) returns the existing instance but throws if there is none yet.
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * player 事件埋点，我们先生成事件，判断是否是采样事件后，以便知道如何处理事件
     * @param ctx
     * @param event_id
     * @param strings
     * @param kvs
     */
    public void trackCustomEndEvent(Context ctx,String event_id , String[] strings , Properties kvs) {
        // isEmpty covers both null and "", so neither of them dispatches a task.
        if (TextUtils.isEmpty(event_id)) {
            Logger.warn("trackCustomEndEvent event_id can not be null!");
            return;
        }else{
            // The sampling and length checks are done by TrackEndEventTask after dispatch, not
            // here.
            TrackEndEventTask task = new TrackEndEventTask(this, "trackCustomEndEvent", event_id, strings, kvs);
            dispatcher.dispatch(task);
        }
    }


    /**
     * get session time.
     * @return long
     */
    public static long getSessionTime() {
        return sessionTime;
    }

    /**
     * 退到后台可激发此事件，用于发送或者落地缓存信息
     * @param currentTimeStamp
     * @param reason
     */
    public void onAppEnterBackground(long currentTimeStamp, String reason) {
        // This only queues a BackgroundTask; the network check and the flush happen when that task
        // runs.
        dispatcher.dispatch(new BackgroundTask(this));
    }
    
    
    /**
     * 发送用户上报的事件
     * @param event_id
     * @param duration
     */
    public void trackEvent(String event_id,long duration) {

        //处理用户上报事件的情况
        if(!TextUtils.isEmpty(event_id)){
            // The event enters the deque before any network check, so it is cached whichever
            // branch follows.
            StatEvent userStatEvent = new StatEvent(-1, event_id, 1, 0, System.currentTimeMillis());
            userStatEvent.setDuration(duration);

            eventCache.add(userStatEvent);
            Logger.debug("insert cache : " +userStatEvent.toString()+" , current size :"+eventCache.size());

            // When offline, this starts the buffer cycle if needed and may spill one full batch to
            // disk.
            if(!NetworkChecker.getInstance(appContext).isNetworkAvailable()){
                checkBuffer();
            }else{
                //上报了一个事件，暂时用户上报的统计一个事件，一并上报成功或者失败
                EventStatistics.startUpload(appContext,1);
                // The strategy is read on every call, so a change takes effect with the next
                // event.
                OdkStatReportStrategy strategy = StatConfig.getReportStrategy(appContext);
                if(strategy == OdkStatReportStrategy.INSTANT ){
                    sendInstantEvent(userStatEvent);
                }else{
                    // Strategies other than INSTANT and BATCH leave the event in the deque for a
                    // later flush.
                    switch (strategy) {
                    case BATCH:
                        checkBatchBuffer();
                        break;
                    
                    default:
                        break;
                    }
                  

                }
            }

        }
    }
    
    /**
     * Starts the BufferCycleTask cycle only if none is pending, then, when the deque holds more
     * than one batch, writes one batch to EventStore. With a batch size of 30, 31 queued events
     * means 30 are saved and 1 is kept; exactly 30 saves nothing.
     */
    final void checkBuffer() {
        
        if (bufferCycleScheduled.compareAndSet(false, true)) {
            scheduleBufferCycle();
        }
        if (eventCache.size() > StatConfig.getMaxBatchReportCount()) {
            EventStore.getInstance(appContext).save(pollEvents(),false);
        }
    }
    
    /**
     * Each call schedules one run after ReportStrategyStore.getBufferCycleDelay() ms;
     * BufferCycleTask calls this again to repeat while offline.
     */
    final void scheduleBufferCycle() {
        scheduler.schedule(new BufferCycleTask(this),
                ReportStrategyStore.getBufferCycleDelay(), TimeUnit.MILLISECONDS);
    }
    
    /**
     * Sends batches while connection slots are free. Example with a cap of 3, batch size 30 and 0
     * slots in use: 70 events go out as 30, 30 and 10, using all 3 slots. With 40 events they go
     * out as 30 and 10; the third pass polls null, sendBatch returns that slot, and the loop
     * breaks with 2 slots held.
     */
    final void flushInstant() {
        // Each pass takes a slot first; sendBatch hands it back at once when the poll came back
        // empty.
        while (connectionCount < StatConfig.getPlatformType()) {
            connectionCount++;
            List<StatEvent> events = pollEvents();
            sendBatch(events);
//            下面比较重要，表示发送结束
            if (events == null) {
                break;
            }
        }
    }
    
    /**
     * Drains the deque to EventStore batch by batch until pollEvents returns null. With 65 events
     * and batch size 30, save gets 30, 30 and 5, and then the pass that polled null.
     */
    final void flushAll() {
        List<StatEvent> events = null;
        do {
            events = pollEvents();
            EventStore.getInstance(appContext).save(events, false);
        } while (events != null);
    }

    /**
     * Opens a new connection through ConnectionTask, or, when all slots are taken and more than
     * one batch is waiting, sends a batch at once.
     */
    private void sendInstantEvent(StatEvent userStatEvent) {
//      事件数为0，不用处理
        if(eventCache.size() == 0){
              return;
        }
        // The slot is counted here, before ConnectionTask is dispatched.
        if (connectionCount < StatConfig.getPlatformType()) {
              connectionCount++;
              dispatcher.dispatch(new ConnectionTask(this));
       } else {
//          连接数已满且缓存事件过多，发送一批缓存中的数据
          if(eventCache.size() > StatConfig.getMaxBatchReportCount()){
              ErrorReporter.getInstance(appContext).report(null,3002,"current connection is max, and still "+eventCache.size()+" in cache");
              sendBatch(pollEvents());
          }
       }
    }
    
    /**
     * The BATCH-strategy counterpart of checkBuffer: starts a BatchCycleTask only if none is
     * pending, then sends one batch when more than a batch's worth is queued.
     */
    final void checkBatchBuffer() {
        if (batchCycleScheduled.compareAndSet(false, true)) {
            scheduleBatchCycle();
        }
        if (eventCache.size() > StatConfig.getMaxBatchReportCount()) {
            //发送出去
            sendBatch(pollEvents());
        }
    }
    
    final void scheduleBatchCycle() {
        // The same cycle delay, in milliseconds, as the buffer cycle's.
        scheduler.schedule(new BatchCycleTask(this),
        		ReportStrategyStore.getBufferCycleDelay(), TimeUnit.MILLISECONDS);
    }
    
    /**
     * The caller has already taken a connection slot, so an empty poll returns that slot through
     * releaseConnection.
     */
    private void sendBatch(List<StatEvent> events) {
//        没有事件可发送，需要将活跃的连接数减一
        if(events == null || events.size() == 0){
            releaseConnection();
        }else{
            // needSaveFirst is read once, so the send flag and the save below agree even if the
            // field changes in between.
            boolean isFromDb = needSaveFirst;
            sendEvents(events, isFromDb);
            if(isFromDb){
                Logger.debug("need save first");
                EventStore.getInstance(appContext).save(events, true);
                }
             }

        }
        
    
    /**
     * events must not be empty, since with an empty list deleteCharAt would remove the opening
     * bracket. Two events build "[a,b," and dropping the trailing comma gives "[a,b]".
     */
    private void sendEvents(List<StatEvent> events,boolean fromDb) {
        // EventSender receives the batch first; the int it returns is passed to SendBatchTask
        // together with the JSON.
        int bufferNumber = EventSender.getInstance().send(events,fromDb);
        
        StringBuilder json = new StringBuilder(1000);
        json.append("[") ;
        for(StatEvent event : events){
          json.append(StringUtils.encodeEvent(event.toJson(), 0)).append(',');
        }
        json.deleteCharAt(json.length()-1);
        json.append("]");
        String content = json.toString();
        //上报数据请求
        ExecutorManager.executeDataJob(new SendBatchTask(this,content,events,bufferNumber));
    }
    
    /**
     * Hands the release to the TaskDispatcher as a ReleaseConnectionTask instead of changing
     * connectionCount on the calling thread.
     */
    protected void scheduleConnectionRelease() {
        dispatcher.dispatch(new ReleaseConnectionTask(this));
    }
    
    /**
     * Decrements only above zero; at zero it only logs a warning, and only under the INSTANT
     * strategy.
     */
    final void releaseConnection() {
        if (connectionCount > 0) {
            connectionCount--;
            // Logs only when other slots are still held and events remain queued.
            if (connectionCount != 0 && eventCache.size() != 0) {
                Logger.debug("release one connection , still " + connectionCount+" connection not release  , still "+eventCache.size()+" events in cache");
            }
        } else {
            OdkStatReportStrategy strategy = StatConfig.getReportStrategy(appContext);
            if (strategy == OdkStatReportStrategy.INSTANT) {
                Logger.warn("error  connection num , currentConnectionNum : "
                        + connectionCount);
            }
        }
    }

    public static Context getContext() {
        return appContext;
    }


    /**
     * 补充数据，上传磁盘中有的一批数据
     * @param recordsToSend
     */
    public void resendRecords(long recordsToSend) {
                        // The resend job is queued only when shouldResend allows it.
                        if(shouldResend()){

                            ExecutorManager.executeDataJob(new SendRecordNumTask(appContext ,  recordsToSend));
                        }
    }
    /**
     * Reads the time saved by markResendTime (0 if none was saved) and allows a resend only when
     * StringUtils.isExpired reports that time as not expired.
     */
    final boolean shouldResend(){
        long last = prefs.getLong("resend_num", 0);
        return !StringUtils.isExpired(last);
    }
    public void markResendTime(){
        Logger.debug("send record num ok");
        // commit writes synchronously before it returns.
        prefs.edit().putLong("resend_num" , System.currentTimeMillis()).commit();
    }
    public String getCfgContent(){
        // Returns "" when no config has been saved.
        return prefs.getString("cfg_content", "");
    }
    public void saveCfgContent(String cfg ,String ver){

        // Only cfg is stored under "cfg_content".
        prefs.edit().putString("cfg_content", cfg).commit();
    }

    /**
     * Reads back what insertUser wrote, using the same keys.
     */
    public UserInfo queryUser() {
        String user = prefs.getString("user", "");
        // When nothing is stored, or an empty string is stored, this returns null without parsing.
        if(TextUtils.isEmpty(user)){
            return null;
        }else{
            UserInfo usr = null;
            try {
                JSONObject json = new JSONObject(user);
                // The opt getters give defaults for missing keys ("" for strings, 0 for numbers),
                // so a partial record still yields a UserInfo.
                String uid = json.optString("uid");
                int ut = json.optInt("ut");
                String version = json.optString("av");
                long ts = json.optLong("ts");
                boolean usi = false;
                // usi stays false when absent; if present but not a boolean, getBoolean throws,
                // and the catch then returns null.
                if(json.has("usi")){
                    usi = json.getBoolean("usi");
                }
                usr = new UserInfo(uid, ut, version, ts, usi);
            } catch (Throwable e) {
                Logger.error("queryUser",e);
                ErrorReporter.getInstance(appContext).report(e,8001,"queryUser error : "+e.toString());
            }
            return usr;
        }
    }
    
    /**
     * Stores the five fields as one JSON string under "user"; updateUser comes here too and
     * overwrites the previous value.
     */
    public void insertUser(UserInfo user){
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject json = new JSONObject();
            json.put("uid", user.getUid());
            json.put("ut", user.getUt());
            json.put("av", user.getAv());
            json.put("ts", user.getTs());
            json.put("usi", user.isUsi());
            editor.putString("user", json.toString());
            editor.commit();
        } catch (Throwable e) {
            Logger.error("insertUser",e);
            ErrorReporter.getInstance(appContext).report(e,8001,"insertUser error : "+e.toString());
        }
    }
    
    public void updateUser(UserInfo user){
        insertUser(user);
    }
    
    /**
     * Decides by the sampling rule registered for this event id; this local reportEnabled never
     * changes the field.
     */
    boolean canReportEvent(String event_id,EventParams params){
        boolean reportEnabled = true;
        try{
              //获取采样控制信息，以便采样控制事件信息
              Map<String,SamplingRule> ruleMaps = ReportStrategyStore.getSamplingRules(appContext);
              //获取当前事件的采样控制信息，如果获取不到，直接上报；
              SamplingRule rule = ruleMaps.get(event_id);
              // No rule means the event is reported.
              if(rule == null){
                  //没有获取到采样规则，事件不做过滤，直接上报
              }else if(rule.getHandleType() == EventHandleType.PERCENT){
                  reportEnabled = passesPercentSampling(event_id, rule);
              }else{//匹配规则的情况,不相同就不上报这个事件
                  reportEnabled = matchesSamplingField(event_id, params, rule);
              }
              
            }catch(Exception e){
              //这里出现异常，认为全部都需要进行上报即可
              Logger.warn("canReportThisEvent",e);
              // Any Exception, whether from the rule lookup or from matchesSamplingField, makes
              // the event reported.
              reportEnabled = true;//出现异常，就默认发送事件
              ErrorReporter.getInstance(appContext).report(e, 8001, "canReportThisEvent e error : "+e.toString());
            }
        return reportEnabled;
    }

    /**
     * 判断采样规则是对应的数据段是否匹配，不匹配就不进行上传
     * @param event_id
     * @param params
     * @param rule
     * @return 是否上报
     * @throws JSONException 
     */
    public boolean matchesSamplingField(String event_id, EventParams params,
            SamplingRule rule) throws JSONException {
        // The rule supplies a field name (getField) and a required suffix (getValue). If the field
        // is "id" with suffix "7", a value of "1237" is reported and "1238" is filtered out.
        boolean reportEnabled;
        JSONObject params_json = params.toJson();
        reportEnabled = true;
        String requiredEndAt = rule.getValue();
        String exsitEndAt = rule.getField();
        //首先在一级属性进行判断，如果不存在判断是否存在于二级属性
        if(params_json.has(exsitEndAt)){
            String tempEndAt = params_json.getString(exsitEndAt);
            
            if(!tempEndAt.endsWith(requiredEndAt)){
                //没有匹配上，过滤这个事件
                reportEnabled = false;
                Logger.debug("event : "+ event_id +" has been irgoed , sampling field is "+exsitEndAt+" , need endsWith is "+requiredEndAt+"  , current content is "+tempEndAt);
            }
        }else{
            // getJSONObject throws JSONException when there is no "kv" object; canReportEvent
            // catches it and reports the event.
            JSONObject kvJson = params_json.getJSONObject("kv");
            if(kvJson != null && kvJson.has(exsitEndAt)){
                String tempEndAt = kvJson.getString(exsitEndAt);
                if(!tempEndAt.endsWith(requiredEndAt)){
                  //没有匹配上，过滤这个事件
                  Logger.debug("event : "+ event_id +" has been irgoed , sampling field is "+exsitEndAt+" , need endsWith is "+requiredEndAt+"  , current content is "+tempEndAt);
                  reportEnabled = false;
              }
            }
        }
        return reportEnabled;
    }
    /**
     * 根据百分比处理数据逻辑
     * @param event_id
     * @param rule
     * @return 是否上报
     */
    public boolean passesPercentSampling(String event_id, SamplingRule rule) {
        // A percent of 0 or below always gives false, 100 or more always gives true, and anything
        // in between is decided by a random draw.
        boolean reportEnabled = false;
        int currentRate = rule.getPercent();
        if(currentRate == 0){//不采样的事件，过滤掉
        }else if(currentRate >= 100){//全部采样
            reportEnabled = true;
        }else{//根据相应的比例进行处理
            Random random = new Random();
            // The draw is 0 to 99. With percent 10, draws 0 through 10 pass, which is 11 of the
            // 100 values; a draw of 57 is dropped.
            int currentRandom = random.nextInt(100);//生成这个事件的时候产生一个0-99内的任意数字
                    
            if(currentRandom <= currentRate){//例如 百分比率为10%的话，产生的数字不大于10则可以上报
                reportEnabled = true;
            }else{
                Logger.debug("event : "+event_id+" has been irgoed , currentRandom is "+currentRandom+" precent is : "+currentRate);
                //这个事件需要过滤
            }
        }
        return reportEnabled;
    }
    
    public boolean isReportEnabled(){
        // The global switch is checked first; the field defaults to false.
        if(!StatConfig.isStatisticsEventReportEnabled()){
            return false;
        }else{
            return reportEnabled;
        }
    }
    
    /**
     * Fires only when the deque is empty and the flag was true, clearing the flag in the same
     * atomic step.
     */
    final void notifyCacheEmpty() {
        if(eventCache.size() == 0 && listenerPending.compareAndSet(true, false)){
            if(listenerRef != null){
                StatCallback listener = listenerRef.get();
                if(listener != null){
                    listener.onFinished();
                }
            }
        }

    }
    
    
    /**
     * Returns null, not an empty list, when the deque is empty; flushInstant and flushAll rely on
     * that null to stop. With 45 queued and batch size 30, it takes 30 and leaves 15; with 12
     * queued, it takes all 12.
     */
    final List<StatEvent> pollEvents() {
        List<StatEvent> events = null;
        int size = eventCache.size();
        if (size != 0) {
            int num = StatConfig.getMaxBatchReportCount();
            if (size <= num) {
                num = size;
            }
            events = new ArrayList<StatEvent>(num);
            for (int i = 0; i < num; i++) {
                // pop removes from the head, so the oldest events go first.
                events.add(eventCache.pop());
            }
        }

        return events;
    }



}
