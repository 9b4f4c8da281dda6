/*
 * Scans one dex or zip file and adds every class name that starts with packagePrefix to the shared
 * set. The caller must set all four fields before running it. Several tasks write to the same set
 * at once, so the set has to be thread-safe (ClassUtils passes a synchronized set).
 */
package com.alvobex.utils;

import android.util.Log;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

class ClassScanTask implements Runnable {
    Set classNames;
    String packagePrefix;
    String dexPath;
    CountDownLatch latch;


    @Override
    public void run() {
        DexFile dexFile = null;
        try {
            if (dexPath.endsWith(".zip")) {
                // Zip paths are opened through loadDex, with the optimized output written next to
                // the input as dexPath plus ".tmp".
                dexFile = DexFile.loadDex(dexPath, dexPath + ".tmp", 0);
            } else {
                dexFile = new DexFile(dexPath);
            }
            Enumeration<String> dexEntries = dexFile.entries();
            while (dexEntries.hasMoreElements()) {
                String className = dexEntries.nextElement();
                if (className.startsWith(packagePrefix)) {
                    classNames.add(className);
                }
            }
        } catch (Throwable e) {
            Log.e("ARouter", "Scan map file in dex files made error.", e);
        }finally {
            if(null != dexFile){
                try {
                    dexFile.close();
                }catch (Throwable e){

                }
            }
            // Counting down in finally releases the waiting caller even when loading or reading
            // the file throws.
            latch.countDown();
        }

    }
}
