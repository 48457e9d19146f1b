package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

/**
 * Has no members; only the type name itself can be used.
 */
public final class REPORT_ILLEGAL_TYPE implements Serializable {
}
