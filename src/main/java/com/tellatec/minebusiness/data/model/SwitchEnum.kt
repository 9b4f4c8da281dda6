/*
 * Lists the switch kinds; each SwitchItem carries one as its type.
 */
package com.tellatec.minebusiness.data.model

enum class SwitchEnum {
    //预览环境开关
    TYPE_PRE_ENVIRONMENT,
    TYPE_PRE_HOME,
}
