/*
 * Single-method callback that receives a SelectItemModel; SelectDialog hands one to its
 * SelectAdapter.
 */
package com.tellatec.passservice.user.ui.view

import com.tellatec.passservice.user.data.model.SelectItemModel

interface OnSelectItemClickListener {
    fun onItemClick(item: SelectItemModel)
}
