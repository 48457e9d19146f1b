/*
 * Carries one page of film reviews together with a key, a count and a page context string. These
 * map to Jce tags 0 to 3 in writeTo and readFrom, which must stay in step.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OriginalFilmReview extends JceStruct {
    public ArrayList<FilmReviewInfo> reviews = null;
    public String filmReviewKey = "";
    public int count = 0;
    public String pageContext = "";

    /**
     * Template list for decoding tag 0; the one element added in the static block tells the reader
     * what element type to build.
     */
    static ArrayList<FilmReviewInfo> cache_reviews = new ArrayList<>();

    public OriginalFilmReview() {
    }

    public OriginalFilmReview(ArrayList<FilmReviewInfo> reviews) {
        this.reviews = reviews;
    }

    public OriginalFilmReview(ArrayList<FilmReviewInfo> reviews, String filmReviewKey) {
        this.reviews = reviews;
        this.filmReviewKey = filmReviewKey;
    }

    public OriginalFilmReview(ArrayList<FilmReviewInfo> reviews, String filmReviewKey, int count) {
        this.reviews = reviews;
        this.filmReviewKey = filmReviewKey;
        this.count = count;
    }

    public OriginalFilmReview(ArrayList<FilmReviewInfo> reviews, String filmReviewKey, int count, String pageContext) {
        this.reviews = reviews;
        this.filmReviewKey = filmReviewKey;
        this.count = count;
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list or string is omitted from the output, while count is primitive and is always
        // written at tag 2.
        if (null != this.reviews) {
            _os.write(this.reviews, 0);
        }
        if (null != this.filmReviewKey) {
            _os.write(this.filmReviewKey, 1);
        }
        _os.write(this.count, 2);
        if (null != this.pageContext) {
            _os.write(this.pageContext, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The raw ArrayList cast drops the generic type; the elements are decoded after the
        // template element held in cache_reviews.
        this.reviews = (ArrayList) _is.read(cache_reviews, 0, false);
        this.filmReviewKey = _is.readString(1, false);
        // The current count is the fallback, so a stream without tag 2 keeps the existing value.
        this.count = _is.read(this.count, 2, false);
        this.pageContext = _is.readString(3, false);
    }

    @Override
    public String toString() {
        return "OriginalFilmReview { reviews= " + this.reviews + ",filmReviewKey= " + this.filmReviewKey + ",count= " + this.count + ",pageContext= " + this.pageContext + " }";
    }

    static {
        // Runs once when the class is initialised, before any instance can call readFrom, so the
        // template list holds its element whenever decoding starts.
        cache_reviews.add(new FilmReviewInfo());
    }
}
