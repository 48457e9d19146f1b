/*
 * Holds two strings and converts them to and from the JCE tagged format. headerTag goes under tag
 * 0 and datakey under tag 1, each written only when non-null and read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**  影评
 */
public final class ONAFilmReview extends JceStruct {

    /**  保留指定tag
     */
    public String headerTag = "";

    /**  数据Key
     */
    public String datakey = "";

    public ONAFilmReview() {

    }

    /**
     * Any field not passed keeps its empty-string default.
     */
    public ONAFilmReview(String headerTag) {
        this.headerTag = headerTag;
    }

    public ONAFilmReview(String headerTag, String datakey) {
        this.headerTag = headerTag;
        this.datakey = datakey;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.headerTag) {
            _os.write(this.headerTag, 0);
        }
        if (null != this.datakey) {
            _os.write(this.datakey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads are optional, so a stream lacking either tag raises no error.
        this.headerTag = _is.readString(0, false);
        this.datakey = _is.readString(1, false);
    }

    @Override
    public String toString() {
        return "ONAFilmReview { headerTag= " + this.headerTag + ",datakey= " + this.datakey + " }";
    }

}
