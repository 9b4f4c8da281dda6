/*
 * Shows a PermissionX rationale dialog with a message and one row per requested permission,
 * labelled with the system's readable name. PermissionX reads the positive and negative buttons
 * and the permission list through the overrides, and requests the permissions when the user
 * confirms.
 */
package com.tellatec.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.permissionx.guolindev.dialog.RationaleDialog
import com.tellatec.uicomponent.R
import com.tellatec.archservice.databinding.PermissionDialogLayoutBinding
import com.tellatec.archservice.databinding.PermissionItemBinding

/**
 * 权限说明弹窗（PermissionX）：说明文字、所需权限列表、确定/取消
 */
class DefaultPermissionXDialog(
    context: Context,
    private val message: String,
    private val permissions: List<String>
) : RationaleDialog(context, R.style.d_dialog) {

    /**
     * Inflated when the dialog is constructed, so the button getters return the same views that
     * onCreate later sets as content.
     */
    private val binding = PermissionDialogLayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.messageText.text = message
        for (permission in permissions) {
            // With attach set to true, each row is added to permissionsLayout as soon as it is
            // inflated.
            val item = PermissionItemBinding.inflate(layoutInflater, binding.permissionsLayout, true)
            item.root.text = try {
                context.packageManager.getPermissionInfo(permission, 0).loadLabel(context.packageManager)
            } catch (e: PackageManager.NameNotFoundException) {
                // A permission name the system does not know is shown as the raw permission
                // string.
                permission
            }
        }
    }

    override fun getPositiveButton(): View = binding.positiveBtn

    override fun getNegativeButton(): View = binding.negativeBtn

    override fun getPermissionsToRequest(): List<String> = permissions
}
