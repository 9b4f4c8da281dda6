/*
 * Callback that receives the adapter position of a tapped lesson.
 */
package com.tellatec.albumbusiness.ui

interface OnAlbumItemClickListener {
    /**
     * 点击课时
     */
    fun onItemClick(position: Int)
}
