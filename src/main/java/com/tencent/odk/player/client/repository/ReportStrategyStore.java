package com.tencent.odk.player.client.repository;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.OdkStatReportStrategy;
import com.tencent.odk.player.client.repository.vo.EventHandleType;
import com.tencent.odk.player.client.repository.vo.SamplingRule;
import com.tencent.odk.player.client.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The report strategy in force: instant or batch sending, the offline retry delay, the longest
 * event and the sampling rules by event id. Defaults until a stored configuration is loaded:
 * {"rs":0|3, "bd":ms, "ml":bytes, "sr":[{"ei":id, "pc":percent} or {"ei":id, "fd":field, "vl":suffix}]}.
 */
public class ReportStrategyStore {
    private static volatile OdkStatReportStrategy strategy = OdkStatReportStrategy.INSTANT;
    private static volatile long bufferCycleDelay = 30 * 1000L;
    private static volatile int maxEventLength = 16 * 1024;
    private static volatile Map<String, SamplingRule> samplingRules = new HashMap<String, SamplingRule>();

    public static OdkStatReportStrategy loadReportStrategy(Context context) {
        return strategy;
    }

    public static long getBufferCycleDelay() {
        return bufferCycleDelay;
    }

    public static int getMaxEventLength() {
        return maxEventLength;
    }

    public static Map<String, SamplingRule> getSamplingRules(Context context) {
        return samplingRules;
    }

    /**
     * Takes the stored configuration text; a broken one is logged and leaves the strategy as it
     * was.
     */
    public static void load(String cfg) {
        if (TextUtils.isEmpty(cfg)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cfg);
            Map<String, SamplingRule> rules = new HashMap<String, SamplingRule>();
            JSONArray array = json.optJSONArray("sr");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject rule = array.getJSONObject(i);
                if (rule.has("fd")) {
                    rules.put(rule.getString("ei"), new SamplingRule(EventHandleType.FIELD, 100,
                            rule.getString("fd"), rule.optString("vl")));
                } else {
                    rules.put(rule.getString("ei"), new SamplingRule(EventHandleType.PERCENT,
                            rule.optInt("pc", 100), null, null));
                }
            }
            strategy = json.optInt("rs", 0) == 3 ? OdkStatReportStrategy.BATCH : OdkStatReportStrategy.INSTANT;
            bufferCycleDelay = json.optLong("bd", bufferCycleDelay);
            maxEventLength = json.optInt("ml", maxEventLength);
            samplingRules = rules;
        } catch (Exception e) {
            Logger.error("load strategy " + cfg, e);
        }
    }
}
