/*
 * Groups album details into a JCE struct under tags 0 to 4: a VideoCommonInfo, a list of
 * MarkLabel, a list of actor names, a DetailVideoScore and a playdetail string. Every field is
 * optional on read and skipped on write when null. The static cache_ instances serve as type
 * templates for the decoder. Struct-typed tags get a prototype object, and list-typed tags get a
 * one-element list whose element shows the list's element type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailAlbum extends JceStruct {
    static VideoCommonInfo cache_cidInfo = new VideoCommonInfo();
    /**
     * Gets one MarkLabel in the static block, so the decoder can tell that the list holds
     * MarkLabel elements.
     */
    static ArrayList<MarkLabel> cache_markLabels = new ArrayList<>();
    /**
     * Assigned in the static block, with a single empty String, rather than here. Static
     * initializers run in textual order, so it is set before any readFrom call can use it.
     */
    static ArrayList<String> cache_actors;
    static DetailVideoScore cache_score;
    public ArrayList<String> actors = null;
    public VideoCommonInfo cidInfo = null;
    public ArrayList<MarkLabel> markLabels = null;
    public String playdetail = "";
    public DetailVideoScore score = null;

    public ONADetailAlbum() {
    }

    public ONADetailAlbum(VideoCommonInfo cidInfo, ArrayList<MarkLabel> markLabels, ArrayList<String> actors, DetailVideoScore score, String playdetail) {
        this.cidInfo = cidInfo;
        this.markLabels = markLabels;
        this.actors = actors;
        this.score = score;
        this.playdetail = playdetail;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.cidInfo != null) {
            _os.write(this.cidInfo, 0);
        }
        if (this.markLabels != null) {
            _os.write(this.markLabels, 1);
        }
        if (this.actors != null) {
            _os.write(this.actors, 2);
        }
        if (this.score != null) {
            _os.write(this.score, 3);
        }
        if (this.playdetail != null) {
            _os.write(this.playdetail, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.cidInfo = (VideoCommonInfo) _is.read(cache_cidInfo, 0, false);
        // The raw ArrayList cast is needed because read returns Object; the template's element
        // type decides what is decoded at tag 1.
        this.markLabels = (ArrayList) _is.read(cache_markLabels, 1, false);
        this.actors = (ArrayList) _is.read(cache_actors, 2, false);
        this.score = (DetailVideoScore) _is.read(cache_score, 3, false);
        this.playdetail = _is.readString(4, false);
    }

    public String toString() {
        return "ONADetailAlbum cidInfo= " + this.cidInfo + ",markLabels= " + this.markLabels + ",actors= " + this.actors + ",score= " + this.score + ",playdetail= " + this.playdetail;
    }

    static {
        // Runs after the field initializers above, once per class load. It adds the sample
        // elements the list templates need and creates the score template.
        MarkLabel label = new MarkLabel();
        cache_markLabels.add(label);
        cache_actors = new ArrayList<>();
        cache_actors.add("");
        cache_score = new DetailVideoScore();
    }
}
