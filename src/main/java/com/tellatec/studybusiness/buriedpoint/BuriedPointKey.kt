/*
 * Holds string constants used as event keys; they sit in the interface's companion object, so
 * callers read them without any instance.
 */
package com.tellatec.studybusiness.buriedpoint

interface BuriedPointKey {

    companion object {

        // 首页加载结束
        const val StudyPageInSuccess = "StudyPageInSuccess"

        // 切换考点
        const val StudyItemChangePointSuccess = "StudyItemChangePointSuccess"

        // 底部切换tab
        const val studyTabReceivedPosition = "StudyTabReceivedPosition"

    }
}
