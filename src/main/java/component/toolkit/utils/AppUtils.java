/*
 * Reads package details of the running app through the Application held by the App singleton,
 * which must be set first or each method here fails with a NullPointerException. getAppVersionName
 * passes the app's own package name to getVersionNameByPackage, which asks the PackageManager and
 * turns an empty name or an unknown package into null. AppInfo holds package details behind
 * getters only and prints them one per line in toString.
 */
package component.toolkit.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppUtils {

    private AppUtils() {
        // Throwing here stops instances even when the private constructor is reached by
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static String getPackageName() {
        return App.getInstance().application.getPackageName();
    }

    /**
     * 获取App版本号名称
     *
     * @return App版本号名称
     */
    public static String getAppVersionName() {
        return getVersionNameByPackage(App.getInstance().application.getPackageName());
    }

    public static String getVersionNameByPackage(String packageName) {
        // An empty name skips the PackageManager lookup and returns null at once.
        if (StringUtils.isEmpty(packageName)) return null;
        try {
            PackageManager pm = App.getInstance().application.getPackageManager();
            // Flags 0 requests only basic package info, which already carries versionName.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class AppInfo {

        private String  packageName;
        private String  name;
        private Drawable icon;
        private String  packagePath;
        private String  versionName;
        private int     versionCode;
        private boolean isSystem;

        public Drawable getIcon() {
            return icon;
        }

        public boolean isSystem() {
            return isSystem;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackagePath() {
            return packagePath;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            return "pkg name: " + getPackageName() + "\napp icon: " + getIcon()
                    + "\napp name: " + getName() + "\napp path: " + getPackagePath()
                    + "\napp v name: " + getVersionName() + "\napp v code: "
                    + getVersionCode() + "\nis system: " + isSystem();
        }
    }
}
