/*
 * Describes a theme profile as fifteen fields, each bound to a JCE tag from 0 to 14 in declaration
 * order. The fields cover identifiers, a title, two images, counts, subscription info, a feed
 * item, a jump action, a type, share and report data, and a state flag. The constructors are
 * telescoping: each adds the next field in tag order and leaves the rest at their declared
 * defaults. writeTo always emits primitives and skips null strings and objects. readFrom treats
 * every tag as optional and uses static template objects to decode the nested structs, and
 * toString lists every field in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ThemeProfile extends JceStruct {

    public ThemeProfile() {
    }

    /**
     * Tag 0; like every String field here it starts as "", but writeTo leaves the tag out when the
     * field is null.
     */
    public String themeId = "";         // 专题id
    public int relatedType = 0;         // 与专题关联的ID类型
    public String relatedId = "";       // 与专题关联的ID
    public String title = "";           // 专题标题
    /**
     * imgh and imgv are independent optional strings at tags 4 and 5, so one can be sent without
     * the other.
     */
    public String imgh = "";            // 专题横图
    public String imgv = "";            // 专题竖图
    /**
     * The long counts at tags 6 and 7 are always written, so a default 0 still goes on the wire.
     */
    public long feedNum = 0;            // 专题下视频的数量
    public long followingNum = 0;      // 专题订阅人数
    /**
     * The nested structs at tags 8, 9, 10, 12 and 13 start null and are only written once set.
     */
    public LikeItem attentInfo = null;  // 专题是否订阅的信息
    public FeedsItem feedItem = null;
    public Action actionLink = null;      // 要跳转的页面信息
    public int themeType = 0;           // 专题类型
    public ShareItem shareItem = null;
    public ReportEvent report = null;
    /**
     * Last tag, 14; the fifteen-argument constructor is the only one that sets it.
     */
    public int state = 0;               // 专题状态标识

    /**
     * Each constructor overload takes a longer prefix of the fields in tag order, and unset fields
     * keep their declared defaults. For example, ThemeProfile("t1", 2) leaves title as "" and
     * attentInfo as null.
     */
    public ThemeProfile(String themeId) {
        this.themeId = themeId;
    }

    public ThemeProfile(String themeId, int relatedType) {
        this.themeId = themeId;
        this.relatedType = relatedType;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
    }

    /**
     * The LikeItem argument is stored by reference, not copied, so later changes made through the
     * caller's object show up in this profile.
     */
    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo,
        FeedsItem feedItem) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
        this.feedItem = feedItem;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo, FeedsItem feedItem,
        Action actionLink) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
        this.feedItem = feedItem;
        this.actionLink = actionLink;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo, FeedsItem feedItem,
        Action actionLink, int themeType) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
        this.feedItem = feedItem;
        this.actionLink = actionLink;
        this.themeType = themeType;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo, FeedsItem feedItem,
        Action actionLink, int themeType, ShareItem shareItem) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
        this.feedItem = feedItem;
        this.actionLink = actionLink;
        this.themeType = themeType;
        this.shareItem = shareItem;
    }

    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo, FeedsItem feedItem,
        Action actionLink, int themeType, ShareItem shareItem, ReportEvent report) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
        this.feedItem = feedItem;
        this.actionLink = actionLink;
        this.themeType = themeType;
        this.shareItem = shareItem;
        this.report = report;
    }

    /**
     * This is the only overload that covers all fifteen fields, so every field value comes from
     * the caller.
     */
    public ThemeProfile(String themeId, int relatedType, String relatedId, String title,
        String imgh,
        String imgv, long feedNum, long followingNum, LikeItem attentInfo, FeedsItem feedItem,
        Action actionLink, int themeType, ShareItem shareItem, ReportEvent report, int state) {
        this.themeId = themeId;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.imgh = imgh;
        this.imgv = imgv;
        this.feedNum = feedNum;
        this.followingNum = followingNum;
        this.attentInfo = attentInfo;
        this.feedItem = feedItem;
        this.actionLink = actionLink;
        this.themeType = themeType;
        this.shareItem = shareItem;
        this.report = report;
        this.state = state;
    }

    /**
     * Writes the tags in ascending order from 0 to 14, and readFrom reads them in the same order.
     * A tag number change must be made in both methods and on the other side of the wire.
     */
    public void writeTo(JceOutputStream _os) {
        // The null check matters because the String fields are public and can be set to null after
        // construction.
        if (null != this.themeId) {
            _os.write(this.themeId, 0);
        }
        // int and long fields have no null state, so they are written every time, including their
        // 0 defaults.
        _os.write(this.relatedType, 1);
        if (null != this.relatedId) {
            _os.write(this.relatedId, 2);
        }
        if (null != this.title) {
            _os.write(this.title, 3);
        }
        if (null != this.imgh) {
            _os.write(this.imgh, 4);
        }
        if (null != this.imgv) {
            _os.write(this.imgv, 5);
        }
        _os.write(this.feedNum, 6);
        _os.write(this.followingNum, 7);
        // attentInfo, feedItem, actionLink, shareItem and report are omitted when null, so a
        // reader sees those tags as absent.
        if (null != this.attentInfo) {
            _os.write(this.attentInfo, 8);
        }
        if (null != this.feedItem) {
            _os.write(this.feedItem, 9);
        }
        if (null != this.actionLink) {
            _os.write(this.actionLink, 10);
        }
        _os.write(this.themeType, 11);
        if (null != this.shareItem) {
            _os.write(this.shareItem, 12);
        }
        if (null != this.report) {
            _os.write(this.report, 13);
        }
        _os.write(this.state, 14);
    }

    /**
     * Static templates shared by all instances; readFrom passes them to the JCE reader to say
     * which struct type each tag decodes into.
     */
    static LikeItem cache_attentInfo = new LikeItem();
    static FeedsItem cache_feedItem = new FeedsItem();
    static Action cache_actionLink = new Action();
    static int cache_themeType = 0;
    static ShareItem cache_shareItem = new ShareItem();
    static ReportEvent cache_report = new ReportEvent();

    /**
     * Every tag is read with the required flag false, so a stream carrying only some tags still
     * decodes. Absent primitive tags leave the field at the value passed in.
     */
    public void readFrom(JceInputStream _is) {
        // Strings are replaced by what readString returns rather than kept from the field's
        // current value, unlike the int and long reads.
        this.themeId = _is.readString(0, false);
        // The current value doubles as the fallback, so on a fresh object a missing tag 1 leaves
        // relatedType at 0.
        this.relatedType = _is.read(this.relatedType, 1, false);
        this.relatedId = _is.readString(2, false);
        this.title = _is.readString(3, false);
        this.imgh = _is.readString(4, false);
        this.imgv = _is.readString(5, false);
        // feedNum and followingNum are read as long, matching the long writes at tags 6 and 7.
        this.feedNum = _is.read(this.feedNum, 6, false);
        this.followingNum = _is.read(this.followingNum, 7, false);
        // The cast holds because cache_attentInfo is a LikeItem; each template must keep the type
        // of the field it fills.
        this.attentInfo = (LikeItem) _is
            .read(cache_attentInfo, 8, false);
        // feedItem and actionLink decode the same way through their own templates at tags 9 and
        // 10.
        this.feedItem = (FeedsItem) _is
            .read(cache_feedItem, 9, false);
        this.actionLink = (Action) _is
            .read(cache_actionLink, 10, false);
        this.themeType = _is.read(this.themeType, 11, false);
        this.shareItem = (ShareItem) _is
            .read(cache_shareItem, 12, false);
        // report's template is a ReportEvent, the same element type that ThemeItem's showReport
        // list is decoded with.
        this.report = (ReportEvent) _is
            .read(cache_report, 13, false);
        this.state = _is.read(this.state, 14, false);
    }

    /**
     * Builds "ThemeProfile { themeId= ...,relatedType= ... }" with the fields in tag order; null
     * fields print as "null" through StringBuilder.append.
     */
    public String toString() {
        StringBuilder _ds = new StringBuilder("ThemeProfile { ");
        _ds.append("themeId= ");
        _ds.append(this.themeId);
        _ds.append(",relatedType= ");
        _ds.append(this.relatedType);
        _ds.append(",relatedId= ");
        _ds.append(this.relatedId);
        _ds.append(",title= ");
        _ds.append(this.title);
        _ds.append(",imgh= ");
        _ds.append(this.imgh);
        _ds.append(",imgv= ");
        _ds.append(this.imgv);
        _ds.append(",feedNum= ");
        _ds.append(this.feedNum);
        _ds.append(",followingNum= ");
        _ds.append(this.followingNum);
        _ds.append(",attentInfo= ");
        _ds.append(this.attentInfo);
        _ds.append(",feedItem= ");
        _ds.append(this.feedItem);
        _ds.append(",actionLink= ");
        _ds.append(this.actionLink);
        _ds.append(",themeType= ");
        _ds.append(this.themeType);
        _ds.append(",shareItem= ");
        _ds.append(this.shareItem);
        _ds.append(",report= ");
        _ds.append(this.report);
        _ds.append(",state= ");
        _ds.append(this.state);
        _ds.append(" }");
        return _ds.toString();
    }
}
