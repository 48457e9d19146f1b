/*
 * Holds a small profile record as a JCE struct under tags 0 to 5: statusLabel, userName, a numeric
 * gender, birthday, province and city. writeTo emits each string only when it is non-null and
 * always emits gender. readFrom reads all six tags as optional. Birthday, province and city are
 * plain strings that pass through without any format check.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SimpleProfile extends JceStruct {
    static int cache_gender                               = 0;

    public String statusLabel                             = "";
    public String userName                                = "";
    /**
     * gender is a plain int with no range check. Its default is 0, and a fresh instance keeps 0
     * when tag 2 is missing on read.
     */
    public int gender                                     = 0;
    public String birthday                                = "";
    public String province                                = "";
    public String city                                    = "";

    public SimpleProfile() {
        
    }

    /**
     * The constructors are telescoping in field order. For example, new SimpleProfile("s", "n", 1)
     * sets gender to 1 and leaves birthday, province and city as empty strings, which writeTo
     * still emits.
     */
    public SimpleProfile(
        String statusLabel
    ){
        this.statusLabel                 = statusLabel;
    }

    public SimpleProfile(
        String statusLabel,
        String userName
    ){
        this.statusLabel                 = statusLabel;
        this.userName                    = userName;
    }

    public SimpleProfile(
        String statusLabel,
        String userName,
        int gender
    ){
        this.statusLabel                 = statusLabel;
        this.userName                    = userName;
        this.gender                      = gender;
    }

    public SimpleProfile(
        String statusLabel,
        String userName,
        int gender,
        String birthday
    ){
        this.statusLabel                 = statusLabel;
        this.userName                    = userName;
        this.gender                      = gender;
        this.birthday                    = birthday;
    }

    public SimpleProfile(
        String statusLabel,
        String userName,
        int gender,
        String birthday,
        String province
    ){
        this.statusLabel                 = statusLabel;
        this.userName                    = userName;
        this.gender                      = gender;
        this.birthday                    = birthday;
        this.province                    = province;
    }

    public SimpleProfile(
        String statusLabel,
        String userName,
        int gender,
        String birthday,
        String province,
        String city
    ){
        this.statusLabel                 = statusLabel;
        this.userName                    = userName;
        this.gender                      = gender;
        this.birthday                    = birthday;
        this.province                    = province;
        this.city                        = city;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.statusLabel) {
            _os.write(this.statusLabel, 0);
        }
        if (null != this.userName) {
            _os.write(this.userName, 1);
        }
        // gender is primitive, so it is written every time, even when it is 0. The string fields
        // around it are skipped only when null, and an empty string is still written.
        _os.write(this.gender, 2);
        if (null != this.birthday) {
            _os.write(this.birthday, 3);
        }
        if (null != this.province) {
            _os.write(this.province, 4);
        }
        if (null != this.city) {
            _os.write(this.city, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // No tag is required, so input containing any subset of tags decodes. A missing string tag
        // yields null instead of the empty default.
        this.statusLabel                 = _is.readString(0, false);
        this.userName                    = _is.readString(1, false);
        // The current gender is passed in as the default value, so it survives when tag 2 is
        // absent.
        this.gender                      = _is.read(this.gender, 2, false);
        this.birthday                    = _is.readString(3, false);
        this.province                    = _is.readString(4, false);
        this.city                        = _is.readString(5, false);
    }

    public String toString() {
        // Concatenates all six fields into one line, and null strings print as null.
        return "SimpleProfile { statusLabel= "+this.statusLabel+",userName= "+this.userName+",gender= "+this.gender+",birthday= "+this.birthday+",province= "+this.province+",city= "+this.city+" }";
    }

}
