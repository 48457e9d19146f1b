package com.tencent.qqlive.mediaplayer.report;

/**
 * Named integer module ids. HttpReporter writes its moduleId argument under the module_id report
 * property.
 */
public final class HttpReporterModuleId
{

    public static final int Assembly_Download_Task = 10014;
    public static final int GET_UPDATE_INFO = 10013;
    public static final int GET_VINFO = 230;
    public static final int GET_VINFO_WITHOUT_LOGIN = 231;
    public static final int LIVE_INFO = 10012;

    public HttpReporterModuleId()
    {
    }
}
