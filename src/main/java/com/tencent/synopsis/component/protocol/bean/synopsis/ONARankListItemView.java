/*
 * Carries a single CommonIntroItem, named videoInfo, as a one-field JCE struct under tag 0.
 * writeTo omits it when null, and readFrom decodes it with the shared static prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONARankListItemView extends JceStruct {
    /**
     * The field is named videoInfo, but its type is CommonIntroItem, and that type is what the
     * reader builds.
     */
    static CommonIntroItem cache_videoInfo = new CommonIntroItem();

    public CommonIntroItem videoInfo = null;

    public ONARankListItemView() {
    }

    public ONARankListItemView(CommonIntroItem videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        CommonIntroItem commonIntroItem = this.videoInfo;
        if (commonIntroItem != null) {
            jceOutputStream.write(commonIntroItem, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // isRequire is false, so input without tag 0 does not throw.
        this.videoInfo = (CommonIntroItem) jceInputStream.read(cache_videoInfo, 0, false);
    }

    @Override
    public String toString() {
        return "ONARankListItemView { videoInfo= " + this.videoInfo + " }";
    }
}
