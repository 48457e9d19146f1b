/*
 * Turns the JSON text returned by the recommendation request into a serializable result: a status
 * code, an error message, a total size, an rtype and a list of CoverItem entries. The String
 * constructor runs parseJson once. parseJson fills those fields from the first element of
 * "tablist", or stores an error code and message instead of throwing. Callers should check
 * getCgiCode first, because 0 is the only value the parser treats as success. The no-argument
 * constructor and the setters let callers build error results by hand, and instances are stored in
 * and read back from a local object cache.
 */
package com.tencent.qqlive.mediaplayer.info.recommend;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendInfo implements Serializable {
    /**
     * Must stay fixed so that instances already in the object cache still deserialize; changing
     * it, or changing the fields incompatibly, makes earlier cached entries unreadable.
     */
    private static final long serialVersionUID = 3969127751983075063L;
    /**
     * Holds 0 after a good parse, the server's nonzero "ret", -10007 for empty input, or a code
     * mapped from a caught exception. It defaults to 0 on the no-argument constructor, so an empty
     * object reads as success until a code is set.
     */
    private int mCgiCode;
    private String mErrMsg;
    /**
     * Parsing does not fill this; the response handler sets it to the requested id, so a result
     * served from the fallback cache can be told apart from the current request.
     */
    private String mRequestVid;

    /**
     * getCoverItemsList returns this same list, so changes a caller makes to it show up in this
     * object.
     */
    private ArrayList<CoverItem> coverItemList = new ArrayList<CoverItem>();

    private int mTotalSize;
    private String mRtype;

    public String getRequestVid() {
        return mRequestVid;
    }

    public void setRequestVid(String requestVid) {
        this.mRequestVid = requestVid;
    }

    public RecommendInfo() {

    }

    public RecommendInfo(String str) {
        parseJson(str);

    }

    /**
     * Never throws; every path ends with mCgiCode and mErrMsg set. Items are appended as they are
     * parsed, so if the third cover lacks "title", the first two stay in the list and the 0
     * already stored in mCgiCode is overwritten by the exception's code.
     */
    private void parseJson(String str) {
        // STEP 1. check the validation of argument
        if (TextUtils.isEmpty(str)) {
            mCgiCode = -10007;
            mErrMsg = "recommend, parseJson, argument str is empty";
            return;
        }
        // STEP 2. construct JSONObject object
        try {
            // Any exception from the escape step or from JSONObject is handled by the catch below.
            str = HttpUtils.escapeQZOutputJson(str);
            JSONObject obj = new JSONObject(str);

            // STEP 3. check the result
            int ret = obj.getInt("ret");
            // A missing "ret" makes getInt throw, so it is reported through the catch and not as a
            // server error.
            if (ret == 0) {
                mCgiCode = ret;
                // STEP 4. parse cover infos
                mTotalSize = obj.getJSONArray("tablist").getJSONObject(0).optInt("total_size");
                mRtype = obj.getJSONArray("tablist").getJSONObject(0).optString("rtype");
                JSONArray covers = obj.getJSONArray("tablist").getJSONObject(0).getJSONArray("cover_info");
                if (null != covers) {
                    for (int i = 0; i < covers.length(); i++) {
                        CoverItem coverItem = new CoverItem();
                        coverItem.setId(covers.getJSONObject(i).optString("id"));
                        // pic2url, playurl, title and c_target_id use getString, so a cover
                        // missing any of them aborts the rest of the parse. id, timelong, vv and
                        // alginfo use opt getters and fall back to an empty string or 0.
                        coverItem.setPic2url(covers.getJSONObject(i).getString("pic2url"));
                        coverItem.setPlayUrl(covers.getJSONObject(i).getString("playurl"));
                        coverItem.setTimeLong(covers.getJSONObject(i).optLong("timelong"));
                        coverItem.setTitle(covers.getJSONObject(i).getString("title"));
                        // When the key is absent, vid and cid stay null rather than becoming
                        // empty.
                        if (covers.getJSONObject(i).has("vid")) {
                            coverItem.setVid(covers.getJSONObject(i).getString("vid"));
                        }
                        if (covers.getJSONObject(i).has("cid")) {
                            coverItem.setCid(covers.getJSONObject(i).getString("cid"));
                        }
                        coverItem.setVv(covers.getJSONObject(i).optLong("vv"));
                        coverItem.setAlginfo(covers.getJSONObject(i).optString("alginfo"));
                        coverItem.setTargetid(covers.getJSONObject(i).getString("c_target_id"));

                        // Only c_danmu_status equal to 1 gives true; a missing key reads as 0 and
                        // so gives false.
                        if (covers.getJSONObject(i).optInt("c_danmu_status") != 1) {
                            coverItem.setDanmustate(false);
                        } else {
                            coverItem.setDanmustate(true);
                        }

                        // isVip keeps its default false when c_imgtag, tag_1 or param is missing,
                        // or when param is empty.
                        if (covers.getJSONObject(i).has("c_imgtag")) {
                            JSONObject jsonObject = covers.getJSONObject(i).getJSONObject("c_imgtag");
                            if (jsonObject.has("tag_1")) {
                                JSONObject tag1 = jsonObject.getJSONObject("tag_1");
                                if (tag1.has("param")) {
                                    if (!TextUtils.isEmpty(tag1.getString("param"))) {
                                        coverItem.setVip(true);
                                    }
                                }
                            }
                        }

                        addCoverItem(coverItem);
                    }
                }
            } else {
                // STEP 5. report error
                mCgiCode = ret;
                // A nonzero ret still needs "msg". If it is absent, getString throws and the catch
                // replaces ret with the exception's code.
                mErrMsg = obj.getString("msg");
            }
        } catch (Exception e) {
            // The message here is the exception's toString, not text from the server.
            mCgiCode = ErrorCodeUtil.getErrCodeByThrowable(e);
            mErrMsg = e.toString();
        }
    }

    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int cgiCode) {
        this.mCgiCode = cgiCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        this.mErrMsg = errMsg;
    }

    public void setTotalSize(int totalSize) {
        this.mTotalSize = totalSize;
    }

    public int getTotalSize() {
        return this.mTotalSize;
    }

    public void setRtype(String rType) {
        this.mRtype = rType;
    }

    public String getRtype() {
        return this.mRtype;
    }

    public void addCoverItem(CoverItem coverItem) {
        this.coverItemList.add(coverItem);
    }

    public ArrayList<CoverItem> getCoverItemsList() {
        return this.coverItemList;
    }

    /**
     * isExposuer is never set by parseJson and stays false until a caller sets it.
     */
    public static class CoverItem implements Serializable {
        private static final long serialVersionUID = 6444997356702399328L;
        private String id;
        private String vid;
        private String pic2url;
        private String playUrl;
        private long timeLong;
        private String title;
        private String cid;
        private long vv;
        private String alginfo;
        private String targetid;
        private boolean isExposuer = false;
        private boolean danmustate;
        private boolean isVip = false;

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean isVip) {
            this.isVip = isVip;
        }

        public boolean isExposuer() {
            return isExposuer;
        }

        public void setExposuer(boolean isExposuer) {
            this.isExposuer = isExposuer;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVid() {
            return this.vid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return this.cid;
        }

        public void setPic2url(String pic2url) {
            this.pic2url = pic2url;
        }

        public String getpic2url() {
            return this.pic2url;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getPlayUrl() {
            return this.playUrl;
        }

        public void setTimeLong(long timeLong) {
            this.timeLong = timeLong;
        }

        public long setTimeLong() {
            return this.timeLong;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return this.title;
        }

        public void setVv(long vv) {
            this.vv = vv;
        }

        public long getVv() {
            return this.vv;
        }

        public void setAlginfo(String alginfo) {
            this.alginfo = alginfo;
        }

        public String getAlginfo() {
            return this.alginfo;
        }

        public String getTargetid() {
            return targetid;
        }

        public void setTargetid(String targetid) {
            this.targetid = targetid;
        }

        public boolean isDanmustate() {
            return danmustate;
        }

        public void setDanmustate(boolean danmustate) {
            this.danmustate = danmustate;
        }

    }
}
