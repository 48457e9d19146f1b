/*
 * Parses a JSON reply into a serializable result holding a status code, an error message, an
 * ordered list of VideoDataItem entries and the list position of the requested vid. parseJson is
 * the single entry point. Empty input or a thrown exception sets mCgiCode and mErrMsg, a non-zero
 * errCode copies that code, and errCode 0 fills the list. setRequestVid must be called before
 * parseJson for mCurrent to be found. isLastVideo then compares mCurrent with the list size.
 */
package com.tencent.qqlive.mediaplayer.info.episode;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpisodeInfo implements Serializable {
    private static final long serialVersionUID = -5118909000182475269L;
    private final static String TAG = "Episode";
    private final static String FILE_NAME = "EpisodeInfo.java";

    /**
     * Holds 0 only after an errCode 0 parse or setCgiCode(0). Otherwise it is the server's
     * errCode, -10007 for empty input, or a code mapped from an exception.
     */
    private int mCgiCode;
    private String mErrMsg;
    private String mRequestVid; // 当前调用getFullScreen接口的vid
    private int mType;
    private String mVideoItemType;
    /**
     * Items are only appended, never cleared, so calling parseJson twice on one instance adds a
     * second set of entries.
     */
    private ArrayList<VideoDataItem> videoDataItemList = new ArrayList<VideoDataItem>();
    /**
     * Stays 0 unless a recommended item's vid equals mRequestVid or setmCurrent is called.
     */
    private int mCurrent;

    public EpisodeInfo() {
    }

    /**
     * Parses before any setRequestVid call can run, so mRequestVid is still null here and this
     * constructor never matches a vid for mCurrent.
     */
    public EpisodeInfo(String data) {
        parseJson(data);
    }

    public void parseJson(String str) {
        // TextUtils.isEmpty treats both null and zero length as empty; the list is left untouched
        // in that case.
        if (TextUtils.isEmpty(str)) {
            mCgiCode = -10007;
            mErrMsg = "episode, parseJson, argument str is empty";
            return;
        }

        try {
            str = HttpUtils.escapeQZOutputJson(str);
            JSONObject json = new JSONObject(str);
            // getInt throws if errCode is missing or not numeric, and that lands in the catch
            // block like any other parse error.
            int errCode = json.getInt("errCode");

            if (errCode == 0) {
                mCgiCode = 0;
                // videoItemType is required: a reply without result, or without this key, throws
                // and is reported through the catch block.
                mVideoItemType = json.getJSONObject("result").getString("videoItemType");

                if (json.getJSONObject("result").has("videoData")) {
                    JSONArray videoDataJsonArray = json.getJSONObject("result").getJSONArray("videoData");

                    // Only the first videoData element is read, and only its DMContentKey and
                    // isHaveDM. Its vid, title and other fields stay null, and an empty videoData
                    // array makes getJSONObject(0) throw.
                    VideoDataItem videoDataItem = new VideoDataItem();

                    if (videoDataJsonArray.getJSONObject(0).has("DMContentKey")) {
                        videoDataItem.setDmContentKey(videoDataJsonArray.getJSONObject(0).getString("DMContentKey"));
                    }
                    if (videoDataJsonArray.getJSONObject(0).has("isHaveDM")) {
                        // Any non-zero integer counts as true here, so 2 gives true. The
                        // recommended items below treat only the string "1" as true.
                        if (videoDataJsonArray.getJSONObject(0).getInt("isHaveDM") != 0) {
                            videoDataItem.setIsHaveDm(true);
                        } else {
                            videoDataItem.setIsHaveDm(false);
                        }
                    }
                    addVideoDataItem(videoDataItem);

                }

                if (json.getJSONObject("result").has("recomVideodata")) {
                    JSONArray recomVideodataJsonArray = json.getJSONObject("result").getJSONArray("recomVideodata");
                    if (recomVideodataJsonArray != null) {
                        // Every key is read with a throwing getter, so one entry missing any key
                        // aborts the loop. Items added before that entry stay in the list, and
                        // mCgiCode becomes the exception's code.
                        for (int i = 0; i < recomVideodataJsonArray.length(); ++i) {
                            VideoDataItem videoDataItem = new VideoDataItem();
                            videoDataItem.setVid(recomVideodataJsonArray.getJSONObject(i).getString("vid"));
                            videoDataItem.setTitle(recomVideodataJsonArray.getJSONObject(i).getString("title"));
                            videoDataItem.setSkipStart(recomVideodataJsonArray.getJSONObject(i).getInt("skipStart"));
                            videoDataItem.setSkipEnd(recomVideodataJsonArray.getJSONObject(i).getInt("skipEnd"));
                            videoDataItem.setIsHaveDm(recomVideodataJsonArray.getJSONObject(i).getString("isHaveDM").equals("1"));
                            videoDataItem.setDmContentKey(recomVideodataJsonArray.getJSONObject(i).getString("DMContentKey"));
                            videoDataItem.setCircleShareKey(recomVideodataJsonArray.getJSONObject(i).getString("circleShareKey"));
                            videoDataItem.setPayStatus(recomVideodataJsonArray.getJSONObject(i).getInt("payStatus"));
                            videoDataItem.setShareImgUrl(recomVideodataJsonArray.getJSONObject(i).getString("shareImgUrl"));
                            // index is the position inside recomVideodata, not inside the list.
                            // Example: with a videoData item present and the requested vid at i =
                            // 1, index is 1 but mCurrent becomes 2, because the list already holds
                            // the videoData item and item 0.
                            videoDataItem.setIndex(i);
                            // mCurrent is the item's position in the list, which may already hold
                            // the videoData item. If no vid matches, mCurrent keeps its earlier value.
                            if (videoDataItem.getVid().equals(mRequestVid)) {
                                mCurrent = videoDataItemList.size();
                            }
                            addVideoDataItem(videoDataItem);
                        }
                    }
                }
            } else {
                // The server's non-zero errCode is kept as is, and no items are added.
                mCgiCode = errCode;
                mErrMsg = "";
            }
        } catch (Exception e) {
            // Catches any exception thrown while parsing, including JSONException from a missing
            // key or bad syntax, and converts it to a numeric code.
            mCgiCode = ErrorCodeUtil.getErrCodeByThrowable(e);
            mErrMsg = e.toString();
        }
    }

    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int mCgiCode) {
        this.mCgiCode = mCgiCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String mErrMsg) {
        this.mErrMsg = mErrMsg;
    }

    public String getRequestVid() {
        return mRequestVid;
    }

    public void setRequestVid(String mRequestVid) {
        this.mRequestVid = mRequestVid;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmVideoItemType() {
        return mVideoItemType;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public void setmCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    /**
     * True when the requested item is the final list entry. Example: list size 4 and mCurrent 3
     * gives 3 + 1 == 4, so true; an empty list gives false because 0 + 1 != 0.
     */
    public boolean isLastVideo() {
        return ((mCurrent + 1) == videoDataItemList.size());
    }

    public void addVideoDataItem(VideoDataItem item) {
        videoDataItemList.add(item);
    }

    /**
     * Returns the live list, so a caller that modifies it changes this object's state too.
     */
    public ArrayList<VideoDataItem> getVideoDataItemList() {
        return videoDataItemList;
    }

    public static class VideoDataItem implements Serializable {

        private static final long serialVersionUID = 3158878257110823440L;
        private int index;
        private String vid;
        private String title;

        /**
         * These are boxed Integers, so they stay null until set; parseJson sets them only for
         * recommended items.
         */
        private Integer skipStart;
        private Integer skipEnd;
        private boolean isHaveDm;
        private String dmContentKey;
        private String circleShareKey;
        private Integer payStatus;
        private String shareImgUrl;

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

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public Integer getSkipEnd() {
            return skipEnd;
        }

        public void setSkipEnd(Integer skipEnd) {
            this.skipEnd = skipEnd;
        }

        public Integer getSkipStart() {
            return skipStart;
        }

        public void setSkipStart(Integer skipStart) {
            this.skipStart = skipStart;
        }

        public boolean isHaveDm() {
            return isHaveDm;
        }

        public void setIsHaveDm(boolean isHaveDm) {
            this.isHaveDm = isHaveDm;
        }

        public String getDmContentKey() {
            return dmContentKey;
        }

        public void setDmContentKey(String dmContentKey) {
            this.dmContentKey = dmContentKey;
        }

        public String getCircleShareKey() {
            return circleShareKey;
        }

        public void setCircleShareKey(String circleShareKey) {
            this.circleShareKey = circleShareKey;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

}
