/*
 * Holds one feed entry's content, cover labels and links, comments, report events, playback flag,
 * ids and menu items, and converts it to and from the JCE tagged binary format. Constructors fill
 * fields in tag order, writeTo emits each field under a fixed tag from 0 to 14, and readFrom reads
 * the same tags back. readFrom passes the static cache_ objects to the stream as templates for the
 * struct and list types it must build. Those templates are created once when the class loads and
 * are shared by every instance. The list templates depend on the static block at the end having
 * added one sample element to each list. writeTo and readFrom must keep the same tag-to-field
 * mapping, or data written by one side is misread by the other.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**  首页双列的onaFeeds
 */
public final class ONAFeedsFalls extends JceStruct {
    /**
     * Template handed to the stream in readFrom for tag 0; one static instance serves every
     * ONAFeedsFalls, as do the other struct templates below.
     */
    static FeedsItem cache_feedsItem = new FeedsItem();
    static CornerLabelPoster cache_labelPoster = new CornerLabelPoster();
    static LocalIconFeatureLink cache_featureLink = new LocalIconFeatureLink();
    static int cache_showScenes = 0;
    static RecWhiteboard cache_recBoard = new RecWhiteboard();
    static int cache_reviewingStatus = 0;
    static LocalIconFeatureLink cache_updateLink = new LocalIconFeatureLink();
    /**
     * List template for tag 7; it is empty here and gets one Comment in the static block, which
     * gives the stream the element type to decode.
     */
    static ArrayList<Comment> cache_commentList = new ArrayList<>();
    static int cache_scriptType = 0;
    static int cache_attentType = 0;
    /**
     * List template for tag 10; seeded with one ReportEvent in the static block.
     */
    static ArrayList<ReportEvent> cache_showReports = new ArrayList<>();
    /**
     * List template for tag 14; seeded with one MenuItem in the static block.
     */
    static ArrayList<MenuItem> cache_menuItems = new ArrayList<>();

    /**  内容
     */
    public FeedsItem feedsItem = null;

    /**  封面右上角标签
     */
    public CornerLabelPoster labelPoster = null;

    /**  封面左下角特色功能
     */
    public LocalIconFeatureLink featureLink = null;

    /**  在哪些场景下展示
     */
    public int showScenes = 0;

    /**  推荐理由
     */
    public RecWhiteboard recBoard = null;

    /**  审核状态
     */
    public int reviewingStatus = 0;

    /**  右下角某月/第几期等更新时间
     */
    public LocalIconFeatureLink updateLink = null;

    /**  评论信息
     */
    public ArrayList<Comment> commentList = null;
    /**
     * Tag 8; an int, so writeTo sends it on every call, including the default 0.
     */
    public int scriptType = 0;
    public int attentType = 0;
    /**
     * Tag 10; left out of the output when null.
     */
    public ArrayList<ReportEvent> showReports = null;
    /**
     * Tag 11; a primitive, so it is always written, false included.
     */
    public boolean autoPlay = false;
    /**
     * Tag 12; starts as an empty string rather than null, so a default-built object still writes
     * this tag.
     */
    public String vid = "";
    public String playerReport = "";
    /**
     * Tag 14; left out of the output when null.
     */
    public ArrayList<MenuItem> menuItems = null;

    /**
     * Leaves every field at its declared default: objects and lists null, ints 0, autoPlay false,
     * strings empty.
     */
    public ONAFeedsFalls() {

    }

    /**
     * Each longer constructor sets one more field in tag order, and any field it does not take
     * keeps its declared default. Passed objects and lists are stored by reference, not copied.
     */
    public ONAFeedsFalls(FeedsItem feedsItem) {
        this.feedsItem = feedsItem;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType, int attentType) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
        this.attentType = attentType;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType, int attentType, ArrayList<ReportEvent> showReports) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
        this.attentType = attentType;
        this.showReports = showReports;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType, int attentType, ArrayList<ReportEvent> showReports, boolean autoPlay) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
        this.attentType = attentType;
        this.showReports = showReports;
        this.autoPlay = autoPlay;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType, int attentType, ArrayList<ReportEvent> showReports, boolean autoPlay, String vid) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
        this.attentType = attentType;
        this.showReports = showReports;
        this.autoPlay = autoPlay;
        this.vid = vid;
    }

    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType, int attentType, ArrayList<ReportEvent> showReports, boolean autoPlay, String vid, String playerReport) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
        this.attentType = attentType;
        this.showReports = showReports;
        this.autoPlay = autoPlay;
        this.vid = vid;
        this.playerReport = playerReport;
    }

    /**
     * Sets all fifteen fields. A caller that later changes one of the passed lists also changes
     * what this object writes.
     */
    public ONAFeedsFalls(FeedsItem feedsItem, CornerLabelPoster labelPoster, LocalIconFeatureLink featureLink, int showScenes, RecWhiteboard recBoard, int reviewingStatus, LocalIconFeatureLink updateLink, ArrayList<Comment> commentList, int scriptType, int attentType, ArrayList<ReportEvent> showReports, boolean autoPlay, String vid, String playerReport, ArrayList<MenuItem> menuItems) {
        this.feedsItem = feedsItem;
        this.labelPoster = labelPoster;
        this.featureLink = featureLink;
        this.showScenes = showScenes;
        this.recBoard = recBoard;
        this.reviewingStatus = reviewingStatus;
        this.updateLink = updateLink;
        this.commentList = commentList;
        this.scriptType = scriptType;
        this.attentType = attentType;
        this.showReports = showReports;
        this.autoPlay = autoPlay;
        this.vid = vid;
        this.playerReport = playerReport;
        this.menuItems = menuItems;
    }

    /**
     * The tag numbers used here form the wire contract, and readFrom and any peer must use the
     * same ones.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Object, list and string fields are written only when non-null, so a null field leaves
        // its tag absent from the output.
        if (null != this.feedsItem) {
            _os.write(this.feedsItem, 0);
        }
        if (null != this.labelPoster) {
            _os.write(this.labelPoster, 1);
        }
        if (null != this.featureLink) {
            _os.write(this.featureLink, 2);
        }
        // Primitive fields have no null case and are written every time.
        _os.write(this.showScenes, 3);
        if (null != this.recBoard) {
            _os.write(this.recBoard, 4);
        }
        _os.write(this.reviewingStatus, 5);
        if (null != this.updateLink) {
            _os.write(this.updateLink, 6);
        }
        if (null != this.commentList) {
            _os.write(this.commentList, 7);
        }
        _os.write(this.scriptType, 8);
        _os.write(this.attentType, 9);
        if (null != this.showReports) {
            _os.write(this.showReports, 10);
        }
        _os.write(this.autoPlay, 11);
        if (null != this.vid) {
            _os.write(this.vid, 12);
        }
        if (null != this.playerReport) {
            _os.write(this.playerReport, 13);
        }
        if (null != this.menuItems) {
            _os.write(this.menuItems, 14);
        }
    }

    /**
     * Fills this instance from the stream, tag by tag, in the same order and numbering that
     * writeTo uses.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false for required, so a missing tag is not an error. The cache_
        // template tells the stream which struct type to build for tag 0.
        this.feedsItem = (FeedsItem) _is.read(cache_feedsItem, 0, false);
        this.labelPoster = (CornerLabelPoster) _is.read(cache_labelPoster, 1, false);
        this.featureLink = (LocalIconFeatureLink) _is.read(cache_featureLink, 2, false);
        // The current value is passed in as the fallback for a missing tag 3. For example,
        // showScenes stays 0 on a fresh object, or keeps a value that a constructor set.
        this.showScenes = _is.read(this.showScenes, 3, false);
        this.recBoard = (RecWhiteboard) _is.read(cache_recBoard, 4, false);
        this.reviewingStatus = _is.read(this.reviewingStatus, 5, false);
        this.updateLink = (LocalIconFeatureLink) _is.read(cache_updateLink, 6, false);
        // Unchecked cast: the stream builds the list from cache_commentList, whose single Comment
        // element marks the element type.
        this.commentList = (ArrayList<Comment>) _is.read(cache_commentList, 7, false);
        this.scriptType = _is.read(this.scriptType, 8, false);
        this.attentType = _is.read(this.attentType, 9, false);
        this.showReports = (ArrayList<ReportEvent>) _is.read(cache_showReports, 10, false);
        this.autoPlay = _is.read(this.autoPlay, 11, false);
        // Strings are read without passing the current value, unlike the int and boolean fields,
        // so the declared empty-string default is not offered as a fallback.
        this.vid = _is.readString(12, false);
        this.playerReport = _is.readString(13, false);
        this.menuItems = (ArrayList<MenuItem>) _is.read(cache_menuItems, 14, false);
    }

    @Override
    public String toString() {
        // Null fields print as null. Lists print through ArrayList.toString, so each element's own
        // toString appears inside brackets.
        return "ONAFeedsFalls { feedsItem= " + this.feedsItem + ",labelPoster= " + this.labelPoster + ",featureLink= " + this.featureLink + ",showScenes= " + this.showScenes + ",recBoard= " + this.recBoard + ",reviewingStatus= " + this.reviewingStatus + ",updateLink= " + this.updateLink + ",commentList= " + this.commentList + ",scriptType= " + this.scriptType + ",attentType= " + this.attentType + ",showReports= " + this.showReports + ",autoPlay= " + this.autoPlay + ",vid= " + this.vid + ",playerReport= " + this.playerReport + ",menuItems= " + this.menuItems + " }";
    }

    static {
        // Runs once at class initialization, after the field initializers above have created the
        // empty lists. Each list gets exactly one element, so readFrom has an element type to
        // decode against.
        cache_commentList.add(new Comment());
        cache_showReports.add(new ReportEvent());
        cache_menuItems.add(new MenuItem());
    }
}
