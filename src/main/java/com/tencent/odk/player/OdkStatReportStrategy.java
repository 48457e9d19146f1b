package com.tencent.odk.player;

/**
 * Enumerates the report strategy of stat. Two strategies supported：
 * <ul>
 * <li>instant</li>
 * <li>batch</li>
 * </ul>
 */
public enum OdkStatReportStrategy {
    /**
     * Represents the strategy to send events instantly.
     */
    INSTANT(0),
    /**
     * Represents the strategy to send events as batch.
     */
    BATCH(3);

    OdkStatReportStrategy(int code) {
        this.code = code;
    }

    /**
     * Numeric code per strategy. The values are not consecutive: INSTANT is 0 and BATCH is 3.
     */
    int code;
}
