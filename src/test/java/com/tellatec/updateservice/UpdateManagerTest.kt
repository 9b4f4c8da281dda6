/*
 * Tests UpdateManager against a JSON config stored in the "config" preferences under
 * android_ykzs_update_config. It checks which of the force, normal or none callbacks checkUpdate
 * picks. It also checks that startUpdate downloads the package from the rule's server and starts
 * an install intent only when the config's md5 matches. setUp runs before each test: it gives the
 * app channel metadata and points UpdateManager at that store.
 */
package com.tellatec.updateservice

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.tellatec.UpdateService.R
import com.tellatec.commonservice.AppOptions
import com.tellatec.testing.MainLooper
import com.tellatec.testing.StandInServerRule
import com.tellatec.updateservice.view.IDownloadView
import com.tellatec.updateservice.view.UpdateActivity
import component.toolkit.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {
    @get:Rule
    val standIn = StandInServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // UMENG_CHANNEL huawei is one of the channels in the config's channel_id "xiaomi,huawei".
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("UMENG_CHANNEL", "huawei") }
        UpdateManager.initSpConfig("config", "android_ykzs_update_config")
    }

    /** The app is versionCode 1; the config offers [versionCode] and forces versions up to [forceUpTo]. */
    private fun storeConfig(versionCode: Int, forceUpTo: Int, md5: String = "") {
        // app_url is built on AppOptions' environment URL. The test expects the download to
        // deliver exactly the update_apk bytes from the server's data.
        val config = JSONObject(mapOf("app_ver_code" to versionCode, "force_update_versioncode" to forceUpTo,
            "is_enable" to 1, "channel_id" to "xiaomi,huawei", "update_msg" to "修复问题",
            "app_url" to AppOptions.EnvironmentConfig.getEnvironmentUrl() + "download/assistant.apk", "android_md5" to md5))
        SPUtils.getInstance("config").putString("android_ykzs_update_config", config.toJSONString())
    }

    private fun outcome(): String {
        var result = ""
        // outcome reads result right after the call. It relies on checkUpdate picking a callback
        // before returning, and returns "" if none runs.
        UpdateManager.checkUpdate({ result = "force" }, { result = "normal" }, { result = "none" })
        return result
    }

    @Test
    fun forcedNormalOrNoUpdateFromTheStoredConfig() {
        // The app is version 1, the offer is 2 and versions up to 1 are forced, so 1 ≤ 1 gives
        // "force".
        storeConfig(2, 1)
        assertEquals("force", outcome())
        val activity = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // The forced dialog's cancel button has no text, and the activity stays open behind it.
        assertEquals("", dialog.findViewById<TextView>(R.id.cancel_button).text.toString())
        assertTrue(dialog.isShowing && !activity.isFinishing)

        // Offer 2 with forceUpTo 0 gives "normal". Offer 1 equals the app's version, so the last
        // case gives "none".
        storeConfig(2, 0)
        assertEquals("normal", outcome())
        storeConfig(1, 0)
        assertEquals("none", outcome())
    }

    private class Recorder : IDownloadView {
        var progress = 0L
        var finished: File? = null
        var error: String? = null
        /**
         * Keeps only the latest current value, so after the download it holds the total bytes
         * received.
         */
        override fun onProgress(current: Long, total: Long) { progress = current }
        override fun onDownloadFinished(filePath: String, file: File) { finished = file }
        override fun onDownloadError(code: Int, errorMsg: String) { error = errorMsg }
    }

    @Test
    fun theDownloadedPackageIsHandedToTheInstallerUnlessItsMd5Differs() {
        // Kotlin's toByteArray encodes as UTF-8, so its size is the byte count the progress must
        // end on.
        val apk = standIn.server().data().getString("update_apk").toByteArray()
        // The test expects the downloaded bytes to pass the md5 check with this value.
        storeConfig(2, 1, "4b997336d4d1ef2f99026b5c97b3e8a6")
        UpdateManager.loadUpdateEntity()
        // Removes any default.apk already in filesDir, so this download writes the file fresh.
        File(app.filesDir, "default.apk").delete()
        val recorder = Recorder()
        UpdateManager.startUpdate(true, recorder)
        MainLooper.idleUntil { recorder.finished != null || recorder.error != null }
        assertNull(recorder.error)
        assertEquals(apk.size.toLong(), recorder.progress)
        // nextStartedActivity consumes the intent, so the later assertNull sees only what the
        // second download starts.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.tellatec.assistant.fileprovider", install.data!!.authority)

        // Any md5 other than the first fails the check: the error is expected with its message,
        // and no install intent is started.
        storeConfig(2, 1, "0123456789abcdef0123456789abcdef")
        UpdateManager.loadUpdateEntity()
        val corrupt = Recorder()
        UpdateManager.startUpdate(true, corrupt)
        MainLooper.idleUntil { corrupt.finished != null || corrupt.error != null }
        assertEquals("apk的Md5校验失败", corrupt.error)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
