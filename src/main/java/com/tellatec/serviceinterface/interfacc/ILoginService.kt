/*
 * Declares login state checks, a login launch, logout with optional redirect, and the session
 * token.
 */
package com.tellatec.serviceinterface.interfacc

import android.app.Activity

interface ILoginService {
    fun isLogin(): Boolean

    fun gotoLogin(activity: Activity?)

    fun loginOut(gotoLogin: Boolean)

    val token: String
}
