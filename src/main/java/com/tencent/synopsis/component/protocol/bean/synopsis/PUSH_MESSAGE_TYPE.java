/*
 * Empty serializable class declaring no fields, constants or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class PUSH_MESSAGE_TYPE implements Serializable {
}
