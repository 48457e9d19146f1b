/*
 * Combines a Poster with a feature image URL, a subscript, a feature title, a HightLightedText of
 * categories and an xcid string into a JCE struct under tags 0 to 5. writeTo emits the fields in
 * tag order and omits each one that is null. readFrom reads the same tags as optional, taking the
 * nested struct types from the two static templates. Each constructor takes one more leading field
 * than the previous one, and fields it does not take stay at "" or null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilterCardPoster extends JceStruct
{
    /**
     * Shared templates passed to the reader for tags 0 and 4; readFrom relies on them only for the
     * struct type.
     */
    static Poster cache_poster = new Poster();

    static HightLightedText cache_categories = new HightLightedText();

    public FilterCardPoster()
    {
        poster = null;
        featureImageUrl = "";
        subscript = "";
        featureTitle = "";
        categories = null;
        xcid = "";
    }

    public FilterCardPoster(Poster poster)
    {
        featureImageUrl = "";
        subscript = "";
        featureTitle = "";
        categories = null;
        xcid = "";
        this.poster = poster;
    }

    public FilterCardPoster(Poster poster, String featureImageUrl)
    {
        subscript = "";
        featureTitle = "";
        categories = null;
        xcid = "";
        this.poster = poster;
        this.featureImageUrl = featureImageUrl;
    }

    public FilterCardPoster(Poster poster, String featureImageUrl, String subscript)
    {
        featureTitle = "";
        categories = null;
        xcid = "";
        this.poster = poster;
        this.featureImageUrl = featureImageUrl;
        this.subscript = subscript;
    }

    public FilterCardPoster(Poster poster, String featureImageUrl, String subscript, String featureTitle)
    {
        categories = null;
        xcid = "";
        this.poster = poster;
        this.featureImageUrl = featureImageUrl;
        this.subscript = subscript;
        this.featureTitle = featureTitle;
    }

    public FilterCardPoster(Poster poster, String featureImageUrl, String subscript, String featureTitle, HightLightedText categories)
    {
        xcid = "";
        this.poster = poster;
        this.featureImageUrl = featureImageUrl;
        this.subscript = subscript;
        this.featureTitle = featureTitle;
        this.categories = categories;
    }

    /**
     * Sets all six fields in tag order; passing null for any of them drops that tag from writeTo's
     * output.
     */
    public FilterCardPoster(Poster poster, String featureImageUrl, String subscript, String featureTitle, HightLightedText categories, String xcid)
    {
        this.poster = poster;
        this.featureImageUrl = featureImageUrl;
        this.subscript = subscript;
        this.featureTitle = featureTitle;
        this.categories = categories;
        this.xcid = xcid;
    }

    /**
     * Example: new FilterCardPoster(p) with a non-null p writes tag 0, then tags 1, 2, 3 and 5 as
     * empty strings, and skips tag 4 because categories is null.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != poster) {
            _os.write(poster, 0);
        }
        if (null != featureImageUrl) {
            _os.write(featureImageUrl, 1);
        }
        if (null != subscript) {
            _os.write(subscript, 2);
        }
        if (null != featureTitle) {
            _os.write(featureTitle, 3);
        }
        if (null != categories) {
            _os.write(categories, 4);
        }
        if (null != xcid) {
            _os.write(xcid, 5);
        }
    }

    /**
     * Strings and structs become null when their tag is missing, so a decoded poster may carry a
     * null xcid even though a constructed one defaults to "".
     */
    public void readFrom(JceInputStream _is)
    {
        poster = (Poster) _is.read(cache_poster, 0, false);
        featureImageUrl = _is.readString(1, false);
        subscript = _is.readString(2, false);
        featureTitle = _is.readString(3, false);
        categories = (HightLightedText) _is.read(cache_categories, 4, false);
        xcid = _is.readString(5, false);
    }

    public String toString()
    {
        return "FilterCardPoster { poster= " + poster + ",featureImageUrl= " + featureImageUrl + ",subscript= " + subscript + ",featureTitle= " + featureTitle + ",categories= " + categories + ",xcid= " + xcid + " }";
    }

    public Poster poster = null;

    public String featureImageUrl = "";

    public String subscript = "";

    public String featureTitle = "";

    public HightLightedText categories = null;

    public String xcid = "";
}
