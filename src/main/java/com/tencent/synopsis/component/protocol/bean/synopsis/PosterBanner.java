/*
 * Wraps a Poster with an availability flag, sort tags, highlighted banner tags and a collection
 * item, and serialises them as Jce tags 0 to 4. The static templates, two of them lists seeded
 * with one element each in the static block, tell readFrom which types to decode. writeTo and
 * readFrom share the tag numbers, so an edit must change both.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PosterBanner extends JceStruct {
    public Poster poster = null;
    /**
     * Starts true, and readFrom passes the current value as the fallback, so a fresh banner read
     * from a stream without tag 1 stays true.
     */
    public boolean isAvailable = true;
    public ArrayList<String> tagSort = null;
    public ArrayList<HightLightedText> bannderTags = null;
    public CollectionItem collectionItem = null;

    static Poster cache_poster = new Poster();
    /**
     * List templates: tag 2 decodes as strings because of the string added in the static block,
     * and tag 3 decodes as HightLightedText.
     */
    static ArrayList<String> cache_tagSort = new ArrayList<>();
    static ArrayList<HightLightedText> cache_bannderTags = new ArrayList<>();
    static CollectionItem cache_collectionItem = new CollectionItem();

    public PosterBanner() {
    }

    public PosterBanner(Poster poster) {
        this.poster = poster;
    }

    public PosterBanner(Poster poster, boolean isAvailable) {
        this.poster = poster;
        this.isAvailable = isAvailable;
    }

    public PosterBanner(Poster poster, boolean isAvailable, ArrayList<String> tagSort) {
        this.poster = poster;
        this.isAvailable = isAvailable;
        this.tagSort = tagSort;
    }

    public PosterBanner(Poster poster, boolean isAvailable, ArrayList<String> tagSort, ArrayList<HightLightedText> bannderTags) {
        this.poster = poster;
        this.isAvailable = isAvailable;
        this.tagSort = tagSort;
        this.bannderTags = bannderTags;
    }

    public PosterBanner(Poster poster, boolean isAvailable, ArrayList<String> tagSort, ArrayList<HightLightedText> bannderTags, CollectionItem collectionItem) {
        this.poster = poster;
        this.isAvailable = isAvailable;
        this.tagSort = tagSort;
        this.bannderTags = bannderTags;
        this.collectionItem = collectionItem;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.poster) {
            _os.write(this.poster, 0);
        }
        // The flag is primitive and always written, so tag 1 is present in every encoded banner.
        _os.write(this.isAvailable, 1);
        if (null != this.tagSort) {
            _os.write(this.tagSort, 2);
        }
        if (null != this.bannderTags) {
            _os.write(this.bannderTags, 3);
        }
        if (null != this.collectionItem) {
            _os.write(this.collectionItem, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.poster = (Poster) _is.read(cache_poster, 0, false);
        this.isAvailable = _is.read(this.isAvailable, 1, false);
        // The raw casts drop the element types; the elements are decoded after the template
        // entries in the cache lists.
        this.tagSort = (ArrayList) _is.read(cache_tagSort, 2, false);
        this.bannderTags = (ArrayList) _is.read(cache_bannderTags, 3, false);
        this.collectionItem = (CollectionItem) _is.read(cache_collectionItem, 4, false);
    }

    @Override
    public String toString() {
        return "PosterBanner { poster= " + this.poster + ",isAvailable= " + this.isAvailable + ",tagSort= " + this.tagSort + ",bannderTags= " + this.bannderTags + ",collectionItem= " + this.collectionItem + " }";
    }

    static {
        // Seeds each template list with one element of the right type when the class is
        // initialised, before any decode.
        cache_tagSort.add("");
        cache_bannderTags.add(new HightLightedText());
    }
}
