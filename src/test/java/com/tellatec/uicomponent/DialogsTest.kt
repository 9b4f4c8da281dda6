/*
 * Shows a NormalDialog over a bare Activity and checks its title. Clicking the sure view must call
 * onPositiveClick exactly once and dismiss the dialog.
 */
package com.tellatec.uicomponent

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tellatec.uicomponent.dialog.NormalDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Property initializers run for each test instance, so every test gets a new activity and an
     * empty clicks list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val clicks = mutableListOf<String>()

    @Test
    fun normalDialogShowsAndReportsItsButton() {
        val dialog = NormalDialog(activity).setTitleText("重新下载？").setPositiveText("重试")
            .setListener(object : NormalDialog.OnDialogClickListener {
                override fun onNegativeClick() { clicks.add("negative") }
                override fun onPositiveClick() { clicks.add("positive") }
            })
        dialog.show()
        assertTrue(dialog.isShowing)
        assertEquals("重新下载？", dialog.findViewById<TextView>(R.id.dialog_normal_tv_title).text.toString())
        dialog.findViewById<View>(R.id.dialog_normal_tv_sure).performClick()
        // An exact one-item list, so a negative callback on the same click would fail the test.
        assertEquals(listOf("positive"), clicks)
        assertFalse(dialog.isShowing)
    }
}
