/*
 * LitePal persistence model holding strings for a function, an activity, a current view, a parent
 * view and the view at the maximum level, plus two int counts, a time string and extra text.
 * LitePal maps each private field to a column, inherited LitePalSupport methods save or delete a
 * row, and the accessors store values as given.
 */
package com.tencent.synopsis.tools.db;

import org.litepal.crud.LitePalSupport;

public class ViewTreeRecord extends LitePalSupport {

    /**
     * Function and Activity start with capitals, so their setters assign them without this,
     * because the parameters are the lowercase names; LitePal still takes the column names from
     * these field names.
     */
    private String Function;
    private String Activity;
    private String currentView;
    private String parentView;
    private String mMaxLevelView;
    /**
     * Both ints default to 0, so a record saved before setmMaxLevel or setmTotalViewCount runs
     * stores 0 for them.
     */
    private int mMaxLevel;
    private int mTotalViewCount;
    private String time;
    private String otherInfo;

    public String getFunction() {
        return Function;
    }

    public void setFunction(String function) {
        Function = function;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

    public String getCurrentView() {
        return currentView;
    }

    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public String getParentView() {
        return parentView;
    }

    public void setParentView(String parentView) {
        this.parentView = parentView;
    }

    /**
     * The accessor names keep the m prefix of their fields, as in getmMaxLevelView, so callers
     * must use these exact names.
     */
    public String getmMaxLevelView() {
        return mMaxLevelView;
    }

    public void setmMaxLevelView(String mMaxLevelView) {
        this.mMaxLevelView = mMaxLevelView;
    }

    public int getmMaxLevel() {
        return mMaxLevel;
    }

    public void setmMaxLevel(int mMaxLevel) {
        this.mMaxLevel = mMaxLevel;
    }

    public int getmTotalViewCount() {
        return mTotalViewCount;
    }

    public void setmTotalViewCount(int mTotalViewCount) {
        this.mTotalViewCount = mTotalViewCount;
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
     * Lists every field in declaration order and quotes the text fields, so the output can be
     * logged as one line per record.
     */
    @Override
    public String toString() {
        return "ViewTreeRecord{" +
                "Function='" + Function + '\'' +
                ", Activity='" + Activity + '\'' +
                ", currentView='" + currentView + '\'' +
                ", parentView='" + parentView + '\'' +
                ", mMaxLevelView='" + mMaxLevelView + '\'' +
                ", mMaxLevel=" + mMaxLevel +
                ", mTotalViewCount=" + mTotalViewCount +
                ", time='" + time + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                '}';
    }
}
