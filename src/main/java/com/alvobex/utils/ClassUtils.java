package com.alvobex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class ClassUtils {

    private static final String EXTRA_CODE_CACHE_PATH = "code_cache";
    /**
     * Resolves to "code_cache/secondary-dexes" with the platform separator, a path relative to an
     * app data directory.
     */
    private static final String SECONDARY_FOLDER_NAME =EXTRA_CODE_CACHE_PATH + File.separator + "secondary-dexes";

    /**
     * Names of the classes under the package prefix in all of the app's dex files, one scan task
     * per file on the shared pool; returns when every task has finished.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws InterruptedException {
        Set<String> classNames = Collections.synchronizedSet(new HashSet<String>());
        List<String> paths = getSourcePaths(context);
        CountDownLatch latch = new CountDownLatch(paths.size());
        for (String path : paths) {
            ClassScanTask task = new ClassScanTask();
            task.classNames = classNames;
            task.packagePrefix = packageName;
            task.dexPath = path;
            task.latch = latch;
            DefaultPoolExecutor.getInstance().execute(task);
        }
        latch.await();
        return classNames;
    }

    /**
     * The apk, its split apks and the secondary dex zips that multidex extracts into the data
     * directory on VMs without native multidex.
     */
    public static List<String> getSourcePaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir);
        if (applicationInfo.splitSourceDirs != null) {
            sourcePaths.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
        }
        File[] secondaryDexes = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME).listFiles();
        if (secondaryDexes != null) {
            for (File dex : secondaryDexes) {
                if (dex.getName().endsWith(".zip")) {
                    sourcePaths.add(dex.getAbsolutePath());
                }
            }
        }
        return sourcePaths;
    }
}
