/*
 * Describes an image by a URL string, an integer width and height, and optional padding, and maps
 * these to JCE tags 0 to 3 in both directions.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALEGOImageView extends JceStruct {
    static CommonPadding cache_padding = new CommonPadding();
    public String imageUrl = "";
    public int width = 0;
    public int height = 0;
    public CommonPadding padding = null;

    public ONALEGOImageView() {
    }

    public ONALEGOImageView(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ONALEGOImageView(String imageUrl, int width) {
        this.imageUrl = imageUrl;
        this.width = width;
    }

    public ONALEGOImageView(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public ONALEGOImageView(String imageUrl, int width, int height, CommonPadding padding) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            stream.write(imageUrl, 0);
        }
        // Width and height are primitives, so they are always written, even when 0. Only the URL
        // and the padding can be left out.
        stream.write(this.width, 1);
        stream.write(this.height, 2);
        CommonPadding padding = this.padding;
        if (padding != null) {
            stream.write(padding, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.imageUrl = stream.readString(0, false);
        // The current field value is passed as the default, so if tag 1 is absent the width keeps
        // what it held, which is 0 for a fresh object.
        this.width = stream.read(this.width, 1, false);
        this.height = stream.read(this.height, 2, false);
        // cache_padding is a shared template that tells the reader to decode a CommonPadding at
        // tag 3.
        this.padding = (CommonPadding) stream.read(cache_padding, 3, false);
    }

    @Override
    public String toString() {
        return "ONALEGOImageView { imageUrl= " + this.imageUrl + ",width= " + this.width + ",height= " + this.height + ",padding= " + this.padding + " }";
    }
}
