/*
 * Measures the view tree of the current top activity and saves the results as ViewTreeRecord rows.
 * checkViewTree scans from the content view, then logs and saves one row with the total view
 * count, the deepest level and the deepest view's class. During the recursive scan, every direct
 * child of a RecyclerView, ListView, HListView or ViewPager also gets its own logged and saved row
 * describing that child's subtree. The caller's note is kept in a static field so these nested
 * rows carry it too.
 */
package com.tencent.synopsis.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.tools.db.ViewTreeRecord;
import com.tencent.synopsis.view.hlistview.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewTreeChecker {


    /**
     * Set at the start of each checkViewTree call and read by recordOnaView during that call's
     * scan.
     */
    private static String otherInfo;

    public static void checkViewTree(String otherInfo) {

        ViewTreeChecker.otherInfo = otherInfo;

        SYNApplication.getInstance();
        Activity activity = SYNApplication.getTopActivity();

        // With no top activity, nothing is scanned or saved.
        if (activity != null) {
            // Scanning starts from the content frame, so the window decor above it is not counted.
            View decorView = activity.findViewById(android.R.id.content);
            ViewTreeInfo viewTreeInfo = scanViewTree(decorView);
            Log.e("ztool.checkViewTree", "Utils:checkViewTree: activity = " + activity.getClass().getSimpleName()
                    + "  otherInfo=" + otherInfo + ", result : " + viewTreeInfo);
            ViewTreeRecord viewTreeRecord = new ViewTreeRecord();
            viewTreeRecord.setFunction("checkViewTree");

            viewTreeRecord.setActivity(activity.getClass().getSimpleName());

            viewTreeRecord.setmTotalViewCount(viewTreeInfo.totalViewCount);
            viewTreeRecord.setmMaxLevel(viewTreeInfo.maxLevel);
            viewTreeRecord.setmMaxLevelView(viewTreeInfo.maxLevelView.getClass().getSimpleName());

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String currentTime = df.format(new Date()).toString();
            viewTreeRecord.setTime(currentTime);

            viewTreeRecord.setOtherInfo(otherInfo);

            viewTreeRecord.save();
        }
    }

    /**
     * Returns a summary of the subtree under view. The count includes the view itself, and a leaf
     * has level 1. A parent's level is one more than its deepest child's, and on a tie the first
     * child found is kept. Example: a layout holding a TextView and a LinearLayout with two
     * ImageViews gives count 5, level 3, and the first ImageView as deepest view.
     */
    private static ViewTreeInfo scanViewTree(View view) {
        if (view == null) {
            return null;
        }
        ViewTreeInfo viewTreeInfo = new ViewTreeInfo();
        viewTreeInfo.maxLevel = 1;
        viewTreeInfo.maxLevelView = view;
        viewTreeInfo.totalViewCount = 1;
        if (view instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) view;
            int childCount = parentView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parentView.getChildAt(i);
                ViewTreeInfo treeInfo = scanViewTree(childView);
                int level = treeInfo.maxLevel + 1;
                if (level > viewTreeInfo.maxLevel) {
                    viewTreeInfo.maxLevel = level;
                    viewTreeInfo.maxLevelView = treeInfo.maxLevelView;
                }
                viewTreeInfo.totalViewCount += treeInfo.totalViewCount;

                // Each child is checked after its own subtree has been scanned, so the record for
                // a list item carries that item's full counts.
                recordOnaView(parentView, childView, treeInfo);
            }
        }
        return viewTreeInfo;
    }

    private static void recordOnaView(ViewGroup parentView, View childView, ViewTreeInfo viewTreeInfo) {
        // Only the parent's type decides this; the child can be any view.
        if (parentView instanceof RecyclerView
                || parentView instanceof ListView
                || parentView instanceof HListView
                || parentView instanceof ViewPager) {
            Log.e("ztool.checkViewTree", "Utils:checkOnaView: ChildView = " + childView.getClass().getSimpleName() + ", parentView = "
                    + parentView.getClass().getSimpleName() + "  otherInfo=" + otherInfo + ", result = " + viewTreeInfo);

            ViewTreeRecord viewTreeRecord = new ViewTreeRecord();
            SYNApplication.getInstance();
            Activity activity = SYNApplication.getTopActivity();

            viewTreeRecord.setFunction("checkOnaView");

            viewTreeRecord.setActivity(activity.getClass().getSimpleName());

            viewTreeRecord.setParentView(parentView.getClass().getSimpleName());
            viewTreeRecord.setCurrentView(childView.getClass().getSimpleName());

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String currentTime = df.format(new Date()).toString();
            viewTreeRecord.setTime(currentTime);

            viewTreeRecord.setmTotalViewCount(viewTreeInfo.totalViewCount);
            viewTreeRecord.setmMaxLevel(viewTreeInfo.maxLevel);
            viewTreeRecord.setmMaxLevelView(viewTreeInfo.maxLevelView.getClass().getSimpleName());

            viewTreeRecord.setOtherInfo(otherInfo);

            viewTreeRecord.save();
        }
    }


    /**
     * Mutable result of one subtree scan, built from the bottom up by scanViewTree.
     */
    private static class ViewTreeInfo {
        public int totalViewCount;
        public int maxLevel;
        public View maxLevelView;

        @Override
        public String toString() {
            return "totalViewCount = " + totalViewCount + ", maxLevel = " + maxLevel + ", maxLevelView = " + maxLevelView.getClass().getSimpleName();
        }
    }
}
