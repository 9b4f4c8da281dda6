/*
 * Text-dialog listener whose negative and positive callbacks both do nothing.
 */
package com.tellatec.advertisingbusiness

import com.tellatec.uicomponent.dialog.TextDialog

class TestDialogListener : TextDialog.OnDialogClickListener {
    override fun onNegative() {

    }

    override fun onPositive() {

    }
}
