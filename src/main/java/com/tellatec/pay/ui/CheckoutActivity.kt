/*
 * Runs a checkout screen that works in one of two modes. It either lets the user pick a pay
 * channel and pay, or it goes straight to a result view that asks the view model for the payment
 * outcome. In the pay flow, the pay button calls getPayInfo; contentLiveData delivers the payload
 * to handlePayInfo, which hands it to PayUtil.pay. The Alipay or WeChat callback then calls
 * startPay on success, and the outcome arrives through messageLiveData in handlePayResult. Two
 * pieces of state are shared across these steps: payChannels with selectedIndex picks the channel
 * both at request time and at SDK time, and orderId can be replaced by the view model before the
 * result check.
 */
package com.tellatec.pay.ui

import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.pay.GrowthDialogHelper
import com.tellatec.pay.PayManager
import com.tellatec.pay.PayUtil
import com.tellatec.pay.R
import com.tellatec.pay.data.PayChannelEntity
import com.tellatec.pay.data.model.PayResultResponse
import com.tellatec.pay.databinding.ActivityCheckoutBinding
import com.tellatec.pay.vm.CheckoutViewModel
import com.tellatec.router.AppRouterManager
import com.tellatec.uicomponent.CommonHeaderView
import component.toolkit.utils.NetworkUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.ToastUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Route(path = "/pay/cashierdesk")
class CheckoutActivity : BaseVMActivity<CheckoutViewModel>(),
    IWXAPIEventHandler, AliPayCallback {

    private lateinit var binding: ActivityCheckoutBinding
    private lateinit var headerView: CommonHeaderView

    private lateinit var payChannelAdapter: PayChannelAdapter

    /**
     * Index into payChannels of the chosen channel. onPayClick, handlePayInfo and buildPriceText
     * all read it, so it must stay inside the list's bounds.
     */
    private var selectedIndex = 0

    /**
     * Shown unformatted, both in tvPayPrice and after the ¥ sign on the pay button.
     */
    @JvmField
    @Autowired(name = "real_price")
    var realPrice: String = ""

    @JvmField
    @Autowired(name = "goods_name")
    var goodsName: String = "示例商品"

    @JvmField
    @Autowired(name = "goods_id")
    var goodsId: Long = 0

    /**
     * Only the exact value "result" switches initView to the result view. Null, empty or any other
     * value shows the checkout.
     */
    @JvmField
    @Autowired(name = "target_view")
    var targetView: String? = ""

    /**
     * Sent to both getPayInfo and checkPayResult. updateOrderId overwrites it with any id that
     * orderIdLiveData emits.
     */
    @JvmField
    @Autowired(name = "order_id")
    var orderId: Long = 0

    @JvmField
    @Autowired(name = "success_btn_name")
    var successBtnName = "已完成"

    /**
     * Handed to AppRouterManager.route when the success button is tapped. Its default is empty.
     */
    @JvmField
    @Autowired(name = "success_btn_router")
    var successBtnRouter = ""


    private val payChannels = arrayListOf<PayChannelEntity>()

    /**
     * Moves the single selected flag. Tapping the row that is already selected does nothing, and
     * an out-of-range index is ignored. Example: with Alipay at 0 selected, tapping row 1 clears
     * channels[0].isSelect, sets channels[1].isSelect and sets selectedIndex to 1. The button then
     * reads "微信支付 ¥" followed by realPrice.
     */
    private val onChannelSelected: (Int, PayChannelEntity) -> Unit = { position, _ ->
        if (position != selectedIndex) {
            if (payChannels.size > position && payChannels.size > selectedIndex) {
                payChannels[selectedIndex].isSelect = false
                payChannels[position].isSelect = true
                selectedIndex = position
                // The entities are changed in place, so the whole list is redrawn.
                payChannelAdapter.notifyDataSetChanged()
                binding.tvPayBtn.text = buildPriceText()
            }
        }
    }

    override fun getLayout(): Any {
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<CheckoutViewModel> {
        return CheckoutViewModel::class.java
    }

    override fun initView() {
        // This must come first. The branch below reads targetView, realPrice and goodsName, which
        // hold only their initializers until injection runs.
        ARouter.getInstance().inject(this)
        // Result mode never builds the channel list. In that mode payChannelAdapter stays
        // uninitialized and payChannels stays empty.
        if (!TextUtils.isEmpty(targetView) && "result" == targetView) {
            binding.llCheckoutView.visibility = View.GONE
            binding.llPayResult.visibility = View.VISIBLE
            startPay()
        } else {
            binding.llCheckoutView.visibility = View.VISIBLE
            binding.llPayResult.visibility = View.GONE
            binding.tvPayPrice.text = realPrice
            binding.tvContentDes.text = goodsName

            payChannelAdapter = PayChannelAdapter(onChannelSelected)
            binding.rvPayChannel.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.rvPayChannel.adapter = payChannelAdapter
            binding.rvPayChannel.addItemDecoration(PayChannelDecoration())

            initChannels()
            binding.tvPayBtn.text = buildPriceText()
            binding.tvPayBtn.setOnClickListener { onPayClick(it) }
        }

        headerView = binding.payHeaderView
        headerView.centerTitle.text = "收银台"
        headerView.leftIcon.setOnClickListener {
            onBackClick(it)
        }

        mViewModel?.loadingData?.observe(this) { toggleLoading(it) }
        // contentLiveData carries the payload requested by onPayClick. messageLiveData carries the
        // outcome of checkPayResult, where an empty message means success.
        mViewModel?.contentLiveData?.observe(this) { handlePayInfo(it) }
        mViewModel?.orderIdLiveData?.observe(this) { updateOrderId(it) }
        mViewModel?.errorLiveData?.observe(this) { showErrorToast(it) }
        mViewModel?.messageLiveData?.observe(this) { handlePayResult(it) }
        mViewModel?.alertLiveData?.observe(this) { showGrowthDialog(it) }
    }

    // 显示确认中状态并查询支付结果
    private fun startPay(times: Int = 5){
        // Reached from result mode in initView, from Alipay onSuccess, from WeChat ERR_OK and from
        // the retry button. times is passed unchanged to checkPayResult and defaults to 5.
        binding.llCheckoutView.visibility = View.GONE
        binding.llPayResult.visibility = View.VISIBLE

        // The spinner keeps rotating until handlePayResult clears the animation.
        binding.ivResultImg.setImageResource(R.drawable.check_loading)
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_repeated)
        binding.ivResultImg.startAnimation(rotateAnim)
        binding.tvPayResult.text = "支付确认中，\n 请稍等..."
        binding.tvPayResult.visibility = View.VISIBLE
        binding.tvPayResultBtn.visibility = View.GONE
        binding.tvPayResultDes.visibility = View.GONE

        // Uses the current orderId, which updateOrderId may have replaced after getPayInfo.
        mViewModel?.checkPayResult(orderId, times)
    }

    private fun initChannels() {
        // Alipay is index 0 and preselected, which matches selectedIndex = 0; the type values 1
        // and 2 are what getPayInfo and PayUtil receive.
        val payAliChannel = PayChannelEntity(payType = 1, payImg = R.drawable.pay_ali_ic, payName = "支付宝支付", isSelect = true)
        val payWxChannel = PayChannelEntity(payType = 2, payImg = R.drawable.pay_wx_ic, payName = "微信支付", isSelect = false)
        selectedIndex = 0
        payChannels.add(payAliChannel)
        payChannels.add(payWxChannel)
        payChannelAdapter.submitList(payChannels)
    }

    private fun onPayClick(view: View) {
        // Without a network connection, only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show("请检查网络")
            return
        }
        val payChannel = payChannels[selectedIndex]
        // The reply arrives asynchronously in handlePayInfo, which reads selectedIndex again at
        // that point.
        mViewModel?.getPayInfo(goodsId, orderId, payChannel.payType)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun showGrowthDialog(info: PayResultResponse.AlertInfo?) {
        // An isUpgrade value of 1 shows the upgrade dialog. Any other value shows the growth
        // dialog only when growthValue is non-null, and a null info shows nothing.
        if (info?.isUpgrade == 1) {
            GrowthDialogHelper.showUpgradeDialog(this, info.upgradeIcon, info.growthValueHtml, info.countDown)
        } else if (info != null) {
            info.growthValue?.let {
                GrowthDialogHelper.showGrowthDialog(this, it, info.countDown)
            }
        }
    }

    private fun toggleLoading(show: Boolean) {
        if (show) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * content is the payment payload from the server; it is passed to the SDK of the channel
     * selected now, so the channel chosen before getPayInfo must not change in between.
     */
    private fun handlePayInfo(content: String) {
        Log.e("leo", "payinfo content = $content")
        val payChannel = payChannels[selectedIndex]
        // The activity is passed twice because it is both the WeChat event handler and the Alipay
        // callback. Results come back through onResp or through onSuccess, onFailure and onCancel.
        PayUtil.pay(this, payChannel.payType, content, this, this)
    }

    private fun updateOrderId(orderId: Long){
        Log.e("leo", "payinfo orderId = $orderId")
        this.orderId = orderId
    }

    private fun showErrorToast(message: String?) {
        Log.e("leo", "payinfo content = $message")
        // A null or empty message shows no toast.
        if (!message.isNullOrEmpty()) {
            ToastUtils.show(message)
        }
    }

    private fun handlePayResult(message: String){
        // Stops the spinner that startPay started, whether the outcome is success or failure.
        binding.ivResultImg.clearAnimation()
        // 分发支付结果
        PayManager.run {
            if (payType!=0) {
                EventDispatcher.instance.dispatch(Event(payType, null))
            }
        }

        if (message.isNullOrEmpty()) {
            // This event is dispatched only on success.
            EventDispatcher.instance.dispatch(Event(1048599,null))
            binding.llPayResult.visibility = View.VISIBLE
            binding.ivResultImg.setImageResource(R.drawable.check_success)
            binding.tvPayResult.text = "支付完成"
            binding.tvPayResult.visibility = View.VISIBLE
            binding.tvPayResultDes.text = getString(R.string.pay_success_des, goodsName)
            binding.tvPayResultDes.visibility = View.VISIBLE
            binding.tvPayResultBtn.visibility = View.VISIBLE
            binding.tvPayResultBtn.text = successBtnName
            binding.tvPayResultBtn.setOnClickListener { onSuccessBtnClick(it) }

        } else {
            binding.llPayResult.visibility = View.VISIBLE
            binding.ivResultImg.setImageResource(R.drawable.check_failed)
            binding.tvPayResult.text = "支付失败，请稍后重试"
            binding.tvPayResult.visibility = View.VISIBLE
            binding.tvPayResultDes.text = getString(R.string.pay_fail_des, message)
            binding.tvPayResultDes.visibility = View.VISIBLE
            binding.tvPayResultBtn.visibility = View.VISIBLE
            binding.tvPayResultBtn.text = getString(R.string.pay_fail_btn)
            // Retry polls for the result again through startPay; it does not request new pay info.
            binding.tvPayResultBtn.setOnClickListener { onFailRetryClick(it) }
        }
    }

    private fun onSuccessBtnClick(view: View){
        // The route is opened with the application context, and then the checkout screen closes.
        AppRouterManager.route(applicationContext, successBtnRouter)
        finish()
    }

    private fun onFailRetryClick(view: View){
        startPay()
    }

    private fun onWxPayFailed() {
        ToastUtils.show("微信支付失败")
    }

    private fun onWxPayCancelled() {
        ToastUtils.show("微信支付已取消")
    }

    private fun buildPriceText(): String {
        // Example: at index 0 with realPrice "9.90", this gives "支付宝支付 ¥9.90". An empty channel
        // list gives "".
        if (payChannels.size > selectedIndex) {
            return "${payChannels[selectedIndex].payName} ¥$realPrice"
        }
        return ""
    }

    /**
     * Alipay cancel and failure only show a toast and leave the checkout view as it is. onFailure
     * ignores msg.
     */
    override fun onCancel() {
        ToastUtils.show("支付宝支付已取消")
    }

    override fun onFailure(msg: String) {
        ToastUtils.show("支付宝支付失败")
    }

    override fun onSuccess() {
        // A successful payment is not shown directly; it is confirmed by polling checkPayResult
        // through startPay.
        startPay()
    }

    /**
     * 以下是微信支付回调
     */
    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        Log.e("pay", "wx onPayFinish,p0?.getType() = ${resp?.type}" +
                ",errCode= ${resp?.errCode} ,errStr=${resp?.errStr}")
        // Only pay responses are handled. ERR_OK starts polling, cancel and ERR_COMM post toasts
        // to a Handler bound to the calling thread's looper, and every other code is ignored.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e("pay", "wx onPayFinish,errCode= " + resp.errCode + " ,errStr=" + resp.errStr);
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> Handler().post { onWxPayCancelled() }
                BaseResp.ErrCode.ERR_OK -> startPay()
                BaseResp.ErrCode.ERR_COMM -> Handler().post { onWxPayFailed() }
            }
        }
    }

}
