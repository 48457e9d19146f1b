/*
 * Empty serializable class that declares no fields, constructors or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class ReportIllegalCodeType implements Serializable {
}
