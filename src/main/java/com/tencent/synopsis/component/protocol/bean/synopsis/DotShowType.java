/*
 * Empty serializable class with no fields, constants or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class DotShowType implements Serializable {
}
