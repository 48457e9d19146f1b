/*
 * Holds a list of FilmReviewInfo entries, a pageContext string, a hasNextPage flag and an
 * ErrorInfo as a JCE struct under tags 0 to 3. writeTo skips null references but always writes the
 * boolean. readFrom decodes all four as optional, using the static templates for the list element
 * type and the error struct.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FilmReviewsResponse extends JceStruct
{
    static ArrayList<FilmReviewInfo> cache_reviews = new ArrayList();

    static ErrorInfo cache_error = new ErrorInfo();

    static {
        // The one-entry list is the element template: the reader decodes each entry of tag 0 as a
        // FilmReviewInfo, and an empty template would leave it no type to use.
        cache_reviews.add(new FilmReviewInfo());
    }

    public FilmReviewsResponse()
    {
        reviews = null;
        pageContext = "";
        hasNextPage = false;
        error = null;
    }

    public FilmReviewsResponse(ArrayList<FilmReviewInfo> reviews)
    {
        pageContext = "";
        hasNextPage = false;
        error = null;
        this.reviews = reviews;
    }

    public FilmReviewsResponse(ArrayList<FilmReviewInfo> reviews, String pageContext)
    {
        hasNextPage = false;
        error = null;
        this.reviews = reviews;
        this.pageContext = pageContext;
    }

    public FilmReviewsResponse(ArrayList<FilmReviewInfo> reviews, String pageContext, boolean hasNextPage)
    {
        error = null;
        this.reviews = reviews;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public FilmReviewsResponse(ArrayList<FilmReviewInfo> reviews, String pageContext, boolean hasNextPage, ErrorInfo error)
    {
        this.reviews = reviews;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.error = error;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != reviews) {
            _os.write(reviews, 0);
        }
        if (null != pageContext) {
            _os.write(pageContext, 1);
        }
        // Written even when false, so tag 2 appears in every encoding. When a message without tag
        // 2 is read, the current value is kept, which is false by default.
        _os.write(hasNextPage, 2);
        if (null != error) {
            _os.write(error, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        reviews = (ArrayList) _is.read(cache_reviews, 0, false);
        pageContext = _is.readString(1, false);
        hasNextPage = _is.read(hasNextPage, 2, false);
        error = (ErrorInfo) _is.read(cache_error, 3, false);
    }

    public String toString()
    {
        return "FilmReviewsResponse { reviews= " + reviews + ",pageContext= " + pageContext + ",hasNextPage= " + hasNextPage + ",error= " + error + " }";
    }

    public ArrayList<FilmReviewInfo> reviews = null;

    public String pageContext = "";

    public boolean hasNextPage = false;

    public ErrorInfo error = null;
}
