/*
 * Describes a header with an image address, a title, a list of sort entries, a UI type number and
 * two action structures, serialized as JCE tags 0 to 5. writeTo skips null references but always
 * writes the int at tag 3, and readFrom reads all six tags as optional in the same order. The
 * static block at the end runs once, after the field initializers above it, and fills in the
 * shared templates that the reads rely on.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailVideoHeader extends JceStruct {

    /**
     * List template for tag 2; the static block puts one VideoSort into it so the stream can tell
     * the element type.
     */
    static ArrayList<VideoSort> cache_videoSort = new ArrayList();
    /**
     * Unlike the other cache fields, these two are assigned in the static block at the end of the
     * class rather than at their declarations.
     */
    static HeaderAction cache_detailAction;
    static Action cache_originalFilmAction;
    public String imageURL = "";
    public String title = "";
    public ArrayList<VideoSort> videoSort = null;
    public int detailUIType = 0;
    public HeaderAction detailAction = null;
    public Action originalFilmAction = null;

    public ONADetailVideoHeader() {
    }

    public ONADetailVideoHeader(String imageURL) {
        this.imageURL = imageURL;
    }

    public ONADetailVideoHeader(String imageURL, String title) {
        this.imageURL = imageURL;
        this.title = title;
    }

    public ONADetailVideoHeader(String imageURL, String title, ArrayList<VideoSort> videoSort) {
        this.imageURL = imageURL;
        this.title = title;
        this.videoSort = videoSort;
    }

    public ONADetailVideoHeader(String imageURL, String title, ArrayList<VideoSort> videoSort, int detailUIType) {
        this.imageURL = imageURL;
        this.title = title;
        this.videoSort = videoSort;
        this.detailUIType = detailUIType;
    }

    public ONADetailVideoHeader(String imageURL, String title, ArrayList<VideoSort> videoSort, int detailUIType, HeaderAction detailAction) {
        this.imageURL = imageURL;
        this.title = title;
        this.videoSort = videoSort;
        this.detailUIType = detailUIType;
        this.detailAction = detailAction;
    }

    public ONADetailVideoHeader(String imageURL, String title, ArrayList<VideoSort> videoSort, int detailUIType, HeaderAction detailAction, Action originalFilmAction) {
        this.imageURL = imageURL;
        this.title = title;
        this.videoSort = videoSort;
        this.detailUIType = detailUIType;
        this.detailAction = detailAction;
        this.originalFilmAction = originalFilmAction;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.imageURL != null) {
            _os.write(this.imageURL, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.videoSort != null) {
            _os.write(this.videoSort, 2);
        }
        // An int has no null state, so tag 3 is written every time, as 0 when it was never set.
        _os.write(this.detailUIType, 3);
        if (this.detailAction != null) {
            _os.write(this.detailAction, 4);
        }
        if (this.originalFilmAction != null) {
            _os.write(this.originalFilmAction, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.imageURL = _is.readString(0, false);
        this.title = _is.readString(1, false);
        // The unchecked cast to ArrayList relies on the template for tag 2 being a list of
        // VideoSort.
        this.videoSort = (ArrayList) _is.read(cache_videoSort, 2, false);
        // The current detailUIType is passed as the default to use when tag 3 is missing from the
        // input.
        this.detailUIType = _is.read(this.detailUIType, 3, false);
        this.detailAction = (HeaderAction) _is.read(cache_detailAction, 4, false);
        this.originalFilmAction = (Action) _is.read(cache_originalFilmAction, 5, false);
    }

    public String toString() {
        return "ONADetailVideoHeader { imageURL= " + this.imageURL + ",title= " + this.title + ",videoSort= " + this.videoSort + ",detailUIType= " + this.detailUIType + ",detailAction= " + this.detailAction + ",originalFilmAction= " + this.originalFilmAction + " }";
    }

    static {
        // Static initializers run in textual order, so cache_videoSort already exists here; after
        // this block it holds exactly one element.
        VideoSort sort = new VideoSort();
        cache_videoSort.add(sort);
        cache_detailAction = new HeaderAction();
        cache_originalFilmAction = new Action();
    }

}
