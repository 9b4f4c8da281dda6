/*
 * Image-dialog listener whose close and picture-click callbacks both do nothing.
 */
package com.tellatec.advertisingbusiness

import com.tellatec.uicomponent.dialog.ImageDialog

class TestDialogImgListener : ImageDialog.OnDialogClickListener {
    override fun onClose() {

    }

    override fun onPicClick() {

    }
}
