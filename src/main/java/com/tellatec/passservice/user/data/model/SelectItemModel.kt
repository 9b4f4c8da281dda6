package com.tellatec.passservice.user.data.model

/**
 * One list option; isSelect is a var so SelectAdapter toggles it in place.
 */
data class SelectItemModel(
    val id: String,
    val name: String,
    var isSelect: Boolean

)
