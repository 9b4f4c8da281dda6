/*
 * Builds the "mine" page configuration. It reads a JSON string from the "config" preferences and
 * parses it into FormatDataRepo. When parsing fails or yields no sections, it substitutes a single
 * "设置" section of three entries and writes that default back under the same key. Later calls then
 * parse the stored default instead of rebuilding it.
 */
package com.tellatec.minebusiness.data.datasource

import com.alibaba.fastjson.JSON
import com.tellatec.commonservice.AppOptions
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.minebusiness.data.model.FormatDataBean
import com.tellatec.minebusiness.data.model.FormatDataRepo
import com.tellatec.minebusiness.data.model.MineConfigModel
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils

object MineDataSource {
    /**
     * 加载 配置 数据
     */
    fun loadFormatData(): FormatDataRepo {
        // Starts as an empty repo, so a parse exception leaves formatData unset and the finally
        // block supplies the defaults.
        var localData = FormatDataRepo()
        try {
            val localDataStr =
                SPUtils.getInstance("config").getString("android_ykzs_mine_config")
            LogUtils.e("mine配置数据解析 --- 后台返回数据=$localDataStr")
            localData = JSON.parseObject(localDataStr, FormatDataRepo::class.java)
        } catch (e: Exception) {
            LogUtils.e("mine配置数据解析 --- 本地数据解析异常 - " + e.message)
        } finally {
            //默认填充起始
            val localModel = localData.formatData
            // Null or empty section lists both fall through to the default configuration.
            if (localModel == null || localModel.size <= 0) {
                val defaultFormatData = FormatDataBean()
                val defaultList = ArrayList<FormatDataBean>()
                val defaultListSetting = ArrayList<MineConfigModel>()

                // Every default route is baseRouter plus viewPath plus a page path. The FAQ route
                // passes AppOptions.URL.getUrl() as a raw, unencoded `url` query value.
                val baseRouter = AppRouterConf.Common.baseRouter
                val viewPath = AppRouterConf.Common.viewPath
                val defaultAboutIn =
                    "${baseRouter}${viewPath}/in/mine/about"
                val defaultCommonAsk =
                    "${baseRouter}${viewPath}/in/web/norm?url=${AppOptions.URL.getUrl()}"

                // The defaults are ids 20001, 20002 and 20003 in display order (account, about,
                // FAQ), each with an empty fourth field.
                defaultListSetting.add(
                    MineConfigModel(
                        "20001",
                        "https://static.example/images/9BB8DED64E62CF45F1C81FDBCE9952D8.png",
                        "账号管理",
                        "",
                        "${baseRouter}${viewPath}/in/mine/account"
                    )
                )
                defaultListSetting.add(
                    MineConfigModel(
                        "20002",
                        "https://static.example/images/48BB97301C69686C7FAFE862583FA586.png",
                        "关于云课",
                        "",
                        defaultAboutIn
                    )
                )
                defaultListSetting.add(
                    MineConfigModel(
                        "20003",
                        "https://static.example/images/A539BB0394F6A89A4B8526B3BB83CD38.png",
                        "常见问题",
                        "",
                        defaultCommonAsk
                    )
                )
                defaultFormatData.list = defaultListSetting
                defaultFormatData.title = "设置"

                // Exactly one section is installed, replacing the null or empty list.
                defaultList.add(defaultFormatData)
                localData.formatData = defaultList

                //存储默认 配置
                SPUtils.getInstance("config")
                    .put("android_ykzs_mine_config", JSON.toJSONString(localData))
            }
        }

        // Returns either the parsed configuration or the freshly stored default, never a repo with
        // an empty section list.
        return localData
    }

}
