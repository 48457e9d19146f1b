/*
 * Holds a nickname, a face image URL and a uin as strings, encoded as JCE tags 0, 1 and 2. writeTo
 * and readFrom must keep the same tag for each field; every field is optional on the wire, and a
 * null field is just not written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QQUserTokenInfo extends JceStruct {
    public String qqFaceImageUrl;
    public String qqNickName;
    public String qqUin;

    public QQUserTokenInfo() {
        this.qqNickName = "";
        this.qqFaceImageUrl = "";
        this.qqUin = "";
    }

    /**
     * Each constructor first sets all three fields to "" and then overwrites those it was given,
     * so omitted ones are never null; passing null stores null.
     */
    public QQUserTokenInfo(String qqNickName) {
        this.qqNickName = "";
        this.qqFaceImageUrl = "";
        this.qqUin = "";
        this.qqNickName = qqNickName;
    }

    public QQUserTokenInfo(String qqNickName, String qqFaceImageUrl) {
        this.qqNickName = "";
        this.qqFaceImageUrl = "";
        this.qqUin = "";
        this.qqNickName = qqNickName;
        this.qqFaceImageUrl = qqFaceImageUrl;
    }

    public QQUserTokenInfo(String qqNickName, String qqFaceImageUrl, String qqUin) {
        this.qqNickName = "";
        this.qqFaceImageUrl = "";
        this.qqUin = "";
        this.qqNickName = qqNickName;
        this.qqFaceImageUrl = qqFaceImageUrl;
        this.qqUin = qqUin;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is copied to a local before the null check and write; a null field leaves its
        // tag absent from the output.
        String nickName = this.qqNickName;
        if (nickName != null) {
            jceOutputStream.write(nickName, 0);
        }
        String faceImageUrl = this.qqFaceImageUrl;
        if (faceImageUrl != null) {
            jceOutputStream.write(faceImageUrl, 1);
        }
        String uin = this.qqUin;
        if (uin != null) {
            jceOutputStream.write(uin, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0, 1 and 2 as optional strings in the order writeTo uses; each field is
        // replaced by what the read returns.
        this.qqNickName = jceInputStream.readString(0, false);
        this.qqFaceImageUrl = jceInputStream.readString(1, false);
        this.qqUin = jceInputStream.readString(2, false);
    }

    @Override
    public String toString() {
        return "QQUserTokenInfo { qqNickName= " + this.qqNickName + ",qqFaceImageUrl= " + this.qqFaceImageUrl + ",qqUin= " + this.qqUin + " }";
    }
}
