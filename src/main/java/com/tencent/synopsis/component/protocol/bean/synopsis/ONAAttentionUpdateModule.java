/*
 * Describes a module of posters with a title, an action, a show report and a list of attention
 * items, encoded as Jce tags 0 to 4 in that order. writeTo writes each field only when it is
 * non-null. readFrom reads every tag as optional, passing the static prototypes so the reader
 * knows what to build. The overloaded constructors each fill a longer prefix of that tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAAttentionUpdateModule extends JceStruct {
    static ArrayList<CommonAttentionItem> cache_attentItem;
    static Action cache_moduleAction;
    /**
     * The list prototypes each hold one element, added in the static block, so the reader can see
     * the element type.
     */
    static ArrayList<Poster> cache_poster = new ArrayList<>();
    static ReportEvent cache_showReport;
    public ArrayList<CommonAttentionItem> attentItem = null;
    public Action moduleAction = null;
    /**
     * Starts as an empty string, so unlike the object fields, tag 1 is written by default; only an
     * explicit null suppresses it.
     */
    public String moduleTitle = "";
    public ArrayList<Poster> poster = null;
    public ReportEvent showReport = null;

    public ONAAttentionUpdateModule() {
    }

    public ONAAttentionUpdateModule(ArrayList<Poster> poster) {
        this.poster = poster;
    }

    public ONAAttentionUpdateModule(ArrayList<Poster> poster, String moduleTitle) {
        this.poster = poster;
        this.moduleTitle = moduleTitle;
    }

    public ONAAttentionUpdateModule(ArrayList<Poster> poster, String moduleTitle, Action moduleAction) {
        this.poster = poster;
        this.moduleTitle = moduleTitle;
        this.moduleAction = moduleAction;
    }

    public ONAAttentionUpdateModule(ArrayList<Poster> poster, String moduleTitle, Action moduleAction, ReportEvent showReport) {
        this.poster = poster;
        this.moduleTitle = moduleTitle;
        this.moduleAction = moduleAction;
        this.showReport = showReport;
    }

    public ONAAttentionUpdateModule(ArrayList<Poster> poster, String moduleTitle, Action moduleAction, ReportEvent showReport, ArrayList<CommonAttentionItem> attentItem) {
        this.poster = poster;
        this.moduleTitle = moduleTitle;
        this.moduleAction = moduleAction;
        this.showReport = showReport;
        this.attentItem = attentItem;
    }

    /**
     * Tag numbers here must match readFrom and the peer; a field left null is simply absent from
     * the output.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.poster != null) {
            _os.write(this.poster, 0);
        }
        if (this.moduleTitle != null) {
            _os.write(this.moduleTitle, 1);
        }
        if (this.moduleAction != null) {
            _os.write(this.moduleAction, 2);
        }
        if (this.showReport != null) {
            _os.write(this.showReport, 3);
        }
        if (this.attentItem != null) {
            _os.write(this.attentItem, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.poster = (ArrayList) _is.read(cache_poster, 0, false);
        // Strings need no prototype; the reader is given only the tag.
        this.moduleTitle = _is.readString(1, false);
        this.moduleAction = (Action) _is.read(cache_moduleAction, 2, false);
        this.showReport = (ReportEvent) _is.read(cache_showReport, 3, false);
        this.attentItem = (ArrayList) _is.read(cache_attentItem, 4, false);
    }

    public String toString() {
        return "ONAAttentionUpdateModule { poster= " + this.poster + "," + "moduleTitle= " + this.moduleTitle + "," + "moduleAction= " + this.moduleAction + "," + "showReport= " + this.showReport + "," + "attentItem= " + this.attentItem + " }";
    }

    static {
        // The poster list was created at its declaration, so this only adds its sample element;
        // the other prototypes are made here.
        cache_poster.add(new Poster());
        cache_moduleAction = new Action();
        cache_showReport = new ReportEvent();
        cache_attentItem = new ArrayList<>();
        cache_attentItem.add(new CommonAttentionItem());
    }
}
