package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

/**
 * 违规类型
 */
public final class ReportIllegalType implements Serializable {
}
