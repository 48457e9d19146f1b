/*
 * Declares an empty Serializable class that holds no fields or behaviour.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class COMMENT_MESSAGE_TYPE implements Serializable {
}
