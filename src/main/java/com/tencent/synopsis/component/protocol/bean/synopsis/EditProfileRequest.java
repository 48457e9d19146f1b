/*
 * Request struct wrapping one optional SimpleProfile struct at tag 0; a null profile writes
 * nothing.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EditProfileRequest extends JceStruct {

    /**
     * Shared template that tells readFrom which struct type to decode at tag 0.
     */
    static SimpleProfile cache_profile = new SimpleProfile();
    public SimpleProfile profile = null;

    public EditProfileRequest() {
    }

    public EditProfileRequest(SimpleProfile profile) {
        this.profile = profile;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.profile != null) {
            jceOutputStream.write(this.profile, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // An absent tag 0 does not fail the read, since the field is optional.
        this.profile = (SimpleProfile) jceInputStream.read(cache_profile, 0, false);
    }

    public String toString() {
        return "EditProfileRequest { profile= " + this.profile + " }";
    }
}
