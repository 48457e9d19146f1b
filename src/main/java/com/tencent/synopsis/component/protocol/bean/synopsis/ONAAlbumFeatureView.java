/*
 * Encodes and decodes an album feature view in JCE form. The layout is poster at tag 0, tag text
 * at 1, category labels at 2, tag labels at 3, score at 4, update info at 5 and collect key at 6,
 * every one optional on read. Data comes in through a constructor or readFrom and goes out through
 * writeTo. Each constructor resets all seven fields to defaults before copying the leading
 * arguments it was given. The static poster and list templates are shared by all instances and
 * only tell the stream which types to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAAlbumFeatureView extends JceStruct {
    static Poster cache_poster;
    /**
     * Initialized at declaration and given its single MarkLabel in the static block. Source order
     * guarantees it exists before that add.
     */
    static ArrayList<MarkLabel> cache_categories = new ArrayList<>();
    /**
     * Its one MarkLabel element tells the stream that tag 3 holds MarkLabel items.
     */
    static ArrayList<MarkLabel> cache_tags;
    public ArrayList<MarkLabel> categories;
    public String collectKey;
    public Poster poster;
    public String score;
    /**
     * The MarkLabel list at tag 3, distinct from the single tag string at tag 1.
     */
    public ArrayList<MarkLabel> tags;
    public String tag;
    public String updateInfo;

    public ONAAlbumFeatureView() {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
    }

    public ONAAlbumFeatureView(Poster poster) {
        this.poster = null;
        this.tag = "";
        this.categories = null;
        this.tags = null;
        this.score = "";
        this.updateInfo = "";
        this.collectKey = "";
        this.poster = poster;
    }

    public ONAAlbumFeatureView(Poster poster, String tag) {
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

    public ONAAlbumFeatureView(Poster poster, String tag, ArrayList<MarkLabel> categories) {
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
     * Example: passing (p, "t", null, labels) leaves categories null, so writeTo omits tag 2 but
     * writes tags 0, 1, 3, 4, 5 and 6. The last three are written as empty strings.
     */
    public ONAAlbumFeatureView(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags) {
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

    public ONAAlbumFeatureView(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score) {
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

    public ONAAlbumFeatureView(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo) {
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

    public ONAAlbumFeatureView(Poster poster, String tag, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo, String collectKey) {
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
        // Each field is read into a local and written only when non-null. A field explicitly set
        // to null is therefore absent on the wire, not encoded as empty.
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String tag = this.tag;
        if (tag != null) {
            jceOutputStream.write(tag, 1);
        }
        ArrayList<MarkLabel> categories = this.categories;
        if (categories != null) {
            // A non-null but empty list still gets tag 2, so the reader sees an empty list rather
            // than a missing tag.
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
        // Reads with the required flag off throughout, so a stream missing any tag still decodes.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.tag = jceInputStream.readString(1, false);
        // The list templates decide the element type. Replacing their element with another class
        // would change what tags 2 and 3 decode into.
        this.categories = (ArrayList) jceInputStream.read(cache_categories, 2, false);
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 3, false);
        this.score = jceInputStream.readString(4, false);
        this.updateInfo = jceInputStream.readString(5, false);
        // collectKey takes the readString result for tag 6 directly, with no fallback to the
        // constructor's "".
        this.collectKey = jceInputStream.readString(6, false);
    }

    static {
        // Runs once at class load and finishes the templates used by readFrom.
        cache_categories.add(new MarkLabel());
        cache_tags = new ArrayList<>();
        cache_tags.add(new MarkLabel());
        cache_poster = new Poster();
    }
}
