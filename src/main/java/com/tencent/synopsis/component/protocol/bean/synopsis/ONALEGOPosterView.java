/*
 * Pairs a PosterBanner with its CommonPadding and serializes both as nested JCE structs under tags
 * 0 and 1. readFrom decodes them using the static cache_ instances, shared by all instances, as
 * type templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALEGOPosterView extends JceStruct {
    static PosterBanner cache_posterBanner = new PosterBanner();
    static CommonPadding cache_padding = new CommonPadding();
    public PosterBanner posterBanner = null;
    public CommonPadding padding = null;

    public ONALEGOPosterView() {
    }

    public ONALEGOPosterView(PosterBanner posterBanner) {
        this.posterBanner = posterBanner;
    }

    public ONALEGOPosterView(PosterBanner posterBanner, CommonPadding padding) {
        this.posterBanner = posterBanner;
        this.padding = padding;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        PosterBanner posterBanner = this.posterBanner;
        // A null field is left out of the stream rather than written empty.
        if (posterBanner != null) {
            stream.write(posterBanner, 0);
        }
        CommonPadding padding = this.padding;
        if (padding != null) {
            stream.write(padding, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // readFrom reads tags in the same ascending order that writeTo writes them, which matches
        // how the fields are laid out in the stream.
        this.posterBanner = (PosterBanner) stream.read(cache_posterBanner, 0, false);
        this.padding = (CommonPadding) stream.read(cache_padding, 1, false);
    }

    @Override
    public String toString() {
        return "ONALEGOPosterView { posterBanner= " + this.posterBanner + ",padding= " + this.padding + " }";
    }
}
