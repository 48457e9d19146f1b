/*
 * Declares another empty serializable class, holding no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class VIDEO_SEARCH_RESULT_CODE implements Serializable {
}
