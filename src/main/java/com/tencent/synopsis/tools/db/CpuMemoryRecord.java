/*
 * Persistence model for one CPU and memory sample. LitePal maps each declared private field to a
 * column of this class's table, and inherited LitePalSupport methods such as save() write or
 * delete a row. The accessors only copy values in and out with no checks, so units, ranges and the
 * format of the time string are whatever the caller stores.
 */
package com.tencent.synopsis.tools.db;

import org.litepal.crud.LitePalSupport;

/**
 * Renaming or retyping a field changes the column LitePal maps it to, so rows written under the
 * old name no longer line up with it.
 */
public class CpuMemoryRecord extends LitePalSupport {

    private String process;
    private double processMemory;
    private double processCPU;

    /**
     * The numeric fields default to 0 and lowMemory to false until a setter runs, so an unset
     * value is saved as 0 or false and reads back the same as a real zero.
     */
    private long availMem;
    private boolean lowMemory;
    private long threshold;

    private long nativeHeapSize;
    private long nativeAllocatedHeapSize;
    private long nativeAllocatedFree;

    /**
     * Kept as a String, so sorting or range queries on this column compare text, not instants.
     */
    private String time;

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public double getProcessMemory() {
        return processMemory;
    }

    public void setProcessMemory(double processMemory) {
        this.processMemory = processMemory;
    }

    public double getProcessCPU() {
        return processCPU;
    }

    public void setProcessCPU(double processCPU) {
        this.processCPU = processCPU;
    }

    public long getAvailMem() {
        return availMem;
    }

    public void setAvailMem(long availMem) {
        this.availMem = availMem;
    }

    public boolean isLowMemory() {
        return lowMemory;
    }

    public void setLowMemory(boolean lowMemory) {
        this.lowMemory = lowMemory;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public long getNativeHeapSize() {
        return nativeHeapSize;
    }

    public void setNativeHeapSize(long nativeHeapSize) {
        this.nativeHeapSize = nativeHeapSize;
    }

    public long getNativeAllocatedHeapSize() {
        return nativeAllocatedHeapSize;
    }

    public void setNativeAllocatedHeapSize(long nativeAllocatedHeapSize) {
        this.nativeAllocatedHeapSize = nativeAllocatedHeapSize;
    }

    public long getNativeAllocatedFree() {
        return nativeAllocatedFree;
    }

    public void setNativeAllocatedFree(long nativeAllocatedFree) {
        this.nativeAllocatedFree = nativeAllocatedFree;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
