package com.tencent.synopsis.component.push.manu;

/**
 * The channel a push message came through; its value is appended to the push jump url and sent
 * with push reports.
 */
public enum PushConnectType {
    TYPE_OMG(1),
    TYPE_HUAWEI(2),
    TYPE_OPPO(3),
    TYPE_XIAOMI(4),
    TYPE_THIRD_APP(5);

    private final int value;

    PushConnectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
