/*
 * Keeps one process-wide instance that builds an IAppContext by reflection from a class name
 * registered under a key. An instance initializer fills the map with one entry, "appContext" to
 * ApplicationContextProvider. resolveAppContext looks up the given key, and the first non-null
 * result is cached in appContext and returned on every later call, whatever key is passed.
 */
package component.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件化通信管理
 */
public class ComponentTransfer {

    private IAppContext appContext;

    private Map<String, String> classNames;

    {
        classNames = new HashMap<>();
        classNames.put("appContext", ApplicationContextProvider.class.getName());
    }

    private ComponentTransfer() {
    }

    public static ComponentTransfer getInstance() {
        return ComponentTransferLoader.instance;
    }

    /**
     * 初始化：实例为空时按登记的类名反射创建
     */
    private <T> T instantiateIfAbsent(T instance, String classPath) {
        // An unknown key returns null without error, and a caught reflection failure prints its
        // stack trace and also returns null; since nothing is cached then, the next call tries
        // again.
        if (instance == null) {
            String className = classNames.get(classPath);
            if (className != null) {
                try {
                    Class clazz = Class.forName(className);
                    instance = (T) clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public IAppContext resolveAppContext(String module) {
        // The module argument is used as the key into classNames, which maps "appContext" to the
        // class made by reflection.
        appContext = instantiateIfAbsent(appContext, module);
        return appContext;
    }

    /**
     * Holder class: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation happen once.
     */
    private static class ComponentTransferLoader {
        private static final ComponentTransfer instance = new ComponentTransfer();
    }
}
