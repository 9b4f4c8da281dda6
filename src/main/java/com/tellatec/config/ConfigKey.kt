package com.tellatec.config

/**
 * One entry of the "keywords" list sent to config/main: the key and the modify_ver last received
 * for it ("" when none).
 */
class ConfigKey(val key: String, val modify_ver: String)
