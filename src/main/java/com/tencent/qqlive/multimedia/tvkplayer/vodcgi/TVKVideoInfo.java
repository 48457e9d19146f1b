package com.tencent.qqlive.multimedia.tvkplayer.vodcgi;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;

import java.util.ArrayList;

/**
 * What the video-info (getvinfo) request returned for an on-demand video, as the player uses it:
 * the play url and its clips (sections) with their backup urls, the chosen definition's file and
 * picture values, the watermark logos, and the request's own codes.
 */
public class TVKVideoInfo extends TVKNetVideoInfo {

    /** One clip of the video: its length in seconds, size in bytes and key id. */
    public static class Section {
        private double duration = 0;
        private int size = 0;
        private String vbkeyId = "";

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getVbkeyId() {
            return vbkeyId;
        }

        public void setVbkeyId(String vbkeyId) {
            this.vbkeyId = vbkeyId;
        }
    }

    private String actionUrl = "";
    private String adsid = "";
    private int cgiCode = 0;
    private String[] clipUrl = null;
    private int downloadType = 0;
    private int drm = 0;
    private int enc = 0;
    private long endPos = 0;
    private long startPos = 0;
    private int firstCdnId = 0;
    private String firstCdnServer = "";
    private int height = 0;
    private int width = 0;
    private Object jceResponse = null;
    private int limit = 0;
    private String playUrl = "";
    private int status = 0;
    private int type = 0;
    private String bitrate = "";
    private String DRMToken = "";
    private boolean encryptionVideo = false;
    private String fileName = "";
    private int iFlag = 0;
    private String pictureList = "";
    private String sha = "";
    private float WHRadio = 0;
    private String wanIP = "";
    private String formerKeyId = "";
    private String formerGetKeyUrl = "";
    private String kitFormat = "";
    private String kitHost = "";
    private String kitUrls = "";
    private String pauseAdUrl = "";
    private ArrayList<Section> sectionList = new ArrayList<Section>();
    private ArrayList<TVKLogo> logoList = new ArrayList<TVKLogo>();
    private ArrayList<String> bakUrlList = new ArrayList<String>();

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getAdsid() {
        return adsid;
    }

    public void setAdsid(String adsid) {
        this.adsid = adsid;
    }

    public int getCgiCode() {
        return cgiCode;
    }

    public void setCgiCode(int cgiCode) {
        this.cgiCode = cgiCode;
    }

    public String[] getClipUrl() {
        return clipUrl;
    }

    public void setClipUrl(String[] clipUrl) {
        this.clipUrl = clipUrl;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDrm() {
        return drm;
    }

    public void setDrm(int drm) {
        this.drm = drm;
    }

    public int getEnc() {
        return enc;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public int getFirstCdnId() {
        return firstCdnId;
    }

    public void setFirstCdnId(int firstCdnId) {
        this.firstCdnId = firstCdnId;
    }

    public String getFirstCdnServer() {
        return firstCdnServer;
    }

    public void setFirstCdnServer(String firstCdnServer) {
        this.firstCdnServer = firstCdnServer;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Object getJceResponse() {
        return jceResponse;
    }

    public void setJceResponse(Object jceResponse) {
        this.jceResponse = jceResponse;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getDRMToken() {
        return DRMToken;
    }

    public void setDRMToken(String DRMToken) {
        this.DRMToken = DRMToken;
    }

    public boolean isEncryptionVideo() {
        return encryptionVideo;
    }

    public void setEncryptionVideo(boolean encryptionVideo) {
        this.encryptionVideo = encryptionVideo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIFlag() {
        return iFlag;
    }

    public void setIFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    public String getPictureList() {
        return pictureList;
    }

    public void setPictureList(String pictureList) {
        this.pictureList = pictureList;
    }


    public String getSha() {
        return sha;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public float getWHRadio() {
        return WHRadio;
    }

    public void setWHRadio(float WHRadio) {
        this.WHRadio = WHRadio;
    }

    public String getWanIP() {
        return wanIP;
    }

    public void setWanIP(String wanIP) {
        this.wanIP = wanIP;
    }

    public String getFormerKeyId() {
        return formerKeyId;
    }

    public void setFormerKeyId(String formerKeyId) {
        this.formerKeyId = formerKeyId;
    }

    public String getFormerGetKeyUrl() {
        return formerGetKeyUrl;
    }

    public void setFormerGetKeyUrl(String formerGetKeyUrl) {
        this.formerGetKeyUrl = formerGetKeyUrl;
    }

    public String getKitFormat() {
        return kitFormat;
    }

    public void setKitFormat(String kitFormat) {
        this.kitFormat = kitFormat;
    }

    public String getKitHost() {
        return kitHost;
    }

    public void setKitHost(String kitHost) {
        this.kitHost = kitHost;
    }

    public String getKitUrls() {
        return kitUrls;
    }

    public void setKitUrls(String kitUrls) {
        this.kitUrls = kitUrls;
    }

    public String getPauseAdUrl() {
        return pauseAdUrl;
    }

    public void setPauseAdUrl(String pauseAdUrl) {
        this.pauseAdUrl = pauseAdUrl;
    }

    public ArrayList<Section> getSectionList() {
        return sectionList;
    }

    public void addSectionItem(Section section) {
        sectionList.add(section);
    }

    public ArrayList<TVKLogo> getLogoList() {
        return logoList;
    }

    public void addLogo(TVKLogo logo) {
        logoList.add(logo);
    }

    public ArrayList<String> getBakUrlList() {
        return bakUrlList;
    }

    public void addBakUrl(String url) {
        bakUrlList.add(url);
    }

    /** The first logo that shows, which the logo position callbacks report; null if none. */
    private TVKLogo shownLogo() {
        for (TVKLogo logo : logoList) {
            if (logo.isShow()) {
                return logo;
            }
        }
        return null;
    }

    public boolean ismIsLogShow() {
        return shownLogo() != null;
    }

    public int getLogX() {
        TVKLogo logo = shownLogo();
        return logo == null ? 0 : logo.getX();
    }

    public int getLogY() {
        TVKLogo logo = shownLogo();
        return logo == null ? 0 : logo.getY();
    }

    public int getLogWidth() {
        TVKLogo logo = shownLogo();
        return logo == null ? 0 : logo.getWidth();
    }

    public int getLogHeight() {
        TVKLogo logo = shownLogo();
        return logo == null ? 0 : logo.getHeight();
    }
}
