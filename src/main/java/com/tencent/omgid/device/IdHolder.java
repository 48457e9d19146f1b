/*
 * Mutable holder for one string value, kept in a public field.
 */
package com.tencent.omgid.device;

public class IdHolder {
	public String value;
}
