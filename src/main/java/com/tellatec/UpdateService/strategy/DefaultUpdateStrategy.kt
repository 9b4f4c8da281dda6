/*
 * Decides whether to offer an update using only the enable flag, the channel list and the version
 * code, with no device filters. Any exception counts as no update.
 */
package com.tellatec.updateservice.strategy

import com.tellatec.uicomponent.utils.DeviceUtil
import com.tellatec.updateservice.data.model.UpdateEntity
import component.toolkit.utils.App
import java.util.Locale

class DefaultUpdateStrategy : UpdateStrategy<UpdateEntity> {
    override fun shouldUpdate(updateEntity: UpdateEntity): Boolean {
        return try {
            // Only the value 1 enables the entry, a stricter test than the DY strategy, which
            // rejects only 0.
            if (1 != updateEntity.isEnable) {
                return false
            }
            val channelId = updateEntity.channelId
            if (channelId != null && channelId.isEmpty()) return false
            // A null channelId reaches this point but containsInCsv returns false for it.
            containsInCsv(
                updateEntity.channelId,
                DeviceUtil.getChannel(App.getInstance().app)
            ) && DeviceUtil.getVersionCode(App.getInstance().app) < updateEntity.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The value is lowercased before an exact match against each untrimmed, unlowered list item.
     */
    private fun containsInCsv(csv: String?, value: String): Boolean {
        if (csv == null) return false
        val CSVs = csv.split(",")
        for (csvItem in CSVs) if ((csvItem == value.lowercase(Locale.getDefault()))) return true
        return false
    }
}
