package com.tencent.common.util;

/**
 * Reaches the application context as ApplicationHelper.AppContextHolder.appContext.
 */
public class ApplicationHelper {

    public static class AppContextHolder extends com.tencent.common.util.AppContextHolder {
    }
}
