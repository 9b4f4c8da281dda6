package com.tellatec.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;

/**
 * The system's storage and camera permission groups, with their labels and icons, as a device has them and
 * Robolectric's package manager lacks (PermissionX's reason dialog and the permission prompt show them).
 */
public final class PermissionGroups {

    public static void register(Application app) {
        Resources system = app.getResources();
        // Gives names like android.permission-group.STORAGE.
        for (String group : new String[]{"storage", "camera"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group.toUpperCase();
            // getIdentifier returns 0 when the framework has no such resource, which leaves the
            // group without a label or icon.
            info.labelRes = system.getIdentifier("permgrouplab_" + group, "string", "android");
            info.icon = system.getIdentifier("perm_group_" + group, "drawable", "android");
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
        }
    }
}
