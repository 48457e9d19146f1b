package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

/**
 * 送审状态
 */
public final class ReviewingStatus implements Serializable {
}
