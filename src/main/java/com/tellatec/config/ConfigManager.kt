/*
 * Keeps one app-wide set of config keys, a request URL and a preferences store name, and syncs
 * those keys from a server in the background. Callers chain addKey, setRequestUrl and setSpName,
 * then call requestConfig, whose coroutine reads these settings when it runs. Each key is sent
 * with the version last saved under "stamp". Each returned config_data string is written under its
 * own key, and the updated versions are saved back to "stamp". An event is dispatched whenever an
 * attempt ends, whatever the outcome.
 */
package com.tellatec.config

import com.alibaba.fastjson.JSON
import com.tellatec.commonservice.AppOptions
import component.event.Event
import component.event.EventDispatcher
import component.net.NetHelper
import component.toolkit.utils.LogUtils
import component.toolkit.utils.NetworkUtils
import component.toolkit.utils.SPUtils
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object ConfigManager {

    private val config = Config()

    @JvmStatic
    fun getConfig(): Config {
        return config
    }

    /**
     * Keys are held in a set, so adding the same key twice still sends it only once.
     */
    fun addKey(key: String): ConfigManager {
        getConfig().keys.add(key)
        return this
    }

    fun setRequestUrl(requestUrl: String): ConfigManager {
        getConfig().requestUrl = requestUrl
        return this
    }

    fun setSpName(name: String): ConfigManager {
        getConfig().spName = name
        return this
    }

    /**
     * Returns at once with no result. Listeners learn that it has finished only through the event
     * dispatched in finally, which also fires when no network is available and nothing is sent.
     */
    fun requestConfig() {
        GlobalScope.launch {
            // evaluated only, the block keeps running on the default dispatcher
            Dispatchers.IO
            try {
                if (NetworkUtils.isNetworkAvailable()) {
                    val sp = SPUtils.getInstance(ConfigManager.getConfig().spName)
                    // The stamp maps each key to the modify_ver last saved; null means this store
                    // holds no saved sync yet.
                    val map = sp.getObject("stamp", Map::class.java)
                    val keyList: ArrayList<ConfigKey> = ArrayList()
                    val keyMap: LinkedHashMap<String, String> = LinkedHashMap()
                    if (map == null) {// 第一次走此分支
                        for (key in getConfig().keys) {
                            val configKey = ConfigKey(key, "")
                            keyList.add(configKey)
                            keyMap[key] = configKey.modify_ver
                        }
                        LogUtils.e("----config---request---first---")
                    } else {
                        for (key in getConfig().keys) {
                            var modifyVer: String? = "";
                            val value = map[key]
                            if (value != null) {
                                modifyVer = value.toString();
                            }
                            // A key missing from the stamp, such as one added since the last sync,
                            // is sent with an empty version, as on the first run.
                            val configKey = ConfigKey(key, modifyVer ?: "")
                            keyList.add(configKey)
                            keyMap[key] = configKey.modify_ver
                        }
                        LogUtils.e("----config---request---normal---")
                    }
                    val keyListJson = JSON.toJSONString(keyList)
                    LogUtils.e("----config---request---keyList---$keyListJson")
                    val configModel =
                        NetHelper.getInstance().postRequest().url(getConfig().requestUrl)
                            .params(AppOptions.CommonConfig.commonParams())
                            .addParams("keywords", keyListJson)
                            .build().execute(ConfigModel::class.java)
                    // Any other code, or a null model, leaves the stored config and the stamp
                    // untouched. For example, keys {a,b} with stamp {a:"3"} send a with "3" and b
                    // with "". If the reply holds only a, with modify_ver "4", the stamp becomes
                    // {a:"4", b:""}.
                    if (configModel != null && configModel.code == 200) {
                        val data = configModel.data
                        val json = JSONObject(data)
                        var needSave = false;
                        for (key in getConfig().keys) {
                            val itemObj = json.optJSONObject(key)
                            if (itemObj != null) {
                                if (key == "android_ykzs_update_config") {
                                    LogUtils.e("---config接口返回----" + key + "---的数据---=" + itemObj.optString("config_data") + "")
                                }
                                sp.putString(key, itemObj.optString("config_data"))
                                val modifyVer = itemObj.optString("modify_ver")
                                keyMap[key] = modifyVer
                                needSave = true
                            }
                        }
                        // The stamp is rewritten only when at least one key came back, so an empty
                        // reply keeps the old versions.
                        if (needSave) {
                            sp.putObject("stamp", keyMap)
                            LogUtils.e("----config---request---save---keyMap---")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // clear() is called on the same store that holds the stamp and the config strings;
                // with the stamp gone, the next request takes the first-time branch.
                val sp = SPUtils.getInstance(ConfigManager.getConfig().spName)
                sp.clear()
                LogUtils.error("----config---request---error---" + e.message)
            } finally {
                // 通知配置请求已结束
                EventDispatcher.getInstance().dispatch(Event(1048594, null))
            }
        }
    }


    /**
     * keys must be filled before requestConfig runs. spName defaults to "config" and selects the
     * store that holds both the stamp and the values.
     */
    class Config {
        // 配置key固定的tag，用于区分获取的局部配置
        val keys: MutableSet<String> = mutableSetOf()
        var requestUrl: String? = null
        var spName = "config"
    }
}
