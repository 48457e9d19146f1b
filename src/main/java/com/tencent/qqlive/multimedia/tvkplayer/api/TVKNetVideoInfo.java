package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.ArrayList;

/**
 * What the video-info request returned for a video, as the app sees it: the definitions it may
 * play and the one chosen, its subtitles and audio tracks, its length and size, and the pay and
 * preview values (payCh, st, prePlayTime).
 */
public class TVKNetVideoInfo {

    /** One definition (quality) of the video: its short name (defn), id, display name and codecs. */
    public static class DefnInfo {
        private String defn = "";
        private int defnId = 0;
        private String defnName = "";
        private String defnRate = "";
        private String defnShowName = "";
        private int isVip = 0;
        private int videoCodec = 0;
        private int audioCodec = 0;
        private int drm = 0;
        private long fileSize = 0;

        public String getDefn() {
            return defn;
        }

        public void setDefn(String defn) {
            this.defn = defn;
        }

        public int getDefnId() {
            return defnId;
        }

        public void setDefnId(int defnId) {
            this.defnId = defnId;
        }

        public String getDefnName() {
            return defnName;
        }

        public void setDefnName(String defnName) {
            this.defnName = defnName;
        }

        public String getDefnRate() {
            return defnRate;
        }

        public void setDefnRate(String defnRate) {
            this.defnRate = defnRate;
        }

        public String getDefnShowName() {
            return defnShowName;
        }

        public void setDefnShowName(String defnShowName) {
            this.defnShowName = defnShowName;
        }

        public int isVip() {
            return isVip;
        }

        public void setVip(int isVip) {
            this.isVip = isVip;
        }

        public int getVideoCodec() {
            return videoCodec;
        }

        public void setVideoCodec(int videoCodec) {
            this.videoCodec = videoCodec;
        }

        public int getAudioCodec() {
            return audioCodec;
        }

        public void setAudioCodec(int audioCodec) {
            this.audioCodec = audioCodec;
        }

        public int getDrm() {
            return drm;
        }

        public void setDrm(int drm) {
            this.drm = drm;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }
    }

    /** One subtitle track: its name, language and id, the key id and its urls. */
    public static class SubTitle {
        private String mName = "";
        private String mLang = "";
        private int languageId = 0;
        private String mKeyId = "";
        private ArrayList<String> mUrlList = new ArrayList<String>();
        // where the video's own captions stand, in percent of the picture's height from its top
        private float mCaptionTopHPercent = 0;
        private float mCaptionBottomHPercent = 0;

        public String getmName() {
            return mName;
        }

        public void setmName(String name) {
            mName = name;
        }

        public String getmLang() {
            return mLang;
        }

        public void setmLang(String lang) {
            mLang = lang;
        }

        public int getLanguageId() {
            return languageId;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public String getmKeyId() {
            return mKeyId;
        }

        public void setmKeyId(String keyId) {
            mKeyId = keyId;
        }

        public ArrayList<String> getUrlList() {
            return mUrlList;
        }

        public void addUrl(String url) {
            mUrlList.add(url);
        }

        /** The first url of the track, or "" when it has none. */
        public String getmUrl() {
            return mUrlList.isEmpty() ? "" : mUrlList.get(0);
        }

        public float getCaptionTopHPercent() {
            return mCaptionTopHPercent;
        }

        public void setCaptionTopHPercent(float percent) {
            mCaptionTopHPercent = percent;
        }

        public float getCaptionBottomHPercent() {
            return mCaptionBottomHPercent;
        }

        public void setCaptionBottomHPercent(float percent) {
            mCaptionBottomHPercent = percent;
        }
    }

    /** One audio track: its name, play url, backup urls and preview time. */
    public static class AudioTrackInfo {
        private String audioTrack = "";
        private String audioPlayUrl = "";
        private String[] audioBakUrlList = new String[0];
        private int audioType = 0;
        private int audioPrePlayTime = 0;
        private String keyId = "";
        private int trackType = 0;

        public String getAudioTrack() {
            return audioTrack;
        }

        public void setAudioTrack(String audioTrack) {
            this.audioTrack = audioTrack;
        }

        public String getAudioPlayUrl() {
            return audioPlayUrl;
        }

        public void setAudioPlayUrl(String audioPlayUrl) {
            this.audioPlayUrl = audioPlayUrl;
        }

        public String[] getAudioBakUrlList() {
            return audioBakUrlList;
        }

        public void setAudioBakUrlList(String[] list) {
            audioBakUrlList = list == null ? new String[0] : list;
        }

        /** The kind of audio (plain, Dolby), as the quality report counts it. */
        public int getAudioType() {
            return audioType;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public int getAudioPrePlayTime() {
            return audioPrePlayTime;
        }

        public void setAudioPrePlayTime(int audioPrePlayTime) {
            this.audioPrePlayTime = audioPrePlayTime;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public int getTrackType() {
            return trackType;
        }

        public void setTrackType(int trackType) {
            this.trackType = trackType;
        }
    }

    private String vid = "";
    private String title = "";
    private DefnInfo curDefinition = null;
    private ArrayList<DefnInfo> definitionList = new ArrayList<DefnInfo>();
    private ArrayList<SubTitle> subTitleList = new ArrayList<SubTitle>();
    private SubTitle curSubtitle = null;
    private ArrayList<AudioTrackInfo> audioTrackList = new ArrayList<AudioTrackInfo>();
    private AudioTrackInfo curAudioTrack = null;
    private long duration = 0;
    private long fileSize = 0;
    private int payCh = 0;
    private int st = 0;
    private int prePlayTime = 0;
    private long prePlayEndPos = 0;
    private int exem = 0;
    private String lnk = "";
    private int plType = 0;
    private String plString = "";
    private boolean isHevc = false;
    private int mediaVideoState = 0;
    private int mediaVideoType = 0;
    private int isPay = 0;
    private int needPay = 0;
    private long playBackStart = 0;
    private long prePlayStartPos = 0;
    private int queueStatus = 0;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        this.curDefinition = curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(ArrayList<DefnInfo> list) {
        definitionList = list == null ? new ArrayList<DefnInfo>() : list;
    }

    public void addDefinition(DefnInfo defn) {
        definitionList.add(defn);
    }

    public ArrayList<SubTitle> getSubTitleList() {
        return subTitleList;
    }

    public void addSubTitle(SubTitle subTitle) {
        subTitleList.add(subTitle);
    }

    public SubTitle getCurSubtitle() {
        return curSubtitle;
    }

    public void setCurSubtitle(SubTitle subTitle) {
        curSubtitle = subTitle;
    }

    /** The subtitle whose name or language is lang, or null. */
    public SubTitle getSubIndex(String lang) {
        if (lang == null) {
            return null;
        }
        for (SubTitle sub : subTitleList) {
            if (lang.equals(sub.getmName()) || lang.equals(sub.getmLang())) {
                return sub;
            }
        }
        return null;
    }

    public ArrayList<AudioTrackInfo> getAudioTrackList() {
        return audioTrackList;
    }

    public void addAudioTrack(AudioTrackInfo track) {
        audioTrackList.add(track);
    }

    /** The audio track named trackName, or null when the video has none of that name. */
    public AudioTrackInfo getAudioTrackByTrackName(String trackName) {
        if (trackName == null) {
            return null;
        }
        for (AudioTrackInfo info : audioTrackList) {
            if (trackName.equals(info.getAudioTrack())) {
                return info;
            }
        }
        return null;
    }

    public AudioTrackInfo getCurAudioTrack() {
        return curAudioTrack;
    }

    public void setCurAudioTrack(AudioTrackInfo curAudioTrack) {
        this.curAudioTrack = curAudioTrack;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getPayCh() {
        return payCh;
    }

    public void setPayCh(int payCh) {
        this.payCh = payCh;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getPrePlayTime() {
        return prePlayTime;
    }

    public void setPrePlayTime(int prePlayTime) {
        this.prePlayTime = prePlayTime;
    }

    public long getPrePlayEndPos() {
        return prePlayEndPos;
    }

    public void setPrePlayEndPos(long prePlayEndPos) {
        this.prePlayEndPos = prePlayEndPos;
    }

    public int getExem() {
        return exem;
    }

    public void setExem(int exem) {
        this.exem = exem;
    }

    public String getLnk() {
        return lnk;
    }

    public void setLnk(String lnk) {
        this.lnk = lnk;
    }

    public int getPLType() {
        return plType;
    }

    public void setPLType(int plType) {
        this.plType = plType;
    }

    public String getPLString() {
        return plString;
    }

    public void setPLString(String plString) {
        this.plString = plString;
    }

    public boolean isHevc() {
        return isHevc;
    }

    public void setIsHevc(boolean isHevc) {
        this.isHevc = isHevc;
    }

    public int getMediaVideoState() {
        return mediaVideoState;
    }

    public void setMediaVideoState(int mediaVideoState) {
        this.mediaVideoState = mediaVideoState;
    }

    public int getMediaVideoType() {
        return mediaVideoType;
    }

    public void setMediaVideoType(int mediaVideoType) {
        this.mediaVideoType = mediaVideoType;
    }

    /** 1 when the account has paid for the video. */
    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    /** 1 when the video must be paid for. */
    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    /** Where a live stream's playback (time shift) starts, 0 for none. */
    public long getPlayBackStart() {
        return playBackStart;
    }

    public void setPlayBackStart(long playBackStart) {
        this.playBackStart = playBackStart;
    }

    /** Where the preview of a pay video starts. */
    public long getPrePlayStartPos() {
        return prePlayStartPos;
    }

    public void setPrePlayStartPos(long prePlayStartPos) {
        this.prePlayStartPos = prePlayStartPos;
    }

    /** The account's place in the queue of a crowded live stream, 0 for none. */
    public int getQueueStatus() {
        return queueStatus;
    }

    public void setQueueStatus(int queueStatus) {
        this.queueStatus = queueStatus;
    }
}
