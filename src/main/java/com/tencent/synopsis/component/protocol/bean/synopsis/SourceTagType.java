/*
 * Declares an empty serializable type with no fields, methods or encoding logic.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class SourceTagType implements Serializable {

}
