/*
 * Request naming a scene key, sent as a single optional JCE string at tag 0; writeTo omits the tag
 * when scene is null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ThemeListTabRequest extends JceStruct {

    public ThemeListTabRequest() {
    }

    public String scene = "";       // 场景key

    public ThemeListTabRequest(String scene) {
        this.scene = scene;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.scene) {
            _os.write(this.scene, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // scene is replaced by whatever readString returns for tag 0, because the field's initial
        // value is not passed in as a fallback.
        this.scene = _is.readString(0, false);
    }

    public String toString() {
        StringBuilder _ds = new StringBuilder("ThemeListTabRequest { ");
        _ds.append("scene= ");
        _ds.append(this.scene);
        _ds.append(" }");
        return _ds.toString();
    }
}
