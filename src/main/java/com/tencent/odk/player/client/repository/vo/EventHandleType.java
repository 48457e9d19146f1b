package com.tencent.odk.player.client.repository.vo;

/**
 * How a sampling rule picks the events it keeps: a share of them by chance, or those whose field
 * ends with the rule's value.
 */
public enum EventHandleType {
    PERCENT,
    FIELD
}
