/*
 * Empty serializable class with no fields and only a no-argument constructor.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class SceneType implements Serializable {

    
    public SceneType() {
    }
}
