package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's version, screen and platform, carried in RequestHead.qua. Every field is optional.
 */
public final class QUA extends JceStruct {
    public String versionName = "";
    public String versionCode = "";
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int platform = 0;
    public String platformVersion = "";
    public int markerId = 0;
    public String omgId = "";

    public QUA() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.versionName != null) {
            jceOutputStream.write(this.versionName, 0);
        }
        if (this.versionCode != null) {
            jceOutputStream.write(this.versionCode, 1);
        }
        jceOutputStream.write(this.screenWidth, 2);
        jceOutputStream.write(this.screenHeight, 3);
        jceOutputStream.write(this.platform, 4);
        if (this.platformVersion != null) {
            jceOutputStream.write(this.platformVersion, 5);
        }
        jceOutputStream.write(this.markerId, 6);
        if (this.omgId != null) {
            jceOutputStream.write(this.omgId, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.versionName = jceInputStream.readString(0, false);
        this.versionCode = jceInputStream.readString(1, false);
        this.screenWidth = jceInputStream.read(this.screenWidth, 2, false);
        this.screenHeight = jceInputStream.read(this.screenHeight, 3, false);
        this.platform = jceInputStream.read(this.platform, 4, false);
        this.platformVersion = jceInputStream.readString(5, false);
        this.markerId = jceInputStream.read(this.markerId, 6, false);
        this.omgId = jceInputStream.readString(7, false);
    }

    @Override
    public String toString() {
        return "QUA { versionName= " + this.versionName + ",versionCode= " + this.versionCode
                + ",screenWidth= " + this.screenWidth + ",screenHeight= " + this.screenHeight
                + ",platform= " + this.platform + ",platformVersion= " + this.platformVersion
                + ",markerId= " + this.markerId + ",omgId= " + this.omgId + " }";
    }
}
