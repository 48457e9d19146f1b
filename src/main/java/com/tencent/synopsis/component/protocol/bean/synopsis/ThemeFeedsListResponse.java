/*
 * Carries one page of a theme feed list reply and converts it to and from the JCE tagged binary
 * format. writeTo emits the fields under tags 0 to 4, and readFrom reads the same tags back, so
 * the two must stay in step. Any tag change must also match the peer that produces or consumes
 * this struct. The static cache fields give readFrom type templates for the nested struct and the
 * list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ThemeFeedsListResponse extends JceStruct {

    public ThemeFeedsListResponse() {
    }

    public ErrorInfo error = null;
    public ArrayList<ONAFeedsFalls> feedItems = null;
    public int insertPos = 0;          // 插入位置
    public String pageContext = "";    // 下页透传值
    public boolean hasNextPage = false;

    public ThemeFeedsListResponse(ErrorInfo error) {
        this.error = error;
    }

    public ThemeFeedsListResponse(ErrorInfo error, ArrayList<ONAFeedsFalls> feedItems) {
        this.error = error;
        this.feedItems = feedItems;
    }

    public ThemeFeedsListResponse(ErrorInfo error, ArrayList<ONAFeedsFalls> feedItems,
        int insertPos) {
        this.error = error;
        this.feedItems = feedItems;
        this.insertPos = insertPos;
    }

    public ThemeFeedsListResponse(ErrorInfo error, ArrayList<ONAFeedsFalls> feedItems,
        int insertPos, String pageContext) {
        this.error = error;
        this.feedItems = feedItems;
        this.insertPos = insertPos;
        this.pageContext = pageContext;
    }

    public ThemeFeedsListResponse(ErrorInfo error, ArrayList<ONAFeedsFalls> feedItems,
        int insertPos, String pageContext, boolean hasNextPage) {
        this.error = error;
        this.feedItems = feedItems;
        this.insertPos = insertPos;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public void writeTo(JceOutputStream _os) {
        // error is written with no null check, unlike the other reference fields, and readFrom
        // treats its tag 0 as required.
        _os.write(this.error, 0);
        if (null != this.feedItems) {
            _os.write(this.feedItems, 1);
        }
        _os.write(this.insertPos, 2);
        if (null != this.pageContext) {
            _os.write(this.pageContext, 3);
        }
        _os.write(this.hasNextPage, 4);
    }

    static ErrorInfo cache_error = new ErrorInfo();
    /**
     * Shared by every instance. Its single ONAFeedsFalls tells the JCE reader what type the list
     * elements decode to, not what data they hold.
     */
    static ArrayList<ONAFeedsFalls> cache_feedItems = new ArrayList<ONAFeedsFalls>();

    static {
        cache_feedItems.add(new ONAFeedsFalls());
    }

    public void readFrom(JceInputStream _is) {
        // The true flag marks tag 0 as required; every other tag in this struct is read as
        // optional.
        this.error = (ErrorInfo) _is
            .read(cache_error, 0, true);
        this.feedItems = (ArrayList<ONAFeedsFalls>) _is.read(cache_feedItems, 1, false);
        // The current field value is passed as the fallback for a missing tag 2, so a fresh
        // instance keeps 0.
        this.insertPos = _is.read(this.insertPos, 2, false);
        this.pageContext = _is.readString(3, false);
        this.hasNextPage = _is.read(this.hasNextPage, 4, false);
    }

    public String toString() {
        StringBuilder _ds = new StringBuilder("ThemeFeedsListResponse { ");
        _ds.append("error= ");
        _ds.append(this.error);
        _ds.append(",feedItems= ");
        _ds.append(this.feedItems);
        _ds.append(",insertPos= ");
        _ds.append(this.insertPos);
        _ds.append(",pageContext= ");
        _ds.append(this.pageContext);
        _ds.append(",hasNextPage= ");
        _ds.append(this.hasNextPage);
        _ds.append(" }");
        return _ds.toString();
    }
}
