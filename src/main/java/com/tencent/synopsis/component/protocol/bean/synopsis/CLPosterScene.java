/*
 * Declares an empty Serializable type with no fields, constructors or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class CLPosterScene implements Serializable {
}
