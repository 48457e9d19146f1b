/*
 * Carries detail information as Jce tags 0 to 4: a header tag, a title, a background image URL, a
 * cid info record and mark labels. writeTo emits each non-null field in tag order, and readFrom
 * reads the same tags as optional, using static prototypes for the record and the list. The
 * constructors fill prefixes of that order, from the header tag up to the mark labels.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailEPInformation extends JceStruct {
    /**
     * Set in the static block. cache_markLabels is created at its declaration and only gets its
     * sample element there.
     */
    static CidInfo cache_cidintro;
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    /**
     * The three strings default to empty, so they are written unless set to null, while the object
     * fields stay absent until assigned.
     */
    public String backgroundImageURL = "";
    public CidInfo cidintro = null;
    public String headerTag = "";
    public ArrayList<MarkLabel> markLabels = null;
    public String title = "";

    public ONADetailEPInformation() {
    }

    public ONADetailEPInformation(String headerTag) {
        this.headerTag = headerTag;
    }

    public ONADetailEPInformation(String headerTag, String title) {
        this.headerTag = headerTag;
        this.title = title;
    }

    public ONADetailEPInformation(String headerTag, String title, String backgroundImageURL) {
        this.headerTag = headerTag;
        this.title = title;
        this.backgroundImageURL = backgroundImageURL;
    }

    public ONADetailEPInformation(String headerTag, String title, String backgroundImageURL, CidInfo cidintro) {
        this.headerTag = headerTag;
        this.title = title;
        this.backgroundImageURL = backgroundImageURL;
        this.cidintro = cidintro;
    }

    public ONADetailEPInformation(String headerTag, String title, String backgroundImageURL, CidInfo cidintro, ArrayList<MarkLabel> markLabels) {
        this.headerTag = headerTag;
        this.title = title;
        this.backgroundImageURL = backgroundImageURL;
        this.cidintro = cidintro;
        this.markLabels = markLabels;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.headerTag != null) {
            _os.write(this.headerTag, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.backgroundImageURL != null) {
            _os.write(this.backgroundImageURL, 2);
        }
        if (this.cidintro != null) {
            _os.write(this.cidintro, 3);
        }
        if (this.markLabels != null) {
            _os.write(this.markLabels, 4);
        }
    }

    /**
     * Reads must use the same tag numbers as writeTo; swapping tags 1 and 2, for example, would
     * put the URL into title.
     */
    public void readFrom(JceInputStream _is) {
        this.headerTag = _is.readString(0, false);
        this.title = _is.readString(1, false);
        this.backgroundImageURL = _is.readString(2, false);
        this.cidintro = (CidInfo) _is.read(cache_cidintro, 3, false);
        this.markLabels = (ArrayList) _is.read(cache_markLabels, 4, false);
    }

    public String toString() {
        return "ONADetailEPInformation { headerTag= " + this.headerTag + "," + "title= " + this.title + "," + "backgroundImageURL= " + this.backgroundImageURL + "," + "cidintro= " + this.cidintro + "," + "markLabels= " + this.markLabels + " }";
    }

    static {
        cache_cidintro = new CidInfo();
        // One sample element marks the list as holding mark labels for tag 4.
        cache_markLabels.add(new MarkLabel());
    }
}
