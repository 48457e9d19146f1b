/*
 * Describes an album or show for display: a poster, a title prefix and main title, category and
 * tag label lists, a score, update text, a video collection key and an integer video type. writeTo
 * emits these as JCE tags 0 to 8 in declaration order, and readFrom reads each tag back as
 * optional. The static cache_ fields serve only as decode templates shared by every instance, and
 * each list template is seeded with one MarkLabel. Score and update info are plain strings, passed
 * through without parsing.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AlbumDetailInfo extends JceStruct {
    static Poster cache_poster = new Poster();
    /**
     * categories and tags each get their own template list even though both hold MarkLabel, one
     * for tag 3 and one for tag 4.
     */
    static ArrayList<MarkLabel> cache_categories = new ArrayList<>();
    static ArrayList<MarkLabel> cache_tags = new ArrayList<>();
    public Poster poster = null;
    public String titlePrefix = "";
    public String movieTitle = "";
    public ArrayList<MarkLabel> categories = null;
    public ArrayList<MarkLabel> tags = null;
    /**
     * The score is kept as text, so whatever formatting the sender used is carried through
     * unchanged.
     */
    public String score = "";
    public String updateInfo = "";
    public String videoCollectKey = "";
    /**
     * A plain int, so it is always serialized, as 0 when unset.
     */
    public int videoType = 0;

    static {
        // Each template list gets one blank MarkLabel at class load, and that element gives the
        // decoder the element type for tags 3 and 4.
        cache_categories.add(new MarkLabel());
        cache_tags.add(new MarkLabel());
    }

    /**
     * Reference fields start null and strings start empty. A default instance therefore writes
     * tags 1, 2, 5, 6, 7 and 8 but not 0, 3 or 4.
     */
    public AlbumDetailInfo() {
    }

    /**
     * Each constructor adds the next field in tag order. Lists are kept by reference, not copied.
     */
    public AlbumDetailInfo(Poster poster) {
        this.poster = poster;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle, ArrayList<MarkLabel> categories) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.categories = categories;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.categories = categories;
        this.tags = tags;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
        this.updateInfo = updateInfo;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo, String videoCollectKey) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
        this.updateInfo = updateInfo;
        this.videoCollectKey = videoCollectKey;
    }

    public AlbumDetailInfo(Poster poster, String titlePrefix, String movieTitle, ArrayList<MarkLabel> categories, ArrayList<MarkLabel> tags, String score, String updateInfo, String videoCollectKey, int videoType) {
        this.poster = poster;
        this.titlePrefix = titlePrefix;
        this.movieTitle = movieTitle;
        this.categories = categories;
        this.tags = tags;
        this.score = score;
        this.updateInfo = updateInfo;
        this.videoCollectKey = videoCollectKey;
        this.videoType = videoType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null checks guard only the reference fields. Tag numbers are fixed per field, so
        // skipping one never shifts the others.
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write(poster, 0);
        }
        String titlePrefix = this.titlePrefix;
        if (titlePrefix != null) {
            jceOutputStream.write(titlePrefix, 1);
        }
        String movieTitle = this.movieTitle;
        if (movieTitle != null) {
            jceOutputStream.write(movieTitle, 2);
        }
        ArrayList<MarkLabel> categories = this.categories;
        if (categories != null) {
            jceOutputStream.write(categories, 3);
        }
        ArrayList<MarkLabel> tags = this.tags;
        if (tags != null) {
            jceOutputStream.write(tags, 4);
        }
        String score = this.score;
        if (score != null) {
            jceOutputStream.write(score, 5);
        }
        String updateInfo = this.updateInfo;
        if (updateInfo != null) {
            jceOutputStream.write(updateInfo, 6);
        }
        String videoCollectKey = this.videoCollectKey;
        if (videoCollectKey != null) {
            jceOutputStream.write(videoCollectKey, 7);
        }
        jceOutputStream.write(this.videoType, 8);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in the same ascending order 0 to 8 that writeTo uses. The current
        // videoType is the fallback when tag 8 is missing.
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, false);
        this.titlePrefix = jceInputStream.readString(1, false);
        this.movieTitle = jceInputStream.readString(2, false);
        this.categories = (ArrayList) jceInputStream.read(cache_categories, 3, false);
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 4, false);
        this.score = jceInputStream.readString(5, false);
        this.updateInfo = jceInputStream.readString(6, false);
        this.videoCollectKey = jceInputStream.readString(7, false);
        this.videoType = jceInputStream.read(this.videoType, 8, false);
    }

    @Override
    public String toString() {
        // Null references print as null, and the label lists print in ArrayList's bracketed
        // format.
        return "AlbumDetailInfo { poster= " + this.poster + ",titlePrefix= " + this.titlePrefix + ",movieTitle= " + this.movieTitle + ",categories= " + this.categories + ",tags= " + this.tags + ",score= " + this.score + ",updateInfo= " + this.updateInfo + ",videoCollectKey= " + this.videoCollectKey + ",videoType= " + this.videoType + " }";
    }
}
