/*
 * Empty marker class: serializable, but it declares no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class FeedsShowScenes implements Serializable
{
}
