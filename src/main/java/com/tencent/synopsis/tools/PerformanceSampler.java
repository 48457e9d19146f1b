/*
 * Samples this process's CPU and memory use on a background schedule and saves each sample as a
 * CpuMemoryRecord row. getInstance returns the one shared sampler. init must run before start,
 * because start reads the interval and every run uses the ActivityManager that init sets. Each run
 * works out CPU use from how the /proc counters moved since the previous run, reads PSS and system
 * memory figures, logs them and saves the record.
 */
package com.tencent.synopsis.tools;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.tools.db.CpuMemoryRecord;
import com.tencent.synopsis.util.CommonTools;

import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PerformanceSampler implements Runnable {

    private ActivityManager activityManager;

    /**
     * A single worker thread, so scheduled runs never overlap while they reuse the stat files and
     * the last counters.
     */
    private ScheduledExecutorService scheduler;

    private long interval;

    /**
     * Opened on the first getCpuUsage call and kept open; later calls seek back to the start and
     * reread.
     */
    private RandomAccessFile procStatFile;
    private RandomAccessFile processStatFile;

    /**
     * Counters from the previous getCpuUsage call; they stay null until the first call, which only
     * stores them.
     */
    private Long lastTotalTime;
    private Long lastProcessTime;

    private PerformanceSampler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private static volatile PerformanceSampler instance = null;
    public static PerformanceSampler getInstance(){
        if (instance == null) {
            synchronized (PerformanceSampler.class) {
                if (instance == null) {
                    instance = new PerformanceSampler();
                }
            }
        }
        return instance;
    }

    public void init(Context context, long samplerInterval) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.interval = samplerInterval;
    }

    public void start() {
        // The first run starts at once, and each later run starts interval milliseconds after the
        // previous one finishes; an interval of zero or less makes this throw
        // IllegalArgumentException.
        scheduler.scheduleWithFixedDelay(this, 0, interval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        double cpuUsage = getCpuUsage();
        double memoryUsage = getMemoryUsage();
        Logger.verbose("ztool.Sampler", "CPU: " + cpuUsage + "%" + "    " + "Memory: " + memoryUsage + "MB");

        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);


        // Shifting right by 20 turns bytes into whole megabytes, rounding down: 1610612736 bytes
        // gives 1536.
        Logger.verbose("ztool.Sampler", "系统剩余内存:"+ (memoryInfo.availMem >> 20)+ "M");
        Logger.verbose("ztool.Sampler", "系统是否处于低内存运行："+memoryInfo.lowMemory);
        Logger.verbose("ztool.Sampler", "当系统剩余内存低于" + (memoryInfo.threshold >> 20) + "M时就看成低内存运行");

        // Native heap sizes come in bytes, and shifting right by 10 gives kilobytes.
        Logger.verbose("ztool.Sampler", "NativeHeapSizeTotal:"+(Debug.getNativeHeapSize()>>10)+"k");
        Logger.verbose("ztool.Sampler", "NativeAllocatedHeapSize:"+(Debug.getNativeHeapAllocatedSize()>>10)+"k");
        Logger.verbose("ztool.Sampler", "NativeAllocatedFree:"+(Debug.getNativeHeapFreeSize()>>10)+"k");

        CpuMemoryRecord cpuMemoryRecord = new CpuMemoryRecord();
        cpuMemoryRecord.setProcessCPU(cpuUsage);
        cpuMemoryRecord.setProcessMemory(memoryUsage);
        cpuMemoryRecord.setProcess(CommonTools.getCurrentProcessName());
        cpuMemoryRecord.setAvailMem(memoryInfo.availMem >> 20);
        cpuMemoryRecord.setLowMemory(memoryInfo.lowMemory);
        cpuMemoryRecord.setThreshold(memoryInfo.threshold >> 20);
        cpuMemoryRecord.setNativeHeapSize(Debug.getNativeHeapSize() >> 10);
        cpuMemoryRecord.setNativeAllocatedFree(Debug.getNativeHeapAllocatedSize() >> 10);
        cpuMemoryRecord.setNativeAllocatedFree(Debug.getNativeHeapFreeSize() >> 10);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String currentTime = df.format(new Date()).toString();
        cpuMemoryRecord.setTime(currentTime);

        cpuMemoryRecord.save();
    }

    public double getCpuUsage() {
        // Stays 0 on the first call and whenever reading or parsing fails; errors are printed, not
        // thrown.
        double cpuUsage = 0;
        try {
            if (procStatFile == null
                    || processStatFile == null) {
                procStatFile = new RandomAccessFile("/proc/stat", "r");
                processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                procStatFile.seek(0);
                processStatFile.seek(0);
            }

            String procStatString = procStatFile.readLine();
            String appStatString  = processStatFile.readLine();

            // The first line of /proc/stat is the aggregate cpu line. Splitting on single spaces
            // leaves an empty token after the double space that follows the label. So indices 2 to
            // 8 are its first seven tick counters, and they are summed here as total CPU time.
            String[] procStats = procStatString.split(" ");
            String[] appStats  = appStatString.split(" ");

            long idletime = Long.parseLong(procStats[2]) + Long.parseLong(procStats[3]) + Long.parseLong(procStats[4]) + Long.parseLong(procStats[5])
                    + Long.parseLong(procStats[6]) + Long.parseLong(procStats[7])+ Long.parseLong(procStats[8]);

            // Indices 13 and 14 are the process's user and system ticks; this holds only while its
            // name field contains no spaces.
            long appCpuTima = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);

            if (lastTotalTime == null
                    && lastProcessTime == null) {
                lastTotalTime = idletime;
                lastProcessTime = appCpuTima;
            } else {
                // Percent of all CPU time used by this process since the last call. For example,
                // process ticks going from 500 to 530 while total ticks go from 10000 to 10600
                // give 30 / 600 * 100 = 5.0.
                cpuUsage  = (double) (appCpuTima - lastProcessTime) / (double) (idletime - lastTotalTime) * 100.0;
                lastTotalTime = idletime;
                lastProcessTime = appCpuTima;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuUsage;
    }

    public double getMemoryUsage() {
        double memoryUsage = 0;
        try {
            // getTotalPss reports kilobytes, so dividing by 1024 gives megabytes: 51200 becomes
            // 50.0. A negative total leaves the result at 0.
            android.os.Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memoryInfoArray.length > 0) {
                int totalPss = memoryInfoArray[0].getTotalPss();
                if (totalPss >= 0) {
                    memoryUsage = (double) totalPss / 1024.0D;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoryUsage;
    }
}
