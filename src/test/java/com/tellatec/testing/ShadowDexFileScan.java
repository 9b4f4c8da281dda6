/*
 * A Robolectric shadow of DexFile that makes a dex scan list the classes on the JVM classpath.
 * openDexFileNative hands back the source name as the cookie, and closeDexFile reports success.
 * getClassNameList ignores the cookie and returns a copy of one shared name list. That list is
 * built on the first call from every classpath directory and jar, skipping entries whose file name
 * starts with android-all.
 */
package com.tellatec.testing;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.ClassName;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The host's dex: DexFile's natives list every class on the test classpath except android-all, as
 * the apk's dex lists the app's and its libraries' classes. ARouter and InterfaceBinder scan it.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFileScan extends org.robolectric.shadows.ShadowDexFile {

    /**
     * Stays null until the first scan completes. Concurrent first calls may each build a list, and
     * the last assignment wins.
     */
    private static volatile String[] classNames;

    @Implementation
    protected static Object openDexFileNative(String sourceName, String outputName, int flags, ClassLoader loader,
            @ClassName("[Ldalvik.system.DexPathList$Element;") Object elements) {
        // No file is opened, so the cookie is only the source name.
        return sourceName;
    }

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        // Cloned so that a caller changing the returned array cannot alter the cached list.
        return classNames().clone();
    }

    @Implementation
    protected static boolean closeDexFile(Object cookie) {
        return true;
    }

    private static String[] classNames() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File file = new File(entry);
                if (file.getName().startsWith("android-all")) {
                    continue;
                }
                if (file.isDirectory()) {
                    // The walk also yields directories. add keeps only .class paths, for example
                    // target/test-classes/com/a/B.class relativizes to com/a/B.class.
                    try (Stream<Path> paths = Files.walk(file.toPath())) {
                        paths.forEach(path -> add(names, file.toPath().relativize(path).toString().replace(File.separatorChar, '/')));
                    } catch (IOException e) {
                        // Rethrown unchecked because the shadowed signatures declare no
                        // IOException. The cache stays null, so the next call scans again.
                        throw new UncheckedIOException(e);
                    }
                } else if (file.getName().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(file)) {
                        jar.stream().forEach(jarEntry -> add(names, jarEntry.getName()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            // Published only once every entry is read, so no caller sees a partial list.
            classNames = names.toArray(new String[0]);
        }
        return classNames;
    }

    private static void add(List<String> names, String path) {
        // Skips META-INF copies and module descriptors. com/a/B$C.class becomes com.a.B$C, so
        // nested classes are kept.
        if (path.endsWith(".class") && !path.startsWith("META-INF/") && !path.endsWith("module-info.class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
