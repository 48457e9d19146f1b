/*
 * Wraps an optional BookFilmAlertInfo under JCE tag 0. writeTo skips it when null, and readFrom
 * decodes it using a shared static prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OtherActivity extends JceStruct {
    /**
     * Created once per class and passed to read as the type template for tag 0; it is separate
     * from the instance's own field.
     */
    static BookFilmAlertInfo cache_bookFilmAlertInfo = new BookFilmAlertInfo();
    public BookFilmAlertInfo bookFilmAlertInfo = null;

    public OtherActivity() {
    }

    public OtherActivity(BookFilmAlertInfo bookFilmAlertInfo) {
        this.bookFilmAlertInfo = bookFilmAlertInfo;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.bookFilmAlertInfo != null) {
            _os.write(this.bookFilmAlertInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.bookFilmAlertInfo = (BookFilmAlertInfo) _is.read(cache_bookFilmAlertInfo, 0, false);
    }

    public String toString() {
        return "OtherActivity bookFilmAlertInfo= " + this.bookFilmAlertInfo;
    }
}
