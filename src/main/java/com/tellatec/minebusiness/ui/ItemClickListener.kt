/*
 * Callback contract that hands a clicked item's string to the listener.
 */
package com.tellatec.minebusiness.ui

interface ItemClickListener {
    fun onItemClick(item: String)
}
