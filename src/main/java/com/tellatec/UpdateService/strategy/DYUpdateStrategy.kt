/*
 * Decides whether an update notice should be offered, checking the enable flag, the channel list
 * and then the device manufacturer, SDK level and model against comma-separated white and black
 * lists carried by the entity. For each of the three device checks, a non-empty whitelist must
 * contain the device value, and the blacklist is consulted only when the whitelist is empty. If
 * every filter passes, the app's channel must appear in channelId and the installed version code
 * must be lower than the offered one. Any exception thrown during the checks makes the answer
 * false.
 */
package com.tellatec.updateservice.strategy

import android.os.Build
import android.text.TextUtils
import com.tellatec.uicomponent.utils.DeviceUtil
import com.tellatec.updateservice.data.model.UpdateEntity
import component.toolkit.utils.App
import java.util.Locale

class DYUpdateStrategy : UpdateStrategy<UpdateEntity> {
    override fun shouldUpdate(updateEntity: UpdateEntity): Boolean {
        // Only the value 0 disables the entry here; any other value lets the checks go on.
        if (updateEntity.isEnable == 0) return false
        val channelId = updateEntity.channelId
        // An empty channelId stops here. A null channelId passes this check but still ends in
        // false, because matchesCsv returns false for a null list.
        if (channelId != null && channelId.isEmpty()) return false
        return try {
            // 依次判断手机品牌、系统版本、机型：配置了白名单时必须命中白名单，否则命中黑名单时不下发升级通知
            if (!TextUtils.isEmpty(updateEntity.phoneManufacturerWhite)) {
                // The value is lowercased inside the helper, so a whitelist of "xiaomi,huawei"
                // with Build.MANUFACTURER "Xiaomi" compares "xiaomi" and passes.
                if (!matchesCsv(
                        updateEntity.phoneManufacturerWhite,
                        Build.MANUFACTURER
                    )
                ) return false
            } else if (containsInCsv(updateEntity.phoneManufacturerBlack, Build.MANUFACTURER)) {
                return false
            }
            if (!TextUtils.isEmpty(updateEntity.phoneSdkIntWhite)) {
                // The SDK level is compared as its decimal string, so level 33 must appear as the
                // item "33".
                if (!matchesCsv(
                        updateEntity.phoneSdkIntWhite,
                        Build.VERSION.SDK_INT.toString()
                    )
                ) return false
            } else if (containsInCsv(
                    updateEntity.phoneSdkIntBlack,
                    Build.VERSION.SDK_INT.toString()
                )
            ) {
                return false
            }
            if (!TextUtils.isEmpty(updateEntity.phoneModelWhite)) {
                // The model is tried twice, so "Pixel 7" passes if the whitelist has either "pixel
                // 7" or "pixel7". The helper lowercases the space-stripped form too.
                if (!matchesCsv(
                        updateEntity.phoneModelWhite,
                        Build.MODEL.lowercase(Locale.getDefault())
                    ) && !matchesCsv(
                        updateEntity.phoneModelWhite,
                        Build.MODEL.replace(" ", "")
                    )
                ) return false
            } else if (containsInCsv(
                    updateEntity.phoneModelBlack,
                    Build.MODEL
                ) || containsInCsv(updateEntity.phoneModelBlack, Build.MODEL.replace(
                    " ", ""
                )
                )
            ) {
                // The model is rejected if the blacklist holds its lowercased form, either with
                // the spaces or without them.
                return false
            }
            // The version test is strict: with 120 installed, an offer of 121 passes and an offer
            // of 120 does not.
            matchesCsv(
                updateEntity.channelId,
                DeviceUtil.getChannel(App.getInstance().app)
            ) && DeviceUtil.getVersionCode(App.getInstance().app) < updateEntity.versionCode
        } catch (e: Exception) {
            // The exception is printed and swallowed, and the strategy reports no update.
            e.printStackTrace()
            false
        }
    }

    /**
     * List items are neither trimmed nor lowercased; only the value is lowercased. So "a, b" does
     * not contain "b", because its second item is " b".
     */
    private fun containsInCsv(csv: String?, value: String): Boolean {
        if (csv == null) return false
        val CSVs = csv.split(",")
        for (csvItem in CSVs) if ((csvItem == value.lowercase(Locale.getDefault()))) return true
        return false
    }

    /**
     * 判断csv字符串中是否包含某个值（值会先转为小写）。
     * 例如：matchesCsv("iphone,android,windows", "Android")
     * 将会返回true。
     *
     * @param csv   字符串
     * @param value 字符
     * @return true or false
     */
    private fun matchesCsv(csv: String?, value: String): Boolean {
        // Same comparison as containsInCsv: the value is lowercased before an exact match against
        // each untrimmed item. A null list gives false.
        if (csv == null) return false
        val arr = csv.split(",")
        for (v in arr)
            if ((v == value.lowercase(Locale.getDefault()))) return true
        return false
    }
}
