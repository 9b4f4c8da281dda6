/*
 * Maps each service interface to the class that implements it and creates that class's instance on
 * demand. init reads the comma-joined list of implementation class names kept through
 * BindInterfaceSpUtils. It rescans the dex files when that list is empty or was stored under
 * another version. It then loads each class and records it under every interface the class
 * declares. getService runs init if it has not finished, then builds each instance once under a
 * lock on the instance map. getInstance is the shared entry point for all of this.
 */
package com.alvobex.bindinterfaceapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alvobex.bindinterfaceannoatation.BindImpl;
import com.alvobex.utils.BindInterfaceSpUtils;
import com.alvobex.utils.BindInterfaceSpUtils.BindInterfaceAttrInfo;
import com.alvobex.utils.ClassUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import component.toolkit.utils.App;

/**
 * Service lookup: init scans the app's dex files for the @BindImpl classes (the list is kept in
 * bindinterface_sp until the apk changes), and getService hands out one instance of the
 * implementation for each interface.
 */
public class InterfaceBinder {

    private static final String TAG = "InterfaceBinder";
    /**
     * The packages that hold the @BindImpl classes.
     */
    private static final String SCAN_PACKAGE = "com.tellatec.";
    /**
     * Java class names cannot contain a comma, so joining and splitting on it gives back the same
     * names.
     */
    private static final String SEPARATOR = ",";

    /**
     * volatile so that the double-checked null test in getInstance never sees a half-built object.
     */
    private static volatile InterfaceBinder instance;

    /**
     * Service interface to implementation class, filled by init; when two listed classes implement
     * one interface, the one later in the list wins.
     */
    private final Map<Class<?>, Class<?>> implementations = new ConcurrentHashMap<>();
    /**
     * Service interface to its created instance; it is keyed by interface, so a class implementing
     * two interfaces gets a separate instance for each.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    /**
     * Set only at the end of init: if init throws, the next getService tries again, and a second
     * caller waits on the synchronized init and then returns early.
     */
    private volatile boolean initialized;

    public static InterfaceBinder getInstance() {
        if (instance == null) {
            synchronized (InterfaceBinder.class) {
                if (instance == null) {
                    instance = new InterfaceBinder();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The last update time serves as the version key, so each update of the apk changes it and
        // forces a rescan.
        String version = apkVersion(context);
        String implList = BindInterfaceSpUtils.getAttrValue(context, BindInterfaceAttrInfo.implList, "");
        if (TextUtils.isEmpty(implList)
                || !version.equals(BindInterfaceSpUtils.getAttrValue(context, BindInterfaceAttrInfo.implListVersion, ""))) {
            // For example, if classes A and B are found, the list is stored as "A,B" together with
            // the version, so later starts skip the scan.
            implList = TextUtils.join(SEPARATOR, scan(context));
            BindInterfaceSpUtils.setAttrValue(context, BindInterfaceAttrInfo.implList, implList);
            BindInterfaceSpUtils.setAttrValue(context, BindInterfaceAttrInfo.implListVersion, version);
        }
        // An empty list splits into no names, so no service is bound.
        for (String name : TextUtils.split(implList, SEPARATOR)) {
            try {
                // Unlike the scan, this load initialises the class, so its static initialisers run
                // here.
                Class<?> impl = Class.forName(name);
                // getInterfaces gives only the interfaces this class declares itself, not those of
                // its superclasses or super-interfaces, so only those can be looked up.
                for (Class<?> service : impl.getInterfaces()) {
                    implementations.put(service, impl);
                }
            } catch (ClassNotFoundException e) {
                // A stored name whose class is gone is logged and skipped; the other names still
                // bind.
                Log.e(TAG, "No class " + name, e);
            }
        }
        initialized = true;
    }

    private static String apkVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static List<String> scan(Context context) {
        List<String> implClasses = new ArrayList<>();
        try {
            for (String name : ClassUtils.getFileNameByPackageName(context, SCAN_PACKAGE)) {
                try {
                    // initialize=false reads the annotation without running the static
                    // initialisers of every scanned class.
                    if (Class.forName(name, false, InterfaceBinder.class.getClassLoader()).isAnnotationPresent(BindImpl.class)) {
                        implClasses.add(name);
                    }
                } catch (Throwable e) {
                    // a class whose dependencies are not in the apk is no service
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller and returns the names found so far.
            Thread.currentThread().interrupt();
        }
        return implClasses;
    }

    /**
     * The one instance of the interface's implementation, made on first use; null when no
     * @BindImpl class implements it.
     */
    public <T> T getService(Class<T> service) {
        // Lazily initialises with the application context when getService is called before any
        // explicit init.
        if (!initialized) {
            init(App.getInstance().application);
        }
        // Lock-free read for the common case where the instance already exists.
        Object serviceInstance = services.get(service);
        if (serviceInstance == null) {
            synchronized (services) {
                // Read again under the lock, because another thread may have created the instance
                // while this one waited.
                serviceInstance = services.get(service);
                Class<?> impl = implementations.get(service);
                if (serviceInstance == null && impl != null) {
                    try {
                        // Needs a no-argument constructor this class can reach. If it is missing
                        // or inaccessible, or the constructor throws, the error is logged, null is
                        // returned and the next call tries again.
                        serviceInstance = impl.getDeclaredConstructor().newInstance();
                        services.put(service, serviceInstance);
                    } catch (ReflectiveOperationException e) {
                        Log.e(TAG, "Cannot create " + impl.getName(), e);
                    }
                }
            }
        }
        // cast lets null through, so an interface with no implementation returns null rather than
        // throwing.
        return service.cast(serviceInstance);
    }

    public <T> T get(Class<T> service) {
        return getService(service);
    }
}
