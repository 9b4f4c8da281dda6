/*
 * Bundles a MineAdapter with a list of MineConfigModel entries.
 */
package com.tellatec.minebusiness.data.model

import com.tellatec.minebusiness.ui.adapter.MineAdapter

data class MineListModel(val adapter: MineAdapter, val list: List<MineConfigModel>)
