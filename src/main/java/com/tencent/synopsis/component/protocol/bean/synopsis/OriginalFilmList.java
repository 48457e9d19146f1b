/*
 * Bundles thirteen optional fields, mostly nested JCE structs and lists plus one string, and moves
 * them to and from the JCE tagged format under tags 0 through 12 in declaration order. writeTo
 * emits only the fields that are non-null. readFrom reads every tag as optional and uses the
 * static cache_ prototypes to learn which struct or list element type to build for each tag.
 * Because no tag is required, a stream missing any of them still decodes, and an object with every
 * field null makes writeTo write nothing.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OriginalFilmList extends JceStruct {
    /**
     * Initialised at its declaration rather than in the static block. Java runs declaration
     * initialisers and static blocks in textual order at class load, so it is ready before any
     * readFrom call.
     */
    static TitleAction cache_titleAction = new TitleAction();
    /**
     * The one-element prototype lists for tags 1, 3 and 7 rely on the element added in the static
     * block to give the reader the element type.
     */
    static ArrayList<MarkLabel> cache_videoTags = new ArrayList<>();
    static ArrayList<ActorInfo> cache_actors;
    static OriginalFilmStill cache_filmStill;
    static OriginalFilmReview cache_filmReview;
    static SeriesList cache_seriesList;
    static ArrayList<FilmLanguage> cache_filmLanguage;
    static ImageAction cache_videoAction;
    static CommentConfig cache_commentConfig;
    static BestShortComments cache_bestShortComments;
    /**
     * A second TitleAction prototype for tag 11, kept separate from cache_titleAction, which
     * serves tag 0. The two tags hold the same type but stay distinct on the wire.
     */
    static TitleAction cache_themeAction;
    static RecommendTheme cache_recThemes;
    /**
     * Every struct and list field defaults to null, so a fresh object writes nothing for them.
     * intro defaults to an empty string, which is non-null and is therefore written as tag 2.
     */
    public TitleAction titleAction = null;
    public ArrayList<MarkLabel> videoTags = null;
    public String intro = "";
    public ArrayList<ActorInfo> actors = null;
    public OriginalFilmStill filmStill = null;
    public OriginalFilmReview filmReview = null;
    public SeriesList seriesList = null;
    public ArrayList<FilmLanguage> filmLanguage = null;
    public ImageAction videoAction = null;
    public CommentConfig commentConfig = null;
    public BestShortComments bestShortComments = null;
    public TitleAction themeAction = null;
    public RecommendTheme recThemes = null;

    static {
        // cache_videoTags was created at its declaration, so this block only adds its element.
        // cache_actors and cache_filmLanguage are both created and filled here. The declaration
        // initialisers run first because they appear earlier in the class.
        cache_videoTags.add(new MarkLabel());
        cache_actors = new ArrayList<>();
        cache_actors.add(new ActorInfo());
        cache_filmStill = new OriginalFilmStill();
        cache_filmReview = new OriginalFilmReview();
        cache_seriesList = new SeriesList();
        cache_filmLanguage = new ArrayList<>();
        cache_filmLanguage.add(new FilmLanguage());
        cache_videoAction = new ImageAction();
        cache_commentConfig = new CommentConfig();
        cache_bestShortComments = new BestShortComments();
        cache_themeAction = new TitleAction();
        cache_recThemes = new RecommendTheme();
    }

    public OriginalFilmList() {
    }

    /**
     * The constructors telescope: each adds the next field in tag order to the previous one's set,
     * and unset fields keep their defaults. Lists and structs are stored by reference as passed.
     */
    public OriginalFilmList(TitleAction titleAction) {
        this.titleAction = titleAction;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList, ArrayList<FilmLanguage> filmLanguage) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
        this.filmLanguage = filmLanguage;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList, ArrayList<FilmLanguage> filmLanguage, ImageAction videoAction) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
        this.filmLanguage = filmLanguage;
        this.videoAction = videoAction;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList, ArrayList<FilmLanguage> filmLanguage, ImageAction videoAction, CommentConfig commentConfig) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
        this.filmLanguage = filmLanguage;
        this.videoAction = videoAction;
        this.commentConfig = commentConfig;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList, ArrayList<FilmLanguage> filmLanguage, ImageAction videoAction, CommentConfig commentConfig, BestShortComments bestShortComments) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
        this.filmLanguage = filmLanguage;
        this.videoAction = videoAction;
        this.commentConfig = commentConfig;
        this.bestShortComments = bestShortComments;
    }

    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList, ArrayList<FilmLanguage> filmLanguage, ImageAction videoAction, CommentConfig commentConfig, BestShortComments bestShortComments, TitleAction themeAction) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
        this.filmLanguage = filmLanguage;
        this.videoAction = videoAction;
        this.commentConfig = commentConfig;
        this.bestShortComments = bestShortComments;
        this.themeAction = themeAction;
    }

    /**
     * This full form takes all thirteen fields in tag order, so the k-th argument is sent under
     * tag k-1. For example, the eighth argument, filmLanguage, goes out as tag 7.
     */
    public OriginalFilmList(TitleAction titleAction, ArrayList<MarkLabel> videoTags, String intro, ArrayList<ActorInfo> actors, OriginalFilmStill filmStill, OriginalFilmReview filmReview, SeriesList seriesList, ArrayList<FilmLanguage> filmLanguage, ImageAction videoAction, CommentConfig commentConfig, BestShortComments bestShortComments, TitleAction themeAction, RecommendTheme recThemes) {
        this.titleAction = titleAction;
        this.videoTags = videoTags;
        this.intro = intro;
        this.actors = actors;
        this.filmStill = filmStill;
        this.filmReview = filmReview;
        this.seriesList = seriesList;
        this.filmLanguage = filmLanguage;
        this.videoAction = videoAction;
        this.commentConfig = commentConfig;
        this.bestShortComments = bestShortComments;
        this.themeAction = themeAction;
        this.recThemes = recThemes;
    }

    /**
     * Fields are written in ascending tag order, the same order readFrom uses. A new field needs
     * an unused tag and matching lines in both methods.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.titleAction != null) {
            jceOutputStream.write(this.titleAction, 0);
        }
        if (this.videoTags != null) {
            jceOutputStream.write(this.videoTags, 1);
        }
        // intro is null-guarded like the structs. A null intro omits tag 2, while the default
        // empty string still writes it.
        if (this.intro != null) {
            jceOutputStream.write(this.intro, 2);
        }
        if (this.actors != null) {
            jceOutputStream.write(this.actors, 3);
        }
        if (this.filmStill != null) {
            jceOutputStream.write(this.filmStill, 4);
        }
        if (this.filmReview != null) {
            jceOutputStream.write(this.filmReview, 5);
        }
        if (this.seriesList != null) {
            jceOutputStream.write(this.seriesList, 6);
        }
        if (this.filmLanguage != null) {
            jceOutputStream.write(this.filmLanguage, 7);
        }
        if (this.videoAction != null) {
            jceOutputStream.write(this.videoAction, 8);
        }
        if (this.commentConfig != null) {
            jceOutputStream.write(this.commentConfig, 9);
        }
        if (this.bestShortComments != null) {
            jceOutputStream.write(this.bestShortComments, 10);
        }
        if (this.themeAction != null) {
            jceOutputStream.write(this.themeAction, 11);
        }
        if (this.recThemes != null) {
            jceOutputStream.write(this.recThemes, 12);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Each struct read passes its cache_ prototype only as a type template, and the result is
        // cast back to the field type. The casts hold only while each tag carries the type that
        // writeTo sends under it.
        this.titleAction = (TitleAction) jceInputStream.read(cache_titleAction, 0, false);
        // This is a raw ArrayList cast. The element type comes from the prototype's single
        // element, because generic type arguments are erased at run time.
        this.videoTags = (ArrayList) jceInputStream.read(cache_videoTags, 1, false);
        // Passing false means a missing tag 2 does not fail the read, and no other tag in this
        // struct is required either.
        this.intro = jceInputStream.readString(2, false);
        this.actors = (ArrayList) jceInputStream.read(cache_actors, 3, false);
        this.filmStill = (OriginalFilmStill) jceInputStream.read(cache_filmStill, 4, false);
        this.filmReview = (OriginalFilmReview) jceInputStream.read(cache_filmReview, 5, false);
        this.seriesList = (SeriesList) jceInputStream.read(cache_seriesList, 6, false);
        this.filmLanguage = (ArrayList) jceInputStream.read(cache_filmLanguage, 7, false);
        this.videoAction = (ImageAction) jceInputStream.read(cache_videoAction, 8, false);
        this.commentConfig = (CommentConfig) jceInputStream.read(cache_commentConfig, 9, false);
        this.bestShortComments = (BestShortComments) jceInputStream.read(cache_bestShortComments, 10, false);
        // Tag 11 is read with cache_themeAction, not cache_titleAction, so the two TitleAction
        // fields keep separate prototypes.
        this.themeAction = (TitleAction) jceInputStream.read(cache_themeAction, 11, false);
        this.recThemes = (RecommendTheme) jceInputStream.read(cache_recThemes, 12, false);
    }

    /**
     * Nested structs and lists are rendered through their own toString, and null fields appear as
     * null.
     */
    public final String toString() {
        return "OriginalFilmList { " +
                "titleAction= " + this.titleAction + "," +
                "videoTags= " + this.videoTags + "," +
                "intro= " + this.intro + "," +
                "actors= " + this.actors + "," +
                "filmStill= " + this.filmStill + "," +
                "filmReview= " + this.filmReview + "," +
                "seriesList= " + this.seriesList + "," +
                "filmLanguage= " + this.filmLanguage + "," +
                "videoAction= " + this.videoAction + "," +
                "commentConfig= " + this.commentConfig + "," +
                "bestShortComments= " + this.bestShortComments + "," +
                "themeAction= " + this.themeAction + "," +
                "recThemes= " + this.recThemes + " " +
                "}";
    }
}
