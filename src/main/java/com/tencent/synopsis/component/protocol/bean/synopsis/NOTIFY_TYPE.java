/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class NOTIFY_TYPE implements Serializable {
}
