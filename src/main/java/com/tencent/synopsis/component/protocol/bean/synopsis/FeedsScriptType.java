/*
 * Empty serializable class with no fields, constructors or methods declared.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class FeedsScriptType implements Serializable
{
}
