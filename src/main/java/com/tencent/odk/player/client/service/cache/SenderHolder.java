/*
 * JVM class initialization creates the shared EventSender once, on first access.
 */
package com.tencent.odk.player.client.service.cache;

class SenderHolder {
    static final EventSender sender = new EventSender();
}
