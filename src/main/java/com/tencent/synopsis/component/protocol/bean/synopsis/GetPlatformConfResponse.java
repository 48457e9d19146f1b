/*
 * Holds the result of a platform-configuration request as a JCE struct: an error code and message,
 * a guid, a configuration id, string contents and an extend field. writeTo and readFrom share tags
 * 0 to 5, and tags 0 and 1 are the only ones readFrom treats as required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlatformConfResponse extends JceStruct {
    public int conf_id = 0;
    public String contents = "";
    public int err_code = 0;
    public String err_msg = "";
    public String extend = "";
    public String guid = "";

    public GetPlatformConfResponse() {
    }

    public GetPlatformConfResponse(int err_code, String err_msg, String guid, int conf_id, String contents, String extend) {
        this.err_code = err_code;
        this.err_msg = err_msg;
        this.guid = guid;
        this.conf_id = conf_id;
        this.contents = contents;
        this.extend = extend;
    }

    /**
     * err_code, err_msg and conf_id are written without a null check, so tags 0, 1 and 3 are
     * always emitted. The other strings are skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.err_code, 0);
        _os.write(this.err_msg, 1);
        if (this.guid != null) {
            _os.write(this.guid, 2);
        }
        _os.write(this.conf_id, 3);
        if (this.contents != null) {
            _os.write(this.contents, 4);
        }
        if (this.extend != null) {
            _os.write(this.extend, 5);
        }
    }

    /**
     * Passing true for tags 0 and 1 makes the decoder treat a stream that lacks err_code or
     * err_msg as invalid, while the remaining tags may be absent.
     */
    public void readFrom(JceInputStream _is) {
        this.err_code = _is.read(this.err_code, 0, true);
        this.err_msg = _is.readString(1, true);
        this.guid = _is.readString(2, false);
        this.conf_id = _is.read(this.conf_id, 3, false);
        this.contents = _is.readString(4, false);
        this.extend = _is.readString(5, false);
    }

    public String toString() {
        return "GetPlatformConfResponse{err_code=" + this.err_code + ", err_msg='" + this.err_msg + '\'' + ", guid='" + this.guid + '\'' + ", conf_id=" + this.conf_id + ", contents='" + this.contents + '\'' + ", extend='" + this.extend + '\'' + '}';
    }
}
