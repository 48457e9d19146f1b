/*
 * Another empty Serializable class, holding no fields, constants or methods.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

public final class INTEREST_TYPE implements Serializable {
}
