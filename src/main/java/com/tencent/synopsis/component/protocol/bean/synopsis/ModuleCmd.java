/*
 * Empty serializable type with no fields or behaviour.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class ModuleCmd implements Serializable {
}
