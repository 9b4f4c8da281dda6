/*
 * Builds three AnyLayer modal dialogs for an exchange flow: a tip dialog showing the remaining
 * equity count, a confirmation dialog, and an upgrade dialog. Each public show method pairs a bind
 * step, which fills the layout's TextViews, with a click handler that dispatches on the clicked
 * view's id. The tip dialog's exchange button opens the confirmation dialog only when leftCount is
 * positive, then dismisses itself so the two do not stack. Confirm and upgrade clicks run their
 * action first and dismiss their layer 200 ms later through a post on the clicked view.
 */
package com.tellatec.studybusiness

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.commonservice.AppOptions
import com.tellatec.helper.setUnderlineText
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

object DialogHelper {

    /**
     * 兑换确认弹窗
     * @param context
     *     Context
     * @param dialogTitle
     *     设置标题
     * @param dialogDes
     *     设置内容
     * @param dialogBtn
     *     设置左按钮显示的内容
     */
    fun showExchangeConfirm(
        context: Context,
        dialogTitle: String,
        dialogDes: String,
        dialogBtn: String,
        confirmCallback: () -> Unit,
    ) {
        // Neither an outside touch nor the back key closes this dialog; only the right button, or
        // a confirm click followed by the delayed hide, removes it.
        AnyLayer.dialog(context)
            .cancelableOnTouchOutside(false)
            .contentView(R.layout.dialog_exchange_confirm)
            .backgroundColorRes(R.color.dialog_bg)
            .bindData(
                { layer -> bindConfirmDialog(dialogTitle, dialogDes, dialogBtn, layer) }
            )
            .cancelableOnClickKeyBack(false)
            .onClickToDismiss(R.id.tv_exchange_confirm_right)
            .onClick(
                { layer, view -> onConfirmClick(confirmCallback, layer, view) },
                R.id.tv_exchange_confirm_left
            )
            .show()
    }

    /**
     * Registered only for the left button, so the id check matches each call; the callback runs
     * before the dismissal is scheduled.
     */
    private fun onConfirmClick(
        confirmCallback: () -> Unit,
        layer: Layer,
        view: View
    ) {
        if (view.id == R.id.tv_exchange_confirm_left) {//确认兑换
            //用户点击确认
            confirmCallback()
            val tvBuyCard = view
            // Dismisses through a 200 ms delay posted on the clicked view rather than immediately,
            // so the dialog stays visible briefly after the callback.
            tvBuyCard.postDelayed(
                { hideLayer(layer) }, 200
            )
        }
    }

    private fun bindConfirmDialog(
        dialogTitle: String,
        dialogDes: String,
        dialogBtn: String,
        layer: Layer
    ) {
        layer.getView<TextView>(R.id.tv_exchange_confirm_title).setText(dialogTitle)
        // dialogDes is inserted as the goods name into fixed text saying one equity use will be
        // consumed; showExchangeTip passes its goodsName here.
        layer.getView<TextView>(R.id.tv_exchange_confirm_des)
            .setText("是否确认兑换《$dialogDes》，兑换后将消耗1次权益。")
        layer.getView<TextView>(R.id.tv_exchange_confirm_left)
            .setText(dialogBtn)
    }

    /**
     * Null-tolerant dismissal run by the delayed post.
     */
    private fun hideLayer(layer: Layer?) {
        layer?.dismiss()
    }

    /**
     * goodsName is not shown in this dialog but forwarded to the confirmation dialog;
     * confirmCallback fires only from that second dialog, while linkCallback fires on the link
     * text.
     */
    fun showExchangeTip(
        context: Context,
        dialogTitle: String,
        dialogDes: String,
        dialogBtn: String,
        leftCount: Int,
        linkDes: String,
        goodsName: String,
        confirmCallback: () -> Unit,
        linkCallback: () -> Unit,
    ) {
        // The left button dismisses directly; the right button and the link both go through
        // onExchangeTipClick, and outside touches and the back key cannot close the dialog.
        AnyLayer.dialog(context)
            .cancelableOnTouchOutside(false)
            .contentView(R.layout.dialog_exchange_tip)
            .backgroundColorRes(R.color.dialog_bg)
            .bindData(
                { layer ->
                    bindExchangeTip(
                        dialogTitle, dialogDes, dialogBtn,
                        leftCount, linkDes, context, layer
                    )
                }
            )
            .cancelableOnClickKeyBack(false)
            .onClickToDismiss(R.id.tv_exchange_tip_left)
            .onClick(
                { layer, view ->
                    onExchangeTipClick(
                        leftCount,
                        context,
                        goodsName,
                        confirmCallback,
                        linkCallback,
                        layer,
                        view
                    )
                },
                R.id.tv_exchange_tip_right,
                R.id.tv_exchange_tip_link
            )
            .show()
    }

    /**
     * A right-button click with leftCount of 0 or less matches no branch and does nothing, and a
     * link click runs its callback without dismissing this dialog.
     */
    private fun onExchangeTipClick(
        leftCount: Int,
        context: Context,
        goodsName: String,
        confirmCallback: () -> Unit,
        linkCallback: () -> Unit,
        layer: Layer?,
        view: View,
    ) {
        when {
            view.id == R.id.tv_exchange_tip_right && leftCount > 0 -> {//去兑换，权益次数不为0时执行
                //点击去兑换
                showExchangeConfirm(
                    context,
                    "确认兑换",
                    goodsName,
                    "确认",
                    confirmCallback
                )
                // Dismissed after the confirmation dialog is shown, so the tip dialog does not
                // remain beneath it.
                layer?.dismiss()
            }
            view.id == R.id.tv_exchange_tip_link -> {
                linkCallback()
            }
        }
    }

    private fun bindExchangeTip(
        dialogTitle: String,
        dialogDes: String,
        dialogBtn: String,
        leftCount: Int,
        linkDes: String,
        context: Context,
        layer: Layer
    ) {
        layer.getView<TextView>(R.id.tv_exchange_tip_title).setText(dialogTitle)
        layer.getView<TextView>(R.id.tv_exchange_tip_des).setText(dialogDes)
        layer.getView<TextView>(R.id.tv_exchange_tip_right).setText(dialogBtn)
        // For example, leftCount 3 gives the fixed prefix followed by "x 3".
        layer.getView<TextView>(R.id.tv_exchange_tip_left_tips).setText("权益次数x $leftCount")
        val tvExchangeTip = layer.getView<TextView>(R.id.tv_exchange_tip_link)
        tvExchangeTip.setUnderlineText(linkDes)

        // A count of zero or below only tints the button background gray; the button stays
        // clickable, and the no-op comes from the leftCount check in onExchangeTipClick.
        if (leftCount <= 0) {
            //权益次数为0，按钮变灰
            layer.getView<TextView>(R.id.tv_exchange_tip_right).background
                .setTint(context.getColor(R.color.gray))
        }
    }

    /**
     * goodsId is embedded in the order-confirmation URL opened by the right button.
     */
    fun showUpgradeDialog(
        context: Context,
        dialogTitle: String,
        dialogDes: String,
        dialogBtn: String,
        goodsId: Long
    ) {
        // Unlike the other dialogs, cancelableOnTouchOutside is not set, so outside touches follow
        // AnyLayer's default, while the back key is still blocked.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_upgarde_right)
            .backgroundColorRes(R.color.dialog_bg)
            .bindData(
                { layer ->
                    bindUpgradeDialog(
                        dialogTitle,
                        dialogDes,
                        dialogBtn,
                        layer
                    )
                }
            )
            .cancelableOnClickKeyBack(false)
            .onClickToDismiss(R.id.tv_left_btn_upgrade_right)//关闭弹窗
            .onClick(
                { layer, view -> onUpgradeClick(goodsId, layer, view) },
                R.id.tv_right_btn_upgrade_right,
                R.id.iv_agree_upgrade_right
            )
            .show()
    }

    private fun onUpgradeClick(
        goodsId: Long,
        layer: Layer,
        view: View
    ) {
        when {
            // Opens the /web/hybrid route with a url built by appending the path directly to
            // baseUrl with nothing between; goodsId 42 yields baseUrl followed by
            // orderConfirm?goodsId=42.
            view.id == R.id.tv_right_btn_upgrade_right -> {//去升级
                //用户点击去升级
                ARouter.getInstance().build("/web/hybrid")
                    .withString("url", "${AppOptions.EnvironmentConfig.baseUrl}orderConfirm?goodsId=${goodsId}")
                    .navigation()

                // The layer is dismissed 200 ms after navigation is requested, posted on the
                // clicked button.
                val tvBuyCard = view
                tvBuyCard.postDelayed(
                    { hideUpgradeLayer(layer) }, 200
                )
            }
        }
    }

    private fun hideUpgradeLayer(layer: Layer?) {
        layer?.dismiss()
    }

    private fun bindUpgradeDialog(
        dialogTitle: String,
        dialogDes: String,
        dialogBtn: String,
        layer: Layer
    ) {
        layer.getView<TextView>(R.id.tv_title_upgrade_right).setText(dialogTitle)
        // dialogDes is parsed as HTML; if parsing or setting throws, the trace is printed and the
        // description keeps its layout text, while the title and button are still set.
        try {
            layer.getView<TextView>(R.id.tv_des_upgrade_right)
                .setText(Html.fromHtml(dialogDes))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        layer.getView<TextView>(R.id.tv_right_btn_upgrade_right)
            .setText(dialogBtn)
    }
}
