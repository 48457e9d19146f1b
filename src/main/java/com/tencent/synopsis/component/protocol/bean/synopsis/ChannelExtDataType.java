/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class ChannelExtDataType implements Serializable {
}
