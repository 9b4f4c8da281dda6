/*
 * Holds an id, a name and a checked flag as a mutable data class with value equality.
 */
package com.tellatec.throwscreenservice.model

data class TvModel(
    var id: String,
    var name: String,
    var isChecked: Boolean
)
