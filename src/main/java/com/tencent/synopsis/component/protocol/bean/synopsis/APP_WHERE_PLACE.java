/*
 * Empty serializable marker type with no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class APP_WHERE_PLACE implements Serializable {
}
