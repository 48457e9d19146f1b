/*
 * Holds one related-item profile as a JCE struct. Its fields are an int type, an id, a title, a
 * description, two string tag lists, two link strings with four report events, an external play
 * source list, a book film, and lists of scores, actors, productions, stills and film reviews. The
 * constructors fill a leading run of the fields in declaration order. writeTo emits each field
 * under a fixed tag from 0 to 18, and readFrom reads the same tags back. The static cache_ fields
 * are prototypes shared by all instances, which readFrom hands to the input stream so it knows
 * what struct or element type to build for each tag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Extends JceStruct so the JCE streams can call writeTo and readFrom on it whenever it is nested
 * in another struct or list.
 */
public final class ThemeRelatedProfile extends JceStruct {
    /**
     * Prototype list for tag 4. Its single empty-string element, added in the static block, tells
     * the reader the list holds strings. Unlike the other caches, it is created here, and the
     * static block only adds to it.
     */
    static ArrayList<String> cache_descTag = new ArrayList<>();
    /**
     * The struct prototypes from here through cache_positiveLinkClick are assigned in the static
     * block at the bottom of the class, which runs once at class initialization, before readFrom
     * can use them.
     */
    static ExternalPlaySourceList cache_outsiteLst;
    static BookFilm cache_bookInfo;
    static ArrayList<String> cache_TypeTag;
    /**
     * The four ReportEvent prototypes are separate instances, one for each of tags 10 to 13, even
     * though they share a type.
     */
    static ReportEvent cache_sukanLinkExpose;
    static ReportEvent cache_sukanLinkClick;
    static ReportEvent cache_positiveLinkExpose;
    static ReportEvent cache_positiveLinkClick;
    /**
     * Each list prototype from here down gets one default element in the static block, and the
     * reader takes the element type from that element.
     */
    static ArrayList<DetailVideoScore> cache_scoreLst;
    static ArrayList<ActorInfo> cache_actorLst;
    static ArrayList<ActorProductionItem> cache_productionLst;
    static ArrayList<StillInfo> cache_stillLst;
    static ArrayList<FilmReviewInfo> cache_filmReviewLst;
    /**
     * Primitive field, so writeTo always emits it at tag 0, even when it is 0.
     */
    public int relatedType = 0;
    /**
     * String fields start as empty strings rather than null, so a default-built instance still
     * writes them. Setting one to null makes writeTo skip its tag.
     */
    public String relatedId = "";
    public String title = "";
    public String desc = "";
    /**
     * Object and list fields start null, so writeTo leaves their tags out until they are set.
     */
    public ArrayList<String> descTag = null;
    public String sukanLink = "";
    public String positiveLink = "";
    public ExternalPlaySourceList outsiteLst = null;
    public BookFilm bookInfo = null;
    public ArrayList<String> TypeTag = null;
    public ReportEvent sukanLinkExpose = null;
    public ReportEvent sukanLinkClick = null;
    public ReportEvent positiveLinkExpose = null;
    public ReportEvent positiveLinkClick = null;
    /**
     * The list fields from here on map to tags 14 to 18 in declaration order.
     */
    public ArrayList<DetailVideoScore> scoreLst = null;
    public ArrayList<ActorInfo> actorLst = null;
    public ArrayList<ActorProductionItem> productionLst = null;
    public ArrayList<StillInfo> stillLst = null;
    public ArrayList<FilmReviewInfo> filmReviewLst = null;

    /**
     * Leaves every field at its initializer: 0 for relatedType, empty strings, and null objects
     * and lists.
     */
    public ThemeRelatedProfile() {
    }

    /**
     * Each overload below takes one more argument, in field declaration order, and assigns that
     * leading run of fields. Fields past it keep their initializers. For example, the
     * four-argument form sets type, id, title and desc, leaves both links as empty strings, and
     * leaves descTag and every list or struct null.
     */
    public ThemeRelatedProfile(int relatedType) {
        this.relatedType = relatedType;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes to that list therefore
     * show up in this object and in what writeTo emits.
     */
    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
    }

    /**
     * The typeTag argument goes into the capitalized TypeTag field, which is written at tag 9.
     */
    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose, ReportEvent positiveLinkClick) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
        this.positiveLinkClick = positiveLinkClick;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose, ReportEvent positiveLinkClick, ArrayList<DetailVideoScore> scoreLst) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
        this.positiveLinkClick = positiveLinkClick;
        this.scoreLst = scoreLst;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose, ReportEvent positiveLinkClick, ArrayList<DetailVideoScore> scoreLst, ArrayList<ActorInfo> actorLst) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
        this.positiveLinkClick = positiveLinkClick;
        this.scoreLst = scoreLst;
        this.actorLst = actorLst;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose, ReportEvent positiveLinkClick, ArrayList<DetailVideoScore> scoreLst, ArrayList<ActorInfo> actorLst, ArrayList<ActorProductionItem> productionLst) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
        this.positiveLinkClick = positiveLinkClick;
        this.scoreLst = scoreLst;
        this.actorLst = actorLst;
        this.productionLst = productionLst;
    }

    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose, ReportEvent positiveLinkClick, ArrayList<DetailVideoScore> scoreLst, ArrayList<ActorInfo> actorLst, ArrayList<ActorProductionItem> productionLst, ArrayList<StillInfo> stillLst) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
        this.positiveLinkClick = positiveLinkClick;
        this.scoreLst = scoreLst;
        this.actorLst = actorLst;
        this.productionLst = productionLst;
        this.stillLst = stillLst;
    }

    /**
     * Full constructor: sets all nineteen fields, matching tags 0 through 18.
     */
    public ThemeRelatedProfile(int relatedType, String relatedId, String title, String desc, ArrayList<String> descTag, String sukanLink, String positiveLink, ExternalPlaySourceList outsiteLst, BookFilm bookInfo, ArrayList<String> typeTag, ReportEvent sukanLinkExpose, ReportEvent sukanLinkClick, ReportEvent positiveLinkExpose, ReportEvent positiveLinkClick, ArrayList<DetailVideoScore> scoreLst, ArrayList<ActorInfo> actorLst, ArrayList<ActorProductionItem> productionLst, ArrayList<StillInfo> stillLst, ArrayList<FilmReviewInfo> filmReviewLst) {
        this.relatedType = relatedType;
        this.relatedId = relatedId;
        this.title = title;
        this.desc = desc;
        this.descTag = descTag;
        this.sukanLink = sukanLink;
        this.positiveLink = positiveLink;
        this.outsiteLst = outsiteLst;
        this.bookInfo = bookInfo;
        this.TypeTag = typeTag;
        this.sukanLinkExpose = sukanLinkExpose;
        this.sukanLinkClick = sukanLinkClick;
        this.positiveLinkExpose = positiveLinkExpose;
        this.positiveLinkClick = positiveLinkClick;
        this.scoreLst = scoreLst;
        this.actorLst = actorLst;
        this.productionLst = productionLst;
        this.stillLst = stillLst;
        this.filmReviewLst = filmReviewLst;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Writes fields in ascending tag order, 0 to 18. Each tag must equal the one readFrom uses
        // for the same field. Changing a number here makes the output unreadable by code that
        // still expects the old tag.
        jceOutputStream.write(this.relatedType, 0);
        // Each reference field is copied to a local, null-checked, and written only if present. A
        // null field leaves its tag out entirely rather than writing an empty value.
        String relatedId = this.relatedId;
        if (relatedId != null) {
            jceOutputStream.write(relatedId, 1);
        }
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 2);
        }
        String desc = this.desc;
        if (desc != null) {
            jceOutputStream.write(desc, 3);
        }
        ArrayList<String> descTag = this.descTag;
        if (descTag != null) {
            // A list is written under one tag as a whole, elements included, and an empty but
            // non-null list is still written.
            jceOutputStream.write(descTag, 4);
        }
        String sukanLink = this.sukanLink;
        if (sukanLink != null) {
            jceOutputStream.write(sukanLink, 5);
        }
        String positiveLink = this.positiveLink;
        if (positiveLink != null) {
            jceOutputStream.write(positiveLink, 6);
        }
        ExternalPlaySourceList outsiteLst = this.outsiteLst;
        if (outsiteLst != null) {
            // Nested structs are written through their own writeTo, framed under this tag.
            jceOutputStream.write(outsiteLst, 7);
        }
        BookFilm bookInfo = this.bookInfo;
        if (bookInfo != null) {
            jceOutputStream.write(bookInfo, 8);
        }
        ArrayList<String> typeTag = this.TypeTag;
        if (typeTag != null) {
            jceOutputStream.write(typeTag, 9);
        }
        ReportEvent sukanLinkExpose = this.sukanLinkExpose;
        if (sukanLinkExpose != null) {
            jceOutputStream.write(sukanLinkExpose, 10);
        }
        ReportEvent sukanLinkClick = this.sukanLinkClick;
        if (sukanLinkClick != null) {
            jceOutputStream.write(sukanLinkClick, 11);
        }
        ReportEvent positiveLinkExpose = this.positiveLinkExpose;
        if (positiveLinkExpose != null) {
            jceOutputStream.write(positiveLinkExpose, 12);
        }
        ReportEvent positiveLinkClick = this.positiveLinkClick;
        if (positiveLinkClick != null) {
            jceOutputStream.write(positiveLinkClick, 13);
        }
        ArrayList<DetailVideoScore> scoreLst = this.scoreLst;
        if (scoreLst != null) {
            jceOutputStream.write(scoreLst, 14);
        }
        ArrayList<ActorInfo> actorLst = this.actorLst;
        if (actorLst != null) {
            jceOutputStream.write(actorLst, 15);
        }
        ArrayList<ActorProductionItem> productionLst = this.productionLst;
        if (productionLst != null) {
            jceOutputStream.write(productionLst, 16);
        }
        ArrayList<StillInfo> stillLst = this.stillLst;
        if (stillLst != null) {
            jceOutputStream.write(stillLst, 17);
        }
        // Example: an instance built with the two-argument constructor (5, "x") writes tag 0 = 5,
        // tag 1 = "x", and tags 2, 3, 5 and 6 as empty strings. It skips tag 4 and tags 7 to 18
        // because those fields are null.
        ArrayList<FilmReviewInfo> filmReviewLst = this.filmReviewLst;
        if (filmReviewLst != null) {
            jceOutputStream.write(filmReviewLst, 18);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The int read passes the current value as the fallback, so relatedType keeps what it had
        // if tag 0 is absent.
        this.relatedType = jceInputStream.read(this.relatedType, 0, false);
        // Every read passes false, marking the tag as optional, so a stream that lacks it raises
        // no error. String and object fields are reassigned from the read result rather than being
        // passed a fallback like the int.
        this.relatedId = jceInputStream.readString(1, false);
        this.title = jceInputStream.readString(2, false);
        this.desc = jceInputStream.readString(3, false);
        // The cast to raw ArrayList is unchecked. The element type comes only from the prototype's
        // single element, so that element's class must match what the writer put in the list.
        this.descTag = (ArrayList) jceInputStream.read(cache_descTag, 4, false);
        this.sukanLink = jceInputStream.readString(5, false);
        this.positiveLink = jceInputStream.readString(6, false);
        // Struct reads use the shared prototype to learn which class to build for tag 7. The same
        // pattern repeats for tags 8 and 10 to 13.
        this.outsiteLst = (ExternalPlaySourceList) jceInputStream.read(cache_outsiteLst, 7, false);
        this.bookInfo = (BookFilm) jceInputStream.read(cache_bookInfo, 8, false);
        this.TypeTag = (ArrayList) jceInputStream.read(cache_TypeTag, 9, false);
        this.sukanLinkExpose = (ReportEvent) jceInputStream.read(cache_sukanLinkExpose, 10, false);
        this.sukanLinkClick = (ReportEvent) jceInputStream.read(cache_sukanLinkClick, 11, false);
        this.positiveLinkExpose = (ReportEvent) jceInputStream.read(cache_positiveLinkExpose, 12, false);
        this.positiveLinkClick = (ReportEvent) jceInputStream.read(cache_positiveLinkClick, 13, false);
        this.scoreLst = (ArrayList) jceInputStream.read(cache_scoreLst, 14, false);
        this.actorLst = (ArrayList) jceInputStream.read(cache_actorLst, 15, false);
        this.productionLst = (ArrayList) jceInputStream.read(cache_productionLst, 16, false);
        this.stillLst = (ArrayList) jceInputStream.read(cache_stillLst, 17, false);
        this.filmReviewLst = (ArrayList) jceInputStream.read(cache_filmReviewLst, 18, false);
    }

    @Override
    public String toString() {
        // Builds a one-line dump of all nineteen fields in tag order. Null fields print as null,
        // and nested structs and lists use their own toString.
        return "ThemeRelatedProfile { relatedType= " + this.relatedType + ",relatedId= " + this.relatedId + ",title= " + this.title + ",desc= " + this.desc + ",descTag= " + this.descTag + ",sukanLink= " + this.sukanLink + ",positiveLink= " + this.positiveLink + ",outsiteLst= " + this.outsiteLst + ",bookInfo= " + this.bookInfo + ",TypeTag= " + this.TypeTag + ",sukanLinkExpose= " + this.sukanLinkExpose + ",sukanLinkClick= " + this.sukanLinkClick + ",positiveLinkExpose= " + this.positiveLinkExpose + ",positiveLinkClick= " + this.positiveLinkClick + ",scoreLst= " + this.scoreLst + ",actorLst= " + this.actorLst + ",productionLst= " + this.productionLst + ",stillLst= " + this.stillLst + ",filmReviewLst= " + this.filmReviewLst + " }";
    }

    static {
        // Runs once at class initialization. It gives each list prototype one default element and
        // each struct prototype a fresh instance, all of which readFrom relies on. It sits after
        // the field initializers, so cache_descTag already exists here.
        cache_descTag.add("");
        cache_outsiteLst = new ExternalPlaySourceList();
        cache_bookInfo = new BookFilm();
        // TypeTag gets its own prototype list even though it has the same string element type as
        // descTag.
        cache_TypeTag = new ArrayList<>();
        cache_TypeTag.add("");
        cache_sukanLinkExpose = new ReportEvent();
        cache_sukanLinkClick = new ReportEvent();
        cache_positiveLinkExpose = new ReportEvent();
        cache_positiveLinkClick = new ReportEvent();
        // List prototypes hold a default-constructed element of their struct type. For example,
        // the tag 14 list gets one empty DetailVideoScore.
        cache_scoreLst = new ArrayList<>();
        cache_scoreLst.add(new DetailVideoScore());
        cache_actorLst = new ArrayList<>();
        cache_actorLst.add(new ActorInfo());
        cache_productionLst = new ArrayList<>();
        cache_productionLst.add(new ActorProductionItem());
        cache_stillLst = new ArrayList<>();
        cache_stillLst.add(new StillInfo());
        cache_filmReviewLst = new ArrayList<>();
        cache_filmReviewLst.add(new FilmReviewInfo());
    }
}
