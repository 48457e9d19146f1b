package com.tencent.ads.data;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.data.SpaParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One ad order of a response: its creative (video clip), click target and report URLs. Oid 1 marks
 * an empty order: a slot the server kept with no ad, reported but never played.
 */
public class AdItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private long oid;
    private String vid;
    private String type = "";
    private int duration;
    private int fileSize;
    private String md5;
    private ArrayList<String> urlList = new ArrayList<String>();
    private int lcount;
    private int weight;
    private long expiredTime;
    private long playDate;
    private String clickUrl;
    private String nativeUrl;
    private String openUrlType;
    private String richMediaUrl;
    private String richMediaZip;
    private boolean skipRichMediaAd;
    private boolean trueview;
    private boolean vipCommendAd;
    private boolean download;
    private boolean safeInterface;
    private String canvasHorizontalUrl;
    private String canvasVerticalUrl;
    private String miniProgramUsername;
    private String miniProgramPath;
    private int miniProgramEnv;
    private PromotedActionExt promotedActionExt = new PromotedActionExt();
    private String dspName;
    private String clickTextDesc;
    private boolean fullScreenClickable = true;
    public String openAppName;
    public String openAppScheme;
    private boolean openAppEnable;
    private boolean openWechatMiniProgramEnable;
    private ReportItem reportItem;
    private ReportItem[] reportItems;
    private ReportClickItem[] reportClickItems;
    private CreativeItem[] creativeItems;
    private DownloadItem downloadItem;
    private AdShareInfo shareInfo;
    private SpaParams spaParams;
    private AdVideoItem adVideoItem;
    private HashMap<String, String> controlParams = new HashMap<String, String>();

    public long getOid() { return oid; }
    public void setOid(long oid) { this.oid = oid; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public ArrayList<String> getUrlList() { return urlList; }
    public void setUrlList(ArrayList<String> urlList) { this.urlList = urlList; }
    public int getLcount() { return lcount; }
    public void setLcount(int lcount) { this.lcount = lcount; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public void setExpiredTime(long expiredTime) { this.expiredTime = expiredTime; }
    /** An order past its end time (ms) may not be played any more. */
    public boolean isExpaired() { return expiredTime > 0 && System.currentTimeMillis() > expiredTime; }
    public void setPlayDate(long playDate) { this.playDate = playDate; }
    /** True when the order is scheduled for today (no date given counts as today). */
    public boolean isToday() {
        if (playDate <= 0) return true;
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(playDate);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
    public String getClickUrl() { return clickUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public String getNativeUrl() { return nativeUrl; }
    public void setNativeUrl(String nativeUrl) { this.nativeUrl = nativeUrl; }
    /** "1" opens the click URL with the system, anything else in the app. */
    public String getOpenUrlType() { return openUrlType; }
    public void setOpenUrlType(String openUrlType) { this.openUrlType = openUrlType; }
    /** Whether the order can be clicked through (it has a click URL). */
    public boolean isClicked() { return clickUrl != null && clickUrl.length() > 0; }
    public String getRichMediaUrl() { return richMediaUrl; }
    public void setRichMediaUrl(String richMediaUrl) { this.richMediaUrl = richMediaUrl; }
    public String getRichMediaZip() { return richMediaZip; }
    public void setRichMediaZip(String richMediaZip) { this.richMediaZip = richMediaZip; }
    public boolean isRichMediaAd() { return richMediaUrl != null && richMediaUrl.length() > 0; }
    public boolean isSkipRichMediaAd() { return skipRichMediaAd; }
    public void setSkipRichMediaAd(boolean skip) { this.skipRichMediaAd = skip; }
    public boolean isTrueview() { return trueview; }
    public void setTrueview(boolean trueview) { this.trueview = trueview; }
    public boolean isVipCommendAd() { return vipCommendAd; }
    public void setVipCommendAd(boolean vipCommendAd) { this.vipCommendAd = vipCommendAd; }
    public boolean isDownload() { return download; }
    public void setDownload(boolean download) { this.download = download; }
    public boolean useSafeInterface() { return safeInterface; }
    public void setSafeInterface(boolean safeInterface) { this.safeInterface = safeInterface; }
    public String getCanvasHorizontalUrl() { return canvasHorizontalUrl; }
    public void setCanvasHorizontalUrl(String url) { this.canvasHorizontalUrl = url; }
    public String getCanvasVerticalUrl() { return canvasVerticalUrl; }
    public void setCanvasVerticalUrl(String url) { this.canvasVerticalUrl = url; }
    public String getMiniProgramUsername() { return miniProgramUsername; }
    public void setMiniProgramUsername(String s) { this.miniProgramUsername = s; }
    public String getMiniProgramPath() { return miniProgramPath; }
    public void setMiniProgramPath(String s) { this.miniProgramPath = s; }
    public int getMiniProgramEnv() { return miniProgramEnv; }
    public void setMiniProgramEnv(int env) { this.miniProgramEnv = env; }
    public PromotedActionExt getPromotedActionExt() { return promotedActionExt; }
    public void setPromotedActionExt(PromotedActionExt ext) { this.promotedActionExt = ext == null ? new PromotedActionExt() : ext; }
    public String getDspName() { return dspName; }
    public void setDspName(String dspName) { this.dspName = dspName; }
    public String getClickTextDesc() { return clickTextDesc; }
    public void setClickTextDesc(String s) { this.clickTextDesc = s; }
    public boolean isFullScreenClickable() { return fullScreenClickable; }
    public void setFullScreenClickable(boolean b) { this.fullScreenClickable = b; }
    public boolean isOpenAppEnable() { return openAppEnable; }
    public void setOpenAppEnable(boolean b) { this.openAppEnable = b; }
    public boolean isOpenWechatMiniProgramEnable() { return openWechatMiniProgramEnable; }
    public void setOpenWechatMiniProgramEnable(boolean b) { this.openWechatMiniProgramEnable = b; }
    public ReportItem getReportItem() { return reportItem; }
    public void setReportItem(ReportItem reportItem) { this.reportItem = reportItem; }
    public ReportItem[] getReportItems() { return reportItems; }
    public void setReportItems(ReportItem[] reportItems) { this.reportItems = reportItems; }
    public ReportClickItem[] getReportClickItems() { return reportClickItems; }
    public void setReportClickItems(ReportClickItem[] items) { this.reportClickItems = items; }
    public CreativeItem[] getCreativeItems() { return creativeItems; }
    public void setCreativeItems(CreativeItem[] creativeItems) { this.creativeItems = creativeItems; }
    public DownloadItem getDownloadItem() { return downloadItem; }
    public void setDownloadItem(DownloadItem downloadItem) { this.downloadItem = downloadItem; }
    public AdShareInfo getShareInfo() { return shareInfo; }
    public void setShareInfo(AdShareInfo shareInfo) { this.shareInfo = shareInfo; }
    public SpaParams getSpaParams() { return spaParams; }
    public void setSpaParams(SpaParams spaParams) { this.spaParams = spaParams; }
    public AdVideoItem getAdVideoItem() { return adVideoItem; }
    public void setAdVideoItem(AdVideoItem adVideoItem) { this.adVideoItem = adVideoItem; }
    /** The order's control parameters as JSON text, as the rich media page reads them. */
    public String getControlParams() { return new org.json.JSONObject(controlParams).toString(); }
    public String getControlParam(String key) { return controlParams.get(key); }
    public void putControlParam(String key, String value) { controlParams.put(key, value); }

    /** Clears the "pinged" marks of the report URLs, so that a replayed order is reported again. */
    public void resetPingState() {
        if (reportItem != null) reportItem.setPinged(false);
        if (reportItems != null) {
            for (ReportItem r : reportItems) {
                if (r != null) r.setPinged(false);
            }
        }
    }

    @Override
    public String toString() {
        return "AdItem[oid=" + oid + ", vid=" + vid + ", type=" + type + ", duration=" + duration + "]";
    }

    /** What the promoted action (a download) tells the user, such as the text shown on a failure. */
    public static class PromotedActionExt implements Serializable {
        private static final long serialVersionUID = 1L;
        private String popupTips = "下载失败，请稍后重试";

        public String getPopupTips() { return popupTips; }
        public void setPopupTips(String popupTips) { this.popupTips = popupTips; }
    }
}
