/*
 * Pairs an image string with an integer height and serializes them as JCE tags 0 and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONALongCommentImage extends JceStruct {
    public String image = "";
    public int height = 0;

    public ONALongCommentImage() {
    }

    public ONALongCommentImage(String image) {
        this.image = image;
    }

    public ONALongCommentImage(String image, int height) {
        this.image = image;
        this.height = height;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        String image = this.image;
        if (image != null) {
            stream.write(image, 0);
        }
        // Height is a primitive, so it is always written, including when it is 0.
        stream.write(this.height, 1);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.image = stream.readString(0, false);
        // Passing the current height as the default means a missing tag 1 leaves it unchanged, for
        // example 0 on a freshly built object.
        this.height = stream.read(this.height, 1, false);
    }

    @Override
    public String toString() {
        return "ONALongCommentImage { image= " + this.image + ",height= " + this.height + " }";
    }
}
