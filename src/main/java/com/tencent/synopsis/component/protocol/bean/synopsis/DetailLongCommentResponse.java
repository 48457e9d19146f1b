/*
 * Response struct carrying a list of TemplateLine structs at tag 0 and a UserInfo struct at tag 1,
 * both optional. writeTo skips null fields, and readFrom decodes them in the same tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DetailLongCommentResponse extends JceStruct {

    /**
     * Static templates give the reader the element and struct types. The static block adds one
     * TemplateLine so that the list template reveals its element type.
     */
    static ArrayList<TemplateLine> cache_data = new ArrayList<>();
    static UserInfo cache_userInfo = new UserInfo();
    public ArrayList<TemplateLine> data = null;
    public UserInfo userInfo = null;

    static {
        cache_data.add(new TemplateLine());
    }

    public DetailLongCommentResponse() {
    }

    public DetailLongCommentResponse(ArrayList<TemplateLine> data) {
        this.data = data;
    }

    public DetailLongCommentResponse(ArrayList<TemplateLine> data, UserInfo userInfo) {
        this.data = data;
        this.userInfo = userInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.data != null) {
            jceOutputStream.write(this.data, 0);
        }
        if (this.userInfo != null) {
            jceOutputStream.write(this.userInfo, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Raw casts narrow the values the stream returns to the field types.
        this.data = (ArrayList) jceInputStream.read(cache_data, 0, false);
        this.userInfo = (UserInfo) jceInputStream.read(cache_userInfo, 1, false);
    }

    public String toString() {
        return "DetailLongCommentResponse { data= " + this.data + ",userInfo= " + this.userInfo + " }";
    }
}
