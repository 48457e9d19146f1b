/*
 * A deprecated empty interface that declares no methods.
 */
package com.tencent.synopsis.component.event;

@Deprecated
public interface IEventProxy {
}
