/*
 * An empty Serializable class carrying no fields or behaviour.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class HotTrend implements Serializable {
}
