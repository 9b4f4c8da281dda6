/*
 * Wraps Android SharedPreferences files, caching one wrapper per file name and handing it out
 * through getInstance or getSp. The many put and get overloads funnel into a few core methods.
 * String and boolean writes go through putStringSync and putBooleanSync, which apply
 * asynchronously unless sync is true, and reads go straight to the preferences. putObject and
 * getObject store Serializable objects as Base64 text under a string key, so they share the same
 * storage as plain strings. App's application must exist before the first getInstance call.
 */
package component.toolkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Set;

/**
 *      Android中的基本数据存储方式，类似于Java中的properties文件，
 *      也是使用key和value的键值对方式进行保存；程序可以通过SharedPreferences对保存的数据进行基本类型的读写操作。
 *      以 xml 文件存放在 /data/data/<包名>/shared_prefs 目录下。
 */
@SuppressLint("ApplySharedPref")
public final class SPUtils {
    /**
     * Cache of wrappers keyed by file name, guarded by the synchronized getInstance, so two calls
     * with "user" return the same object and the same underlying preferences.
     */
    private static SimpleArrayMap<String, SPUtils> instances = new SimpleArrayMap<>();
    private SharedPreferences sharedPreferences;

    private SPUtils(final String spName) {
        // Opens the file in MODE_PRIVATE through App's application, which must already be set when
        // a name is first requested.
        sharedPreferences = App.getInstance().application.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 单例 此方法一定要在 Application 初始化之后才能调用
     */
    public static synchronized SPUtils getInstance(final String spName) {
        // Names that StringUtils.isEmpty rejects fail at once with an exception, instead of
        // opening a preferences file under that name.
        if (StringUtils.isEmpty(spName)) throw new NullPointerException("spName cannot be null");
        SPUtils pUtils = instances.get(spName);
        if (pUtils == null) {
            pUtils = new SPUtils(spName);
            instances.put(spName, pUtils);
        }
        return pUtils;
    }

    /**
     * 保存
     *
     * @param key
     * @param value
     */
    public void putString2(@NonNull final String key, @NonNull final String value) {
        // Uses apply, so later reads see the value at once but it reaches disk later.
        putStringSync(key, value, false);
    }

    public void put(@NonNull final String key, final String value) {
        putString2(key, value);
    }

    public void put(@NonNull final String key, final boolean value) {
        putBoolean2(key, value);
    }

    public void putString(@NonNull final String key, final String value) {
        putString2(key, value);
    }

    public void putBoolean(@NonNull final String key, final boolean value) {
        putBoolean2(key, value);
    }

    public void putStringSet(@NonNull final String key, final Set<String> values) {
        // Always writes asynchronously through apply; unlike the string and boolean writers, it
        // offers no sync choice.
        sharedPreferences.edit().putStringSet(key, values).apply();
    }

    public String getString(@NonNull final String key, final String defaultValue) {
        return getStringDefault(key, defaultValue);
    }

    public void clear() {
        clear2();
    }

    public static SPUtils getSp(final String spName) {
        return getInstance(spName);
    }

    /**
     * 保存
     *
     * @param key
     * @param value
     */
    public void putStringSync(@NonNull final String key, @NonNull final String value, boolean sync) {
        // commit blocks the calling thread until the write is on disk and returns a success flag,
        // which is dropped here; apply returns at once.
        if (sync)
            sharedPreferences.edit().putString(key, value).commit();
        else
            sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 保存
     *
     * @param key
     * @param value
     */
    public void putBooleanSync(@NonNull final String key, final boolean value, boolean sync) {
        if (sync)
            sharedPreferences.edit().putBoolean(key, value).commit();
        else
            sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 保存
     * 如果提交数据是否需要同步更新到磁盘
     * apply() 不会同步到磁盘 只会更新内存，数据会有延迟 因此不适用于使用于上传数据的场景
     * commit() 会同步更新到磁盘 不过会造成线程等待 耗时
     *
     * @param key
     * @param value
     */
    public void putBoolean2(@NonNull final String key, final boolean value) {
        putBooleanSync(key, value, false);
    }

    /**
     * 读取
     *
     * @param key
     * @return
     */
    public String getString(@NonNull final String key) {
        // A missing key reads as an empty string, so absence cannot be told from a stored empty
        // value; use contains for that.
        return getStringDefault(key, "");
    }

    /**
     * 读取
     *
     * @param key
     * @return
     */
    public String getStringDefault(@NonNull final String key, @NonNull final String defaultValue) {
        // Throws ClassCastException if the key holds a non-string value, such as one written by
        // putBoolean.
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 读取
     *
     * @param key
     * @return
     */
    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 异步清空所有的sp被提交的数据
     */
    public void clear2() {
        clearSync(false);
    }

    /**
     * 清空所有的sp数据，sync 为 true 时同步提交，否则异步提交
     */
    public void clearSync(boolean sync) {
        // Removes every key in this preferences file, not only the keys written through this
        // wrapper.
        if (sync)
            sharedPreferences.edit().clear().commit();
        else
            sharedPreferences.edit().clear().apply();
    }

    /**
     * 判断sp中是否存在 {@param key}
     *
     * @param key sp中的键
     * @return 存在 {@code true}，否则 {@code false}
     */
    public boolean contains(@NonNull final String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 保存对象
     *
     * @param key
     * @param device 要保存的对象，只能保存实现了serializable的对象 使用Base64编码
     */
    public synchronized void putObject(String key, Object device) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // out is created inside try, so finally must check for null in case the ObjectOutputStream
        // constructor fails.
        ObjectOutputStream out = null;
        // A non-Serializable object makes writeObject throw an IOException, which is caught below.
        // Nothing is then written, so any earlier value under the key stays.
        try {
            // 创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            // 将对象写入字节流
            out.writeObject(device);
            // 将字节流编码成base64的字符串
            String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            // Base64.DEFAULT breaks long output into lines; getObject decodes with the same flag,
            // which accepts them.
            putString2(key, oAuth_Base64);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取对象
     *
     * @param key
     * @return
     */
    public synchronized <T> T getObject(String key, Class<T> clazz) {
        // Returns null when the key is absent, when the stored object was null, or when
        // deserialization fails; the result alone does not tell these cases apart.
        if (contains(key)) {
            // Passes null as the default, since contains has just confirmed the key exists.
            byte[] base64 = Base64.decode(getStringDefault(key, null), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = null;
            T returnObj = null;
            try {
                bis = new ObjectInputStream(bais);
                // clazz only fixes T and the cast is unchecked, so a stored object of another type
                // surfaces as ClassCastException where the caller uses the result.
                returnObj = (T) bis.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    bais.close();
                    if (bis != null) {
                        bis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return returnObj;
        }
        return null;
    }
}
