/*
 * Fetches a pop-up operation in the background, keeps it in one shared field, and shows it later.
 * getOperationDialogInfo must run first. It stores the response and dispatches a ready event: at
 * once for non-image pop-ups, or after Glide has preloaded the background image.
 * showOperationDialog then reads the stored response. An update route saves an update config and
 * starts an update check. Any other operation opens an image dialog or a text dialog, or
 * dispatches an event, according to its type. Each dialog action is reported through
 * uploadDialogInfo.
 */
package com.tellatec.advertisingbusiness

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tellatec.advertisingbusiness.data.model.Operation
import com.tellatec.advertisingbusiness.data.model.OperationResponse
import com.tellatec.advertisingbusiness.data.repo.AdvertisingRepo
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.router.AppRouterManager
import com.tellatec.uicomponent.dialog.ImageDialog
import com.tellatec.uicomponent.dialog.TextDialog
import com.tellatec.updateservice.UpdateManager
import com.tellatec.updateservice.data.model.UpdateEntity
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.App
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

object OperateManager {

    /**
     * Written only by getOperationDialogInfo's coroutine when the fetch succeeds, and read by
     * showOperationDialog. While it is null, showOperationDialog does nothing.
     */
    private var operationResponse: OperationResponse? = null

    /**
     * Returns false when the route is not a version-update route, so the caller falls back to
     * showing a dialog. On success it stores the entity as JSON in the "config" preferences.
     */
    private fun saveUpdateConfig(operation: Operation): Boolean {
        if (TextUtils.isEmpty(parseUpdateRoute(operation.route))) {
            return false
        }
        val text: String? = parseUpdateRoute(operation.route)
        if (text == null || TextUtils.isEmpty(text)) {
            return false
        }
        val list = text.split("&")
        if (list.isEmpty()) {
            return false
        }

        val tempMap = HashMap<String, String>()

        // Keeps only pairs with exactly one "=": "url=a" is kept, while "url=a=b" splits into
        // three parts and is dropped. For a repeated key, the later value wins.
        list.forEach { it ->
            val info = it.split("=")
            if (2 == info.size) {
                tempMap[info[0]] = info[1]
            }
        }

        val entity = UpdateEntity()
        entity.versionCode = operation.versionCode
        entity.version = operation.title
        entity.updateMsg = operation.text
        // Stays null when the query has no usable "url" pair.
        entity.appUrl = tempMap["url"]
        entity.channelId = operation.channelId
        entity.md5 = operation.android_md5
        entity.isNeedCheckSignature = operation.is_need_check_signature
        entity.isUpdate = true
        entity.isEnable = operation.isEnable
        // The same is_only_sure flag also removes the cancel button in the text dialog.
        entity.isForceUpdate = operation.is_only_sure
        SPUtils.getInstance("config")
            .putString("android_ykzs_update_config", JSON.toJSON(entity).toString())
        return true
    }

    /**
     * Returns true as soon as the config is saved, whatever checkUpdate later does, so
     * showOperationDialog stops and shows no dialog.
     */
    private fun handlePublicUpdate(context: Context, operation: Operation): Boolean {
        if (!saveUpdateConfig(operation)) {
            return false
        }
        // Both of the first two callbacks open the update screen; the trailing lambda does
        // nothing.
        UpdateManager.checkUpdate({
            UpdateManager.openUpdateActivity(context)
        }, {
            UpdateManager.openUpdateActivity(context)
        }) {
        }
        return true
    }

    /**
     * Returns the text after the fixed prefix: for example, prefix + "url=a" gives "url=a". The
     * strict length check returns null when the path equals the prefix exactly or does not start
     * with it.
     */
    private fun parseUpdateRoute(path: String): String? {
        val routePath =
            AppRouterConf.Common.baseRouter + AppRouterConf.Common.viewPath + "/in/version/update?"
        if (path.length > routePath.length) {
            if (path.substring(0, routePath.length) == routePath) {
                return path.substring(routePath.length, path.length)
            }
        }
        return null
    }

    private fun showPublicImageDialog(context: Context, operation: Operation) {
        // Back key and outside touch are disabled, so the pop-up ends only through close or
        // picture click, and both of those report.
        val dialog: ImageDialog = ImageDialog(context)
            .setImgUrl(operation.bg_image)
            .setBackKeyCancelable(false)
            .setOutsideCancelable(false)
            .setDismissOnClick(true)

        dialog.setListener(object : ImageDialog.OnDialogClickListener {
            override fun onClose() {
                uploadDialogInfo(operation.id, "1")
            }

            override fun onPicClick() {
                uploadDialogInfo(operation.id, "1")
                // Routes with the application context rather than the dialog's context.
                AppRouterManager.route(App.getInstance().app, operation.route)
            }
        })
        dialog.show()
    }

    private fun showPublicTextDialog(context: Context, operation: Operation) {
        val dialog: TextDialog = TextDialog(context)
            .withPositive(operation.sure_title, operation.sure_title_color, operation.sure_title_bgcolor)
            .withTitle(operation.title, operation.title_color)
            .withContent(operation.text, operation.text_color)
            .withCancelable(false)
            .withCanceledOnTouchOutside(false)
            .withDismissOnClick(operation.is_click_disappear)

        // With is_only_sure set, the negative button gets an empty label instead of the configured
        // cancel title, colour and background.
        if (operation.is_only_sure) {
            dialog.withNegative("")
        } else {
            dialog.withNegative(
                operation.cancel_title,
                operation.cancel_title_color,
                operation.cancel_title_bgcolor
            )
        }
        dialog.withListener(object : TextDialog.OnDialogClickListener {
            override fun onNegative() {
                uploadDialogInfo(operation.id, "1")
            }

            override fun onPositive() {
                uploadDialogInfo(operation.id, "1")
                AppRouterManager.route(App.getInstance().app, operation.route)
            }
        })
        dialog.show()
    }

    fun showOperationDialog(context: Context) {
        val response = operationResponse ?: return
        if (!response.is_show) {
            return
        }
        // A response with is_show false or no operation shows nothing.
        val operation = response.operation ?: return
        //升级
        if (handlePublicUpdate(context, operation)) {
            return
        }

        // Any type other than these three is ignored.
        val dialogType = operation.type
        if (Operation.TYPE_IMAGE_DIALOG == dialogType) {
            showPublicImageDialog(context, operation)
        } else if (Operation.TYPE_TEXT_DIALOG == dialogType) {
            showPublicTextDialog(context, operation)
        } else if (Operation.TYPE_TRAINING_RESUME == dialogType) {
            EventDispatcher.instance.dispatch(Event(1048598, operation))
        }
    }

    fun getOperationDialogInfo() {
        // Runs on GlobalScope. A failed fetch is caught and printed, and operationResponse keeps
        // its previous value because the assignment never happens.
        GlobalScope.launch {
            try {
                operationResponse = AdvertisingRepo.getOperateDialogInfo()
                val imgUrl = operationResponse?.operation?.bg_image
                val dialogType = operationResponse?.operation?.type
                // The ready event fires immediately unless the operation is an image dialog with a
                // non-empty image URL.
                if (dialogType == null || Operation.TYPE_IMAGE_DIALOG != dialogType || TextUtils.isEmpty(imgUrl)) {
                    //文字弹窗不需要预加载
                    withContext(Dispatchers.Main) {
                        EventDispatcher.instance.dispatch(Event(1048592, null))
                    }
                } else {
                    // Warms Glide's cache with the background image; the ready event is dispatched
                    // only once the image has arrived.
                    Glide.with(App.getInstance().app)
                        .load(imgUrl)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {

                                // Returning true marks the failure as handled, and no ready event
                                // is dispatched for this pop-up.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable, model: Any, target: Target<Drawable>?,
                                dataSource: DataSource, isFirstResource: Boolean,
                            ): Boolean {
                                EventDispatcher.instance.dispatch(
                                    Event(
                                        1048592,
                                        null
                                    )
                                )
                                // Returning true tells Glide the listener consumed the result, so
                                // the preload target is not notified.
                                return true
                            }
                        })
                        .preload()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fire-and-forget report of a dialog action. Success or failure is only logged, and the caller
     * never learns the outcome.
     */
    fun uploadDialogInfo(id: String, type: String) {
        GlobalScope.launch {
            try {
                AdvertisingRepo.uploadDialogInfo(id, type)
                LogUtils.c("上报成功")
            } catch (e: Exception) {
                LogUtils.c("上报失败")
                e.printStackTrace()
            }
        }
    }
}
