/*
 * Declares nothing beyond implementing Serializable; it has no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class FeedsSourceShowType implements Serializable
{
}
