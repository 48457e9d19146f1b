/*
 * Carries one search result entry as a JCE struct with ten tagged fields, tags 0 through 9, that
 * can be encoded to and decoded from the JCE binary format. writeTo emits each non-null field
 * under its fixed tag, and readFrom reads the same tags back, so the tag numbers in the two
 * methods must stay paired for a round trip to work. The static cache_ objects are shared by every
 * instance and serve as type templates when nested structs and lists are decoded. The constructors
 * of growing arity take their arguments in tag order and leave every field they do not take at its
 * default.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchCidResult extends JceStruct {
    /**
     * Static prototypes handed to JceInputStream.read so it knows which type to build for each
     * nested field. They are created once in the static block, are shared across all instances,
     * and are not assigned anywhere else in this class.
     */
    static Poster cache_poster;
    static ArrayList<HightLightedText> cache_videoText;
    static MarkLabel cache_tagLabel;
    static GlossaryLabel cache_notifyLabel;
    static GlossaryLabel cache_watchOriginal;
    static LikeItem cache_bookItem;
    static ArrayList<ReportEvent> cache_showReports;
    public String backgroundImageURL;
    public LikeItem bookItem;
    /**
     * Defaults to true in every constructor that does not take it. Unlike the other fields it is a
     * primitive, so writeTo always emits it.
     */
    public boolean isShowBookButton;
    public GlossaryLabel notifyLabel;
    public Poster poster;
    public ArrayList<ReportEvent> showReports;
    public String score;
    public ArrayList<HightLightedText> videoText;
    public MarkLabel tagLabel;
    public GlossaryLabel watchOriginal;

    /**
     * Defaults: the two strings start empty, every object and list field starts null, and
     * isShowBookButton starts true.
     */
    public ONASearchCidResult() {
        this.poster = null;
        // The strings start as empty rather than null, so even a default instance writes tags 1
        // and 2.
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
    }

    /**
     * Each longer constructor first resets all ten fields to the same defaults as the no-argument
     * one, then overwrites only its own parameters, in tag order. For example, this one yields the
     * given poster, an empty backgroundImageURL and score, null labels and lists, and
     * isShowBookButton true. Arguments are stored as given, so a null string argument replaces the
     * empty default with null.
     */
    public ONASearchCidResult(Poster poster) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText, MarkLabel tagLabel) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
        this.tagLabel = tagLabel;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText, MarkLabel tagLabel, GlossaryLabel notifyLabel) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
        this.tagLabel = tagLabel;
        this.notifyLabel = notifyLabel;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText, MarkLabel tagLabel, GlossaryLabel notifyLabel, GlossaryLabel watchOriginal) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
        this.tagLabel = tagLabel;
        this.notifyLabel = notifyLabel;
        this.watchOriginal = watchOriginal;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText, MarkLabel tagLabel, GlossaryLabel notifyLabel, GlossaryLabel watchOriginal, LikeItem bookItem) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
        this.tagLabel = tagLabel;
        this.notifyLabel = notifyLabel;
        this.watchOriginal = watchOriginal;
        this.bookItem = bookItem;
    }

    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText, MarkLabel tagLabel, GlossaryLabel notifyLabel, GlossaryLabel watchOriginal, LikeItem bookItem, boolean isShowBookButton) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
        this.tagLabel = tagLabel;
        this.notifyLabel = notifyLabel;
        this.watchOriginal = watchOriginal;
        this.bookItem = bookItem;
        this.isShowBookButton = isShowBookButton;
    }

    /**
     * Sets all ten fields. List arguments are stored by reference, so later changes to the
     * caller's list show up in this object.
     */
    public ONASearchCidResult(Poster poster, String backgroundImageURL, String score, ArrayList<HightLightedText> videoText, MarkLabel tagLabel, GlossaryLabel notifyLabel, GlossaryLabel watchOriginal, LikeItem bookItem, boolean isShowBookButton, ArrayList<ReportEvent> showReports) {
        this.poster = null;
        this.backgroundImageURL = "";
        this.score = "";
        this.videoText = null;
        this.tagLabel = null;
        this.notifyLabel = null;
        this.watchOriginal = null;
        this.bookItem = null;
        this.isShowBookButton = true;
        this.showReports = null;
        this.poster = poster;
        this.backgroundImageURL = backgroundImageURL;
        this.score = score;
        this.videoText = videoText;
        this.tagLabel = tagLabel;
        this.notifyLabel = notifyLabel;
        this.watchOriginal = watchOriginal;
        this.bookItem = bookItem;
        this.isShowBookButton = isShowBookButton;
        this.showReports = showReports;
    }

    static {
        // Each list prototype holds one element whose type tells the decoder what kind of element
        // to read; an empty list would carry no element type.
        ArrayList<HightLightedText> videoTexts = new ArrayList<>();
        cache_videoText = videoTexts;
        videoTexts.add(new HightLightedText());
        cache_poster = new Poster();
        cache_tagLabel = new MarkLabel();
        cache_notifyLabel = new GlossaryLabel();
        cache_watchOriginal = new GlossaryLabel();
        cache_bookItem = new LikeItem();
        ArrayList<ReportEvent> reports = new ArrayList<>();
        cache_showReports = reports;
        reports.add(new ReportEvent());
    }

    /**
     * Emits fields in ascending tag order, the same order readFrom consumes them. Any null
     * reference field is skipped, so the encoded form carries only the fields that are set.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        Poster poster = this.poster;
        if (poster != null) {
            _os.write(poster, 0);
        }
        String backgroundImageURL = this.backgroundImageURL;
        if (backgroundImageURL != null) {
            _os.write(backgroundImageURL, 1);
        }
        String score = this.score;
        if (score != null) {
            _os.write(score, 2);
        }
        ArrayList<HightLightedText> videoText = this.videoText;
        if (videoText != null) {
            _os.write(videoText, 3);
        }
        MarkLabel markLabel = this.tagLabel;
        if (markLabel != null) {
            _os.write(markLabel, 4);
        }
        GlossaryLabel notifyLabel = this.notifyLabel;
        if (notifyLabel != null) {
            _os.write(notifyLabel, 5);
        }
        GlossaryLabel watchOriginal = this.watchOriginal;
        if (watchOriginal != null) {
            _os.write(watchOriginal, 6);
        }
        LikeItem likeItem = this.bookItem;
        if (likeItem != null) {
            _os.write(likeItem, 7);
        }
        // Written unconditionally because a boolean cannot be null, so tag 8 is present in every
        // encoding.
        _os.write(this.isShowBookButton, 8);
        ArrayList<ReportEvent> showReports = this.showReports;
        if (showReports != null) {
            _os.write(showReports, 9);
        }
    }

    /**
     * Reads every tag as optional (the false argument), so data that lacks a tag is accepted
     * rather than rejected. Each field is replaced with what the stream returns, not merged with
     * its current value.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.poster = (Poster) _is.read(cache_poster, 0, false);
        this.backgroundImageURL = _is.readString(1, false);
        this.score = _is.readString(2, false);
        // The raw ArrayList cast is unchecked; the element type comes from the single
        // HightLightedText in cache_videoText.
        this.videoText = (ArrayList) _is.read(cache_videoText, 3, false);
        this.tagLabel = (MarkLabel) _is.read(cache_tagLabel, 4, false);
        this.notifyLabel = (GlossaryLabel) _is.read(cache_notifyLabel, 5, false);
        this.watchOriginal = (GlossaryLabel) _is.read(cache_watchOriginal, 6, false);
        this.bookItem = (LikeItem) _is.read(cache_bookItem, 7, false);
        // The current value is passed in as the fallback, so if tag 8 is absent the flag keeps its
        // value, which is true for a freshly built instance.
        this.isShowBookButton = _is.read(this.isShowBookButton, 8, false);
        this.showReports = (ArrayList) _is.read(cache_showReports, 9, false);
    }

    /**
     * Builds a one-line debug string listing all ten fields in tag order. Null fields print as
     * "null", and lists and nested structs print through their own toString.
     */
    @Override
    public String toString() {
        return "ONASearchCidResult { poster= " + this.poster + ",backgroundImageURL= " + this.backgroundImageURL + ",score= " + this.score + ",videoText= " + this.videoText + ",tagLabel= " + this.tagLabel + ",notifyLabel= " + this.notifyLabel + ",watchOriginal= " + this.watchOriginal + ",bookItem= " + this.bookItem + ",isShowBookButton= " + this.isShowBookButton + ",showReports= " + this.showReports + " }";
    }
}
