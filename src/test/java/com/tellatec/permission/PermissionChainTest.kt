package com.tellatec.permission

import android.Manifest
import android.content.pm.PackageManager
import android.widget.FrameLayout
import com.permissionx.guolindev.PermissionX
import com.tellatec.archservice.ui.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A screen that asks for the camera the way NoteUploadActivity and UserInfoActivity do. */
class CameraActivity : BaseActivity() {
    val steps = mutableListOf<String>()

    override fun getLayout(): Any = FrameLayout(this)

    override fun initView() {}

    fun checkPermission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(DefaultPermissionXDialog(this, "请在设置中允许以下权限", deniedList))
            }
            .request { allGranted, _, _ -> if (allGranted) agreeHandlerNext() else refuseHandlerNext() }
    }

    override fun agreeHandlerNext() {
        steps.add("agree")
    }

    override fun refuseHandlerNext() {
        steps.add("refuse")
    }
}

@RunWith(RobolectricTestRunner::class)
class PermissionChainTest {

    @Test
    fun grantedGoesToAgreeAndRefusedToRefuse() {
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        activity.checkPermission()
        assertEquals(listOf("agree"), activity.steps)

        shadowOf(activity).denyPermissions(Manifest.permission.CAMERA)
        activity.checkPermission()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as DefaultPermissionXDialog
        dialog.negativeButton.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("agree", "refuse"), activity.steps)
    }
}
