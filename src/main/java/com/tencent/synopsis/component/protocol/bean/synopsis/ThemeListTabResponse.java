/*
 * Reply holding an error record and a list of theme tab entries, encoded under JCE tags 0 and 1.
 * The error is always written and is required on read, while the list is written only when
 * non-null and is read as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ThemeListTabResponse extends JceStruct {

    public ThemeListTabResponse() {
    }

    public ErrorInfo error = null;
    public ArrayList<ThemeTabData> list = null;

    public ThemeListTabResponse(ErrorInfo error) {
        this.error = error;
    }

    public ThemeListTabResponse(ErrorInfo error, ArrayList<ThemeTabData> list) {
        this.error = error;
        this.list = list;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.error, 0);
        if (null != this.list) {
            _os.write(this.list, 1);
        }
    }

    static ErrorInfo cache_error = new ErrorInfo();
    /**
     * Shared template; the lone ThemeTabData element lets the reader decode list items as that
     * type.
     */
    static ArrayList<ThemeTabData> cache_list = new ArrayList<ThemeTabData>();

    static {
        cache_list.add(new ThemeTabData());
    }

    public void readFrom(JceInputStream _is) {
        this.error = (ErrorInfo) _is
            .read(cache_error, 0, true);
        // The unchecked cast relies on cache_list's element type, so the template and the field's
        // generic type must change together.
        this.list = (ArrayList<ThemeTabData>) _is.read(cache_list, 1, false);
    }

    public String toString() {
        StringBuilder _ds = new StringBuilder("ThemeListTabResponse { ");
        _ds.append("error= ");
        _ds.append(this.error);
        _ds.append(",list= ");
        _ds.append(this.list);
        _ds.append(" }");
        return _ds.toString();
    }
}
