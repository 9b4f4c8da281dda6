/*
 * Wraps an ActivityResultLauncher so that a caller registers a callback once and can later start
 * an activity whose returnCaptchaResult bundle is handed to that callback. register must run
 * before launch, because launch otherwise hits the uninitialized launcher.
 */
package com.tellatec.passservice.captcha

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class RegisterForActivityResultUtils {
    private lateinit var launcher: ActivityResultLauncher<Intent>
    fun register(activity: ComponentActivity, callback: (Bundle?) -> Unit) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(callback, it)
        }
    }

    fun launch(context: Context, cls: Class<*>, resultCode: Int) {
        val intent = Intent()
        // GraphValidateCodeActivity reads this extra back and uses it as the code for its
        // setResult call.
        intent.putExtra("resultCode", resultCode)
        intent.setClass(context, cls)
        launcher.launch(intent)
    }

    companion object {
        private fun handleResult(callback: (Bundle?) -> Unit, result: ActivityResult) {
            try {
                val data = result.data
                val bundle = data?.getBundleExtra("returnCaptchaResult")
                // Adds the returned result code to the bundle; if the started activity set no
                // returnCaptchaResult extra, bundle is null and the callback receives null.
                bundle?.putInt("response_code_type", result.resultCode)
                callback(bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
