package com.tencent.ads.data;

import java.io.Serializable;
import java.util.ArrayList;

/** The clip of an ad order as the player plays it: its URLs (or cached file), duration and format. */
public class AdVideoItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean streaming;
    private String vid;
    private String definition;
    private ArrayList<String> urlList = new ArrayList<String>();
    private int duration;
    private int fileSize;
    private int codeFormat;
    private int codeRate;
    private boolean isCache;
    private String savePath;

    public AdVideoItem(String vid, String definition) {
        this.vid = vid;
        this.definition = definition;
    }

    /** One item for a streamed response: every order in one URL list, of the summed duration. */
    public AdVideoItem(boolean streaming, ArrayList<String> urlList, int duration) {
        this.streaming = streaming;
        this.urlList = urlList;
        this.duration = duration;
    }

    public boolean isStreaming() { return streaming; }
    public String getVid() { return vid; }
    public String getDefinition() { return definition; }
    public ArrayList<String> getUrlList() { return urlList; }
    public void setUrlList(ArrayList<String> urlList) { this.urlList = urlList; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public int getCodeFormat() { return codeFormat; }
    public void setCodeFormat(int codeFormat) { this.codeFormat = codeFormat; }
    public int getCodeRate() { return codeRate; }
    public void setCodeRate(int codeRate) { this.codeRate = codeRate; }
    public boolean isCache() { return isCache; }
    public void setIsCache(boolean isCache) { this.isCache = isCache; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }

    @Override
    public String toString() {
        return "AdVideoItem[vid=" + vid + ", duration=" + duration + ", urls=" + urlList + "]";
    }
}
