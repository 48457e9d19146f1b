/*
 * Holds an album feature entry as JCE tags 0 to 6: a poster, a tag string, two MarkLabel lists
 * (categories and tags), a score, update info and a collect key. writeTo emits each non-null field
 * under its tag. readFrom decodes the same tags, all optional, using static templates for the
 * poster and both lists. Constructors take a growing prefix of these fields. Anything past that
 * prefix keeps its default: null for the poster and lists, "" for the strings. toString prints
 * every field in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAAlbumFeature extends JceStruct {
    static Poster cache_poster;
    /**
     * The list is created here, but its element is added only in the static block. Static
     * initializers run in source order, so the list already exists when that add runs.
     */
    static ArrayList<MarkLabel> cache_categories = new ArrayList<>();
    /**
     * Built in the static block with its own single MarkLabel, separate from cache_categories.
     * Both list tags therefore decode to lists of MarkLabel.
     */
    static ArrayList<MarkLabel> cache_tags;
    public ArrayList<MarkLabel> categories;
    public String collectKey;
    public Poster poster;
    /**
     * score is kept as text on both sides, so no numeric parsing happens here.
     */
    public String score;
    public ArrayList<MarkLabel> tags;
    /**
     * tag is a String at tag 1, while tags is a MarkLabel list at tag 3. The two names are easy to
     * mix up when editing.
     */
    public String tag;
    public String updateInfo;

    public ONAAlbumFeature() {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
    }

    public ONAAlbumFeature(Poster poster) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
    }

    public ONAAlbumFeature(Poster poster, String tag) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
        this.tag = tag;
    }

    public ONAAlbumFeature(Poster poster, String tag, ArrayList<MarkLabel> categories) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
        this.tag = tag;
        this.categories = categories;
    }

    /**
     * Example: new ONAAlbumFeature(p, "t", cats, null) leaves tags null and score, updateInfo and
     * collectKey as "". writeTo then emits tags 0, 1, 2, 4, 5 and 6, skipping only 3.
     */
    public ONAAlbumFeature(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
        this.tag = tag;
        this.categories = categories;
        this.tags = tags;
    }

    public ONAAlbumFeature(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
        this.tag = tag;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
    }

    public ONAAlbumFeature(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
        this.tag = tag;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
        this.updateInfo = updateInfo;
    }

    public ONAAlbumFeature(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo, String collectKey) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
        this.tag = tag;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
        this.updateInfo = updateInfo;
        this.collectKey = collectKey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Poster poster = this.poster;
        // Each object field is written only when non-null. The strings start as "", so unless a
        // caller passes null they are always written, even when empty.
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String tag = this.tag;
        if (tag != null) {
            jceOutputStream.write(tag, 1);
        }
        ArrayList<MarkLabel> categories = this.categories;
        if (categories != null) {
            // An empty categories list is still non-null, so it is encoded as an empty list under
            // tag 2 rather than left out.
            jceOutputStream.write(categories, 2);
        }
        ArrayList<MarkLabel> tags = this.tags;
        if (tags != null) {
            jceOutputStream.write(tags, 3);
        }
        String score = this.score;
        if (score != null) {
            jceOutputStream.write(score, 4);
        }
        String updateInfo = this.updateInfo;
        if (updateInfo != null) {
            jceOutputStream.write(updateInfo, 5);
        }
        String collectKey = this.collectKey;
        if (collectKey != null) {
            jceOutputStream.write(collectKey, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Fields are read in ascending tag order, the same order writeTo uses. Each string simply
        // takes whatever readString returns for its tag.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.tag = jceInputStream.readString(1, false);
        this.categories = (ArrayList) jceInputStream.read(cache_categories, 2, false);
        // Uses cache_tags, not cache_categories, as the template for tag 3. Both templates yield
        // MarkLabel elements.
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 3, false);
        this.score = jceInputStream.readString(4, false);
        this.updateInfo = jceInputStream.readString(5, false);
        this.collectKey = jceInputStream.readString(6, false);
    }

    @Override
    public String toString() {
        return "ONAAlbumFeature { poster= " + this.poster + ",tag= " + this.tag + ",categories= " + this.categories + ",tags= " + this.tags + ",score= " + this.score + ",updateInfo= " + this.updateInfo + ",collectKey= " + this.collectKey + " }";
    }

    static {
        // Adds the one MarkLabel to each list template and creates the poster template, all before
        // any decoding can happen.
        cache_categories.add(new MarkLabel());
        cache_tags = new ArrayList<>();
        cache_tags.add(new MarkLabel());
        cache_poster = new Poster();
    }
}
