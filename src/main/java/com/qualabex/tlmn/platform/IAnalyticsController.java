/*
 * Analytics and remote-config calls reached through PlatformProxy and implemented by
 * AnalyticsUtils. The getConfig methods return fallbackValue when no usable value exists. The
 * track methods log a named event with optional level, score, state or time data.
 */
package com.qualabex.tlmn.platform;

public interface IAnalyticsController {
    int getConfigIntValue(String name, int fallbackValue);
    String getConfigStringValue(String name, String fallbackValue);
    void trackCustomEvent(String event);
    void trackCustomEventWithData(String event, String currentUserDataLevel, String currentUserDataScore);
    void trackEventLevelInfo(String eventName, int level);
    void trackEventScoreInfo(String eventName,int score);
    void trackEventStateLevel(String eventName, int level);
    void trackEventStateLevelScore(String eventName,int level, int score);
    void trackEventTimeBtnNavigator(String eventName, String time);
    void trackEventStateValue(String eventName, int stateValue);
}
