/*
 * Reports analytics events to MobclickAgent, always passing the application held by
 * App.getInstance() as the context. onEvent sends a fixed default parameter map, while
 * onEventWithParams sends the caller's own map.
 */
package com.tellatec.uicomponent.utils;

import com.umeng.analytics.MobclickAgent;

import component.toolkit.utils.App;

import java.util.HashMap;
import java.util.Map;

public class MobclickUtils {

    public static String safeProxyEvent = "safe_proxy";
    public static String safeVirtualDeviceEvent = "safe_virtual_device";
    public static String lessonCardRenewalEvent = "study_lessoncard_renewal";//课程卡续期cta
    public static String recentlyMoreEvent = "study_recently_more";//点击最近学习模块跳转 "更多"次数
    public static String lessonCardStartStudyEvent = "study_lessoncard_startstudy";//点击最近学习模块里的课程卡跳转cta
    public static String tabClickEvent = "study_tab_click";//点击首页tab跳转cta
    public static String recentlyClickEvent = "study_recently_click";//点击最近学习模块跳转cta

    /**
     * Filled once in the static block and then shared by every onEvent call.
     */
    private static Map<String, Object> defaultParams = new HashMap<>();

    static {
        defaultParams.put("click", "点击了");
    }

    public static void onEvent(String eventKey) {
        // Concatenating with "" turns a null eventKey into the text "null" rather than passing
        // null on.
        MobclickAgent.onEventObject(App.getInstance().application, "" + eventKey, defaultParams);
    }

    public static void onEventWithParams(String eventKey, Map<String, Object> params) {
        MobclickAgent.onEventObject(App.getInstance().application, "" + eventKey, params);
    }
}
