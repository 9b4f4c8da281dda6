/*
 * Holds the route link constants in one nested class, with getters for callers that prefer
 * methods.
 */
package com.tellatec.commonservice;

/**
 * The app's own route links: scheme://packageName/view/... and scheme://packageName/action/...
 */
public final class AppRouterConf {

    public static final class Common {
        public static final String scheme = "dyxc";
        public static final String packageName = "com.tellatec.assistant";
        /**
         * Built from two constants, so it is a compile-time constant that callers inline; changing
         * it means rebuilding them.
         */
        public static final String baseRouter = scheme + "://" + packageName;
        public static final String viewPath = "/view";

        public static String getBaseRouter() {
            return baseRouter;
        }

        public static String getViewPath() {
            return viewPath;
        }
    }
}
