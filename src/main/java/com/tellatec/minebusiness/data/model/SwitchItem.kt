/*
 * Describes one switch: fixed type, with mutable label text and on/off state.
 */
package com.tellatec.minebusiness.data.model

data class SwitchItem(val type: SwitchEnum, var text: String, var isOpen: Boolean)
