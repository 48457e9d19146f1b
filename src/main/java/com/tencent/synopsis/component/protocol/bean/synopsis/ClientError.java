/*
 * Serializable marker type with no fields, carrying no data.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class ClientError implements Serializable {
}
