/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class MenuItemType implements Serializable {
}
