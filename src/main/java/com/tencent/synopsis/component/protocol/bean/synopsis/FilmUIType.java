/*
 * Empty serializable class; it declares no fields, constructors or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class FilmUIType implements Serializable
{
}
