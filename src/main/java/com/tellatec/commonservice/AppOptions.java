package com.tellatec.commonservice;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;
import component.toolkit.utils.SPUtils;

/**
 * The app's options. Every server URL comes from one setting, the system property
 * "assistant.server" (the server's base URL, ending in "/"), which the tests and the start command
 * point at the stand-in server. The debug environment switch (sp_main pre_environment_switch, read
 * at start) selects the server's pre-release environment under "pre/".
 */
public final class AppOptions {

    public static final String SERVER_PROPERTY = "assistant.server";

    public static final class Debug {
        /**
         * Computed once when Debug is first used, so the application in App has to be set before.
         */
        public static final boolean isDebug =
                (App.getInstance().application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        /**
         * isDebug and isDebugEnabled return the same flag.
         */
        public static boolean isDebug() {
            return isDebug;
        }

        public static boolean isDebugEnabled() {
            return isDebug;
        }

        public static boolean isRelease() {
            return !isDebug;
        }

        /**
         * Release builds log out a user behind an http proxy; debug builds allow one to inspect
         * their traffic.
         */
        public static boolean isProxyCheckEnabled() {
            return !isDebug;
        }
    }

    /**
     * One base URL for the API and the web pages, under every name the callers use.
     */
    public static final class EnvironmentConfig {
        /**
         * Read once when the class loads, so a changed property or switch takes effect only in a
         * new process. E.g. property "x/" with the switch on gives "x/pre/".
         */
        public static final String baseUrl = System.getProperty(SERVER_PROPERTY, "")
                + (SPUtils.getInstance("sp_main").getBoolean("pre_environment_switch", false) ? "pre/" : "");
        /**
         * Every alias and getter below returns this same string.
         */
        public static final String apiHost = baseUrl;
        public static final String api_host = baseUrl;
        public static final String webHost = baseUrl;

        public static String getEnvironmentUrl() {
            return baseUrl;
        }

        public static String getBaseUrl() {
            return baseUrl;
        }

        public static String getApiHost() {
            return baseUrl;
        }

        public static String getServerURL() {
            return baseUrl;
        }

        public static String getBaseByEnvironment() {
            return baseUrl;
        }

        public static String getHostUrl() {
            return baseUrl;
        }

        public static String getWebHost() {
            return baseUrl;
        }

        public static String getWebBaseUrl() {
            return baseUrl;
        }

        public static String getH5Host() {
            return baseUrl;
        }

        /**
         * The form Java callers use for a Kotlin companion's getter.
         */
        public static final class Companion {
            public static String getBaseUrl() {
                return baseUrl;
            }
        }
    }

    public static final class CommonConfig {
        /**
         * The device and app fields every request carries, a new map on each call.
         */
        public static Map<String, String> getCommonReqParam() {
            // A new insertion-ordered map on each call, so callers may add their own fields.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("source", "1");
            params.put("platform", "6");
            params.put("product", "1");
            params.put("sys", "2");
            params.put("sys_v", Build.VERSION.RELEASE);
            params.put("app_v", AppUtils.getAppVersionName());
            params.put("dev", Build.MODEL);
            params.put("package_name", AppUtils.getPackageName());
            return params;
        }

        public static Map<String, String> commonReqParam() {
            return getCommonReqParam();
        }

        public static Map<String, String> commonParams() {
            return getCommonReqParam();
        }

        public static Map<String, String> buildCommonParams() {
            return getCommonReqParam();
        }

        public static String getCommonUrl() {
            return EnvironmentConfig.baseUrl;
        }

        public static String getReportUrl() {
            // Follows the pre-release switch like every other URL.
            return EnvironmentConfig.baseUrl + "study/learn_processes";
        }
    }

    /**
     * The web pages the app opens.
     */
    public static final class URL {
        public static String homeUrl() {
            // webHost is baseUrl, so the pages follow the pre-release switch too.
            return EnvironmentConfig.webHost + "home";
        }

        public static String studyUrl() {
            return EnvironmentConfig.webHost + "study";
        }

        public static String getServiceAgreementUrl() {
            return EnvironmentConfig.webHost + "agreement/user";
        }

        /**
         * Alias of the service agreement page.
         */
        public static String getUserProtocolUrl() {
            return getServiceAgreementUrl();
        }

        public static String userProtocolUrl() {
            return getServiceAgreementUrl();
        }

        public static String getPrivacyPolicyUrl() {
            return EnvironmentConfig.webHost + "agreement/privacy";
        }

        public static String getPrivacyProtocolUrl() {
            return getPrivacyPolicyUrl();
        }

        public static String privacyProtocolUrl() {
            return getPrivacyPolicyUrl();
        }

        public static String getChildProtocolUrl() {
            return EnvironmentConfig.webHost + "agreement/child";
        }

        public static String childProtocolUrl() {
            return getChildProtocolUrl();
        }

        /**
         * The common questions page.
         */
        public static String getUrl() {
            return EnvironmentConfig.webHost + "help/questions";
        }
    }
}
