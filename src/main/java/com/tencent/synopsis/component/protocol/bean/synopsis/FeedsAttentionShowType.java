/*
 * Empty class that only implements Serializable and has no members.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class FeedsAttentionShowType implements Serializable
{
}
