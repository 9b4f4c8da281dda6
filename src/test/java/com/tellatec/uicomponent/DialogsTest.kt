package com.tellatec.uicomponent

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tellatec.uicomponent.dialog.ImageDialog
import com.tellatec.uicomponent.dialog.NormalDialog
import com.tellatec.uicomponent.dialog.TextDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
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
        assertEquals(listOf("positive"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun textDialogShowsAndReportsItsButtons() {
        val dialog = TextDialog(activity).withTitle("标题", "#333333").withContent("内容", "#999999")
            .withNegative("取消").withPositive("确定", "#ffffff", "#ff6a00").withDismissOnClick(false)
            .withListener(object : TextDialog.OnDialogClickListener {
                override fun onPositive() { clicks.add("positive") }
                override fun onNegative() { clicks.add("negative") }
            })
        dialog.show()
        assertTrue(dialog.isShowing)
        assertEquals("内容", dialog.findViewById<TextView>(R.id.dialog_normal_tv_content).text.toString())
        dialog.findViewById<View>(R.id.dialog_normal_tv_sure).performClick()
        dialog.findViewById<View>(R.id.dialog_normal_tv_cancel).performClick()
        dialog.findViewById<View>(R.id.dialog_tv_close).performClick()
        assertEquals(listOf("positive", "negative", "negative"), clicks)
    }

    @Test
    fun imageDialogShowsAndReportsItsButtons() {
        val dialog = ImageDialog(activity).setImgUrl("file:///android_asset/none.png").setDismissOnClick(false)
            .setListener(object : ImageDialog.OnDialogClickListener {
                override fun onClose() { clicks.add("close") }
                override fun onPicClick() { clicks.add("pic") }
            })
        dialog.show()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.dialog_iv_pic).performClick()
        dialog.findViewById<View>(R.id.dialog_tv_close).performClick()
        assertEquals(listOf("pic", "close"), clicks)
    }
}
