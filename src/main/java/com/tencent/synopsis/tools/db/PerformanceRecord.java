/*
 * LitePal persistence model for one timed scenario, holding its name, a duration, memory and CPU
 * figures, a time string and free-form extra text; LitePal maps each private field to a column,
 * and inherited LitePalSupport methods save or delete a row.
 */
package com.tencent.synopsis.tools.db;

import org.litepal.crud.LitePalSupport;

public class PerformanceRecord extends LitePalSupport {

    /**
     * The field names stay as spelled here because LitePal derives the column names from them, and
     * renaming one maps it to a different column.
     */
    private String secene;              // 场景
    private long duatation;             // 耗时
    private double processMemory;       // 内存占用
    private double processCPU;          // CPU占用
    private String time;                // 记录时间
    private String otherInfo;           // 其他信息

    public String getSecene() {
        return secene;
    }

    public void setSecene(String secene) {
        this.secene = secene;
    }

    public long getDuatation() {
        return duatation;
    }

    public void setDuatation(long duatation) {
        this.duatation = duatation;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    /**
     * Prints every field in declaration order and quotes the text fields, so a null text field
     * shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PerformanceRecord{" +
                "secene='" + secene + '\'' +
                ", duatation=" + duatation +
                ", processMemory=" + processMemory +
                ", processCPU=" + processCPU +
                ", time='" + time + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                '}';
    }
}
