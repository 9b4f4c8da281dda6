package com.tellatec.config

/**
 * The config/main answer: code 200 = ok; data is a JSON object
 * {"<key>": {"config_data": String, "modify_ver": String}} for the keys whose config changed.
 */
class ConfigModel {
    var code: Int = 0
    var msg: String? = null
    /**
     * This is raw JSON text that is parsed separately, and it is null until set.
     */
    var data: String? = null
}
