/*
 * Pairs two strings, userQuery at tag 0 and qcQuery at tag 1, as a JCE struct. Both default to
 * empty, writeTo skips either one when null, and readFrom reads both tags as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONASearchQcContent extends JceStruct {
    public String qcQuery;
    public String userQuery;

    public ONASearchQcContent() {
        this.userQuery = "";
        this.qcQuery = "";
    }

    /**
     * Leaves qcQuery as the empty string, so writeTo still emits tag 1 for an instance built here.
     */
    public ONASearchQcContent(String userQuery) {
        this.userQuery = "";
        this.qcQuery = "";
        this.userQuery = userQuery;
    }

    public ONASearchQcContent(String userQuery, String qcQuery) {
        this.userQuery = "";
        this.qcQuery = "";
        this.userQuery = userQuery;
        this.qcQuery = qcQuery;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        String userQuery = this.userQuery;
        if (userQuery != null) {
            _os.write(userQuery, 0);
        }
        String qcQuery = this.qcQuery;
        if (qcQuery != null) {
            _os.write(qcQuery, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userQuery = _is.readString(0, false);
        this.qcQuery = _is.readString(1, false);
    }

    @Override
    public String toString() {
        return "ONASearchQcContent { userQuery= " + this.userQuery + ",qcQuery= " + this.qcQuery + " }";
    }
}
