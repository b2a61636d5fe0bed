/*
 * Sends custom events to Umeng's MobclickAgent with the application as context, either as an event
 * id alone or with string key-value parameters.
 */
package com.bx.infrastructure.thirdparty.analytics;

import com.bx.infrastructure.InfraInitializer;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Custom analytics events, reported through Umeng.
 */
public class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(InfraInitializer.getApplication(), eventId);
    }

    public static void onEventWithParams(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(InfraInitializer.getApplication(), eventId, params);
    }
}
