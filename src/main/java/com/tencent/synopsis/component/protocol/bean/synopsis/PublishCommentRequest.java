/*
 * Encodes a request to publish a comment on an item, with eight fields at tags 0 to 7: the item
 * key and text, a scene type, a pass-through string map, a ShareMoment, a sync-to-feed flag and
 * two string lists of themes. Only dataKey and content are required when decoding. writeTo skips
 * the object-typed fields when null but always writes the int and the boolean. The static block
 * builds one sample value per container field so readFrom can tell the decoder the map and list
 * element types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PublishCommentRequest extends JceStruct {
    static int cache_sceneType;
    /**
     * These decode templates are shared by all instances. They are filled in the static block
     * below, which runs before any readFrom.
     */
    static Map<String, String> cache_param;
    static ShareMoment cache_moment;
    static ArrayList<String> cache_themeDataKeys;
    static ArrayList<String> cache_themeIds;
    //评论的wid
    public String dataKey = "";
    //评论的内容
    public String content = "";
    //页面id值
    public int sceneType = 0;
    //透传业务参数
    public Map<String, String> param = null;
    //主题的分享功能中，主题页分享的参数
    public ShareMoment moment = null;
    //是否同步到广场流
    public boolean synToFeed = false;
    //被关注话题
    public ArrayList<String> themeDataKeys = null;
    //关注话题的id longLink带
    public ArrayList<String> themeIds = null;

    static {
        // Each container template gets one placeholder entry so the decoder has a sample of its
        // types: the map is String to String and both lists hold String.
        HashMap<String, String> paramCache = new HashMap<>();
        cache_param = paramCache;
        paramCache.put("", "");
        // ShareMoment needs no placeholder, since a struct instance already carries its own type.
        cache_moment = new ShareMoment();
        ArrayList<String> themeDataKeysCache = new ArrayList<>();
        cache_themeDataKeys = themeDataKeysCache;
        themeDataKeysCache.add("");
        ArrayList<String> themeIdsCache = new ArrayList<>();
        cache_themeIds = themeIdsCache;
        themeIdsCache.add("");
    }

    public PublishCommentRequest() {

    }

    /**
     * The constructors form a chain of widening argument lists, each adding the next field in tag
     * order. Fields not passed keep their declared defaults: empty strings, 0, false or null.
     */
    public PublishCommentRequest(String dataKey) {
        this.dataKey = dataKey;
    }

    public PublishCommentRequest(String dataKey, String content) {
        this.dataKey = dataKey;
        this.content = content;
    }

    public PublishCommentRequest(String dataKey, String content, int sceneType) {
        this.dataKey = dataKey;
        this.content = content;
        this.sceneType = sceneType;
    }

    public PublishCommentRequest(String dataKey, String content, int sceneType, Map<String, String> param) {
        this.dataKey = dataKey;
        this.content = content;
        this.sceneType = sceneType;
        this.param = param;
    }

    public PublishCommentRequest(String dataKey, String content, int sceneType, Map<String, String> param, ShareMoment moment) {
        this.dataKey = dataKey;
        this.content = content;
        this.sceneType = sceneType;
        this.param = param;
        this.moment = moment;
    }

    public PublishCommentRequest(String dataKey, String content, int sceneType, Map<String, String> param, ShareMoment moment, boolean synToFeed) {
        this.dataKey = dataKey;
        this.content = content;
        this.sceneType = sceneType;
        this.param = param;
        this.moment = moment;
        this.synToFeed = synToFeed;
    }

    public PublishCommentRequest(String dataKey, String content, int sceneType, Map<String, String> param, ShareMoment moment, boolean synToFeed, ArrayList<String> themeDataKeys) {
        this.dataKey = dataKey;
        this.content = content;
        this.sceneType = sceneType;
        this.param = param;
        this.moment = moment;
        this.synToFeed = synToFeed;
        this.themeDataKeys = themeDataKeys;
    }

    public PublishCommentRequest(String dataKey, String content, int sceneType, Map<String, String> param, ShareMoment moment, boolean synToFeed, ArrayList<String> themeDataKeys, ArrayList<String> themeIds) {
        this.dataKey = dataKey;
        this.content = content;
        this.sceneType = sceneType;
        this.param = param;
        this.moment = moment;
        this.synToFeed = synToFeed;
        this.themeDataKeys = themeDataKeys;
        this.themeIds = themeIds;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // dataKey and content go out unconditionally to satisfy the required reads at tags 0 and
        // 1.
        jceOutputStream.write(this.dataKey, 0);
        jceOutputStream.write(this.content, 1);
        // sceneType and synToFeed are primitives and are always written, as 0 and false when
        // unset.
        jceOutputStream.write(this.sceneType, 2);
        Map<String, String> param = this.param;
        // A null param, moment or theme list is left out of the stream. readFrom reads tags 3, 4,
        // 6 and 7 as optional to match.
        if (param != null) {
            jceOutputStream.write(param, 3);
        }
        ShareMoment shareMoment = this.moment;
        if (shareMoment != null) {
            jceOutputStream.write(shareMoment, 4);
        }
        jceOutputStream.write(this.synToFeed, 5);
        ArrayList<String> themeDataKeys = this.themeDataKeys;
        if (themeDataKeys != null) {
            jceOutputStream.write(themeDataKeys, 6);
        }
        ArrayList<String> themeIds = this.themeIds;
        if (themeIds != null) {
            jceOutputStream.write(themeIds, 7);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.dataKey = jceInputStream.readString(0, true);
        this.content = jceInputStream.readString(1, true);
        // Passing the field's current value gives the decoder the primitive type, and it is the
        // value the field keeps if the optional tag is absent. For example, a fresh instance
        // decoding a stream without tag 2 keeps sceneType 0.
        this.sceneType = jceInputStream.read(this.sceneType, 2, false);
        // The raw casts bring the decoder's result back to the declared generic field types. The
        // actual element types come from the templates built in the static block.
        this.param = (Map) jceInputStream.read(cache_param, 3, false);
        this.moment = (ShareMoment) jceInputStream.read(cache_moment, 4, false);
        this.synToFeed = jceInputStream.read(this.synToFeed, 5, false);
        // Both theme lists decode against String-element templates, so each list element is read
        // as a string.
        this.themeDataKeys = (ArrayList) jceInputStream.read(cache_themeDataKeys, 6, false);
        this.themeIds = (ArrayList) jceInputStream.read(cache_themeIds, 7, false);
    }

    public String toString() {
        return "PublishCommentRequest { dataKey= " + this.dataKey + ",content= " + this.content + ",sceneType= " + this.sceneType + ",param= " + this.param + ",moment= " + this.moment + ",synToFeed= " + this.synToFeed + ",themeDataKeys= " + this.themeDataKeys + ",themeIds= " + this.themeIds + " }";
    }
}
