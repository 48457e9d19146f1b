/*
 * Holds a user's nick name, face image URL and uin as strings in a JCE struct with tags 0, 1 and
 * 2. writeTo writes only the non-null strings and readFrom reads every tag as optional, so an
 * instance whose fields are all null writes no tags and can still be read back.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QQUserTokenInfo extends JceStruct {
    public String qqFaceImageUrl;
    public String qqNickName;
    public String qqUin;

    /**
     * All three fields start as empty strings rather than null, so a default instance writes all
     * three tags.
     */
    public QQUserTokenInfo() {
        this.qqNickName = "";
        this.qqFaceImageUrl = "";
        this.qqUin = "";
    }

    public QQUserTokenInfo(String sqqNickName, String sqqFaceImageUrl, String sqqUin) {
        this.qqNickName = "";
        this.qqFaceImageUrl = "";
        this.qqUin = "";
        this.qqNickName = sqqNickName;
        this.qqFaceImageUrl = sqqFaceImageUrl;
        this.qqUin = sqqUin;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.qqNickName != null) {
            _os.write(this.qqNickName, 0);
        }
        if (this.qqFaceImageUrl != null) {
            _os.write(this.qqFaceImageUrl, 1);
        }
        if (this.qqUin != null) {
            _os.write(this.qqUin, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.qqNickName = _is.readString(0, false);
        this.qqFaceImageUrl = _is.readString(1, false);
        this.qqUin = _is.readString(2, false);
    }

    public final String toString() {
        return "QQUserTokenInfo{qqNickName='" + this.qqNickName + '\'' + ", qqFaceImageUrl='" + this.qqFaceImageUrl + '\'' + ", qqUin='" + this.qqUin + '\'' + '}';
    }
}
