/*
 * Holds one feed entry as a struct from the JCE library that can be encoded to and decoded from
 * JCE's tagged binary format. writeTo emits the ten fields under tags 0 through 9 and skips any
 * reference field that is null, while the int and long fields are always written. readFrom walks
 * the same tags in the same ascending order and treats every tag as optional. It uses the static
 * cache_ objects only as type templates for the nested structs and the list. The constructors
 * differ only in how many leading fields they set; the rest keep their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FeedsItem extends JceStruct
{
    /**
     * Type templates shared by every instance and used only in readFrom; they are handed to the
     * reader so it knows which struct type to build for tags 1, 4, 5 and 6.
     */
    static ProviderInfo cache_providerInfo = new ProviderInfo();

    static int cache_sourceTag = 0;

    static LikeItem cache_likeItem = new LikeItem();

    static ShareItem cache_shareItem = new ShareItem();

    static CommentItem cache_commentItem = new CommentItem();

    static ArrayList<HightLightedItem> cache_highlightAnalyzeText = new ArrayList();

    static int cache_sourceShowType = 0;

    static {
        // The list template must hold one element, because the JCE reader takes the element type
        // from the template's first entry; an empty template would leave it no type to decode the
        // tag 8 entries against.
        cache_highlightAnalyzeText.add(new HightLightedItem());
    }

    /**
     * Leaves every field at its default: empty strings for feedsId and analyzeText, null for the
     * nested structs and the list, and zero for the numbers.
     */
    public FeedsItem()
    {
        feedsId = "";
        providerInfo = null;
        analyzeText = "";
        sourceTag = 0;
        likeItem = null;
        shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
    }

    /**
     * Each constructor first resets all ten fields to their defaults and then overwrites only the
     * leading ones it takes. So new FeedsItem("f1") yields feedsId "f1" with every other field
     * still empty, null or zero, and each longer overload adds one more parameter in tag order.
     */
    public FeedsItem(String feedsId)
    {
        this.feedsId = "";
        providerInfo = null;
        analyzeText = "";
        sourceTag = 0;
        likeItem = null;
        shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo)
    {
        this.feedsId = "";
        this.providerInfo = null;
        analyzeText = "";
        sourceTag = 0;
        likeItem = null;
        shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        sourceTag = 0;
        likeItem = null;
        shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        likeItem = null;
        shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag, LikeItem likeItem)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        this.likeItem = null;
        shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
        this.likeItem = likeItem;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag, LikeItem likeItem, ShareItem shareItem)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        this.likeItem = null;
        this.shareItem = null;
        commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag, LikeItem likeItem, ShareItem shareItem, CommentItem commentItem)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        this.likeItem = null;
        this.shareItem = null;
        this.commentItem = null;
        pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
        this.commentItem = commentItem;
    }

    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag, LikeItem likeItem, ShareItem shareItem, CommentItem commentItem, long pushTime)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        this.likeItem = null;
        this.shareItem = null;
        this.commentItem = null;
        this.pushTime = 0L;
        highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
        this.commentItem = commentItem;
        this.pushTime = pushTime;
    }

    /**
     * The list is stored as the same reference the caller passed, so later changes to that list
     * show up in this item and in what writeTo emits.
     */
    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag, LikeItem likeItem, ShareItem shareItem, CommentItem commentItem, long pushTime, ArrayList<HightLightedItem> highlightAnalyzeText)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        this.likeItem = null;
        this.shareItem = null;
        this.commentItem = null;
        this.pushTime = 0L;
        this.highlightAnalyzeText = null;
        sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
        this.commentItem = commentItem;
        this.pushTime = pushTime;
        this.highlightAnalyzeText = highlightAnalyzeText;
    }

    /**
     * Full constructor: its argument order matches tag order 0 to 9, and a null argument means
     * that tag is left out on write.
     */
    public FeedsItem(String feedsId, ProviderInfo providerInfo, String analyzeText, int sourceTag, LikeItem likeItem, ShareItem shareItem, CommentItem commentItem, long pushTime, ArrayList<HightLightedItem> highlightAnalyzeText, int sourceShowType)
    {
        this.feedsId = "";
        this.providerInfo = null;
        this.analyzeText = "";
        this.sourceTag = 0;
        this.likeItem = null;
        this.shareItem = null;
        this.commentItem = null;
        this.pushTime = 0L;
        this.highlightAnalyzeText = null;
        this.sourceShowType = 0;
        this.feedsId = feedsId;
        this.providerInfo = providerInfo;
        this.analyzeText = analyzeText;
        this.sourceTag = sourceTag;
        this.likeItem = likeItem;
        this.shareItem = shareItem;
        this.commentItem = commentItem;
        this.pushTime = pushTime;
        this.highlightAnalyzeText = highlightAnalyzeText;
        this.sourceShowType = sourceShowType;
    }

    /**
     * Writes the fields in tag order 0 to 9. A null reference is omitted entirely, but an empty
     * string is still written. For example, new FeedsItem("f1") emits tag 0 as "f1", skips tag 1,
     * writes tag 2 as "", writes tag 3 as 0, skips tags 4 to 6, writes tag 7 as 0, skips tag 8 and
     * writes tag 9 as 0.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != feedsId) {
            _os.write(feedsId, 0);
        }
        if (null != providerInfo) {
            _os.write(providerInfo, 1);
        }
        if (null != analyzeText) {
            _os.write(analyzeText, 2);
        }
        // Primitive fields have no null state, so tags 3, 7 and 9 appear in every encoding.
        _os.write(sourceTag, 3);
        if (null != likeItem) {
            _os.write(likeItem, 4);
        }
        if (null != shareItem) {
            _os.write(shareItem, 5);
        }
        if (null != commentItem) {
            _os.write(commentItem, 6);
        }
        _os.write(pushTime, 7);
        if (null != highlightAnalyzeText) {
            _os.write(highlightAnalyzeText, 8);
        }
        _os.write(sourceShowType, 9);
    }

    /**
     * Every read passes false for required, so a missing tag does not throw. For strings, structs
     * and the list, a missing tag gives null and replaces the "" or other default. For the
     * primitives the current field value is passed in and comes back unchanged when its tag is
     * absent.
     */
    public void readFrom(JceInputStream _is)
    {
        feedsId = _is.readString(0, false);
        // The cached instance only tells the reader which struct type to build; the decoded result
        // is cast and stored in the field.
        providerInfo = (ProviderInfo) _is.read(cache_providerInfo, 1, false);
        analyzeText = _is.readString(2, false);
        sourceTag = _is.read(sourceTag, 3, false);
        likeItem = (LikeItem) _is.read(cache_likeItem, 4, false);
        shareItem = (ShareItem) _is.read(cache_shareItem, 5, false);
        commentItem = (CommentItem) _is.read(cache_commentItem, 6, false);
        pushTime = _is.read(pushTime, 7, false);
        // Raw cast: the element type comes from the one-entry cache list, not from the generic
        // parameter, which is erased at runtime.
        highlightAnalyzeText = (ArrayList) _is.read(cache_highlightAnalyzeText, 8, false);
        sourceShowType = _is.read(sourceShowType, 9, false);
    }

    public String toString()
    {
        // Concatenates every field; null fields print as "null", and nested structs and the list
        // use their own toString.
        return "FeedsItem { feedsId= " + feedsId + ",providerInfo= " + providerInfo + ",analyzeText= " + analyzeText + ",sourceTag= " + sourceTag + ",likeItem= " + likeItem + ",shareItem= " + shareItem + ",commentItem= " + commentItem + ",pushTime= " + pushTime + ",highlightAnalyzeText= " + highlightAnalyzeText + ",sourceShowType= " + sourceShowType + " }";
    }

    /**
     * Instance initializers run before any constructor body even though they appear after the
     * constructors, so these defaults are already set when a constructor starts.
     */
    public String feedsId = "";

    public ProviderInfo providerInfo = null;

    public String analyzeText = "";

    public int sourceTag = 0;

    public LikeItem likeItem = null;

    public ShareItem shareItem = null;

    public CommentItem commentItem = null;

    public long pushTime = 0L;

    public ArrayList<HightLightedItem> highlightAnalyzeText = null;

    public int sourceShowType = 0;
}
