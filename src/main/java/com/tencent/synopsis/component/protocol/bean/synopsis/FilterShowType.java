/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class FilterShowType implements Serializable {
}
