/*
 * A Robolectric test follows the avatar tap on UserInfoActivity through PermissionX: the reason
 * dialog, the system request, a denial answered by hand, then the settings dialog. Declining that
 * last dialog must not start the image picker. PermissionGroups.register runs before the activity
 * is built, because it adds the storage and camera group infos the dialogs show. Dialogs and the
 * request are posted, so the main looper is idled after each step before the next dialog is read.
 */
package com.tellatec.permission

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.permissionx.guolindev.dialog.RationaleDialog
import com.tellatec.passservice.R
import com.tellatec.passservice.user.ui.UserInfoActivity
import com.tellatec.testing.PermissionGroups
import com.tellatec.testing.StandInServerRule
import component.imageselect.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionChainTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun refusedPermissionsOfTheAvatarOpenTheSettingsDialogAndNoPicker() {
        PermissionGroups.register(RuntimeEnvironment.getApplication())
        val edit = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.user_recycler_view)
        // The list is measured and laid out by hand at 1000×2000 so its rows are bound as child
        // views and the avatar row's click layout can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        edit.findViewById<View>(R.id.user_item_image_click_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the reason is explained before the system asks
        (ShadowDialog.getLatestDialog() as RationaleDialog).positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the request instead of prompting. The test answers it with
        // PERMISSION_DENIED for each permission requested, sizing the result array to match.
        val request = shadowOf(edit).lastRequestedPermission
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // After the denial, PermissionX shows a dialog pointing to settings, and its negative
        // button declines going there.
        val settings = ShadowDialog.getLatestDialog() as DefaultPermissionXDialog
        assertEquals("请在设置中允许以下权限", settings.findViewById<android.widget.TextView>(R.id.messageText).text)
        settings.negativeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence drains every activity started for result until none is left, mapping
        // each to its class name. None may be the image picker.
        val started = generateSequence { shadowOf(edit).nextStartedActivityForResult }.map { it.intent.component?.className }
        assertFalse(started.contains(MatisseActivity::class.java.name))
    }
}
