/*
 * Replacement for LitePal's older model base class name (LitePal is not served by the registry).
 */
package org.litepal.crud;

public class DataSupport extends LitePalSupport {
}
