/*
 * Declares an empty serializable final class with no fields or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class DOING_TYPE
  implements Serializable
{
}
