/*
 * Groups five nested interfaces as namespaces, each with only an empty companion object and none
 * declaring any constant.
 */
package com.tellatec.passservice.login.data.constants

interface SPConstants {
    interface CommonConfig {
        companion object
    }

    interface WX {
        companion object
    }

    interface GSP {
        companion object
    }

    interface UserInfo {
        companion object
    }

    interface Theme {
        companion object
    }
}
