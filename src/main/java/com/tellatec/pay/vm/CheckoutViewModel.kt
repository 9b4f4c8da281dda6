/*
 * Fetches payment details and polls for the payment result, passing outcomes to observers through
 * read-only LiveData fields backed by private mutable ones, plus the inherited loadState and
 * loading. Both methods run repository calls through the inherited launch, with a success block
 * and an error handler.
 */
package com.tellatec.pay.vm

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.pay.data.model.PayResultResponse
import com.tellatec.pay.data.repo.PayRepo
import com.tellatec.uicomponent.view.LoadState

class CheckoutViewModel : BaseViewModel() {

    private val contentData = MutableLiveData<String>()
    val contentLiveData: LiveData<String> = contentData

    private val orderIdData = MutableLiveData<Long>()
    val orderIdLiveData: LiveData<Long> = orderIdData

    private val errorData = MutableLiveData<String?>()
    val errorLiveData: LiveData<String?> = errorData

    private val messageData = MutableLiveData<String>()
    val messageLiveData: LiveData<String> = messageData

    private val alertData = MutableLiveData<PayResultResponse.AlertInfo?>()
    val alertLiveData: LiveData<PayResultResponse.AlertInfo?> = alertData

    /**
     * 轮询校验支付结果
     */
    fun checkPayResult(orderId: Long, retryTimes: Int) {
        // Polling ends here: if all of three attempts fail, the counts run 3, 2, 1, and the call
        // with 0 shows the content.
        if (retryTimes <= 0) {
            loadState.value = LoadState.CONTENT
            return
        }

        launch(block = {
            val bean = PayRepo.checkPayResult(orderId)
            Handler().postDelayed({
                // A successful check starts no further polling; it clears the message and passes
                // on the alert, which may be null.
                messageData.value = ""
                alertData.value = bean?.alertInfo
                loadState.value = LoadState.CONTENT
            }, 1000)
        }, error = { throwable ->
            Handler().postDelayed({
                // The failure is shown once the last attempt failed.
                if (retryTimes <= 1) {
                    messageData.value = throwable.message ?: "内部错误"
                    // An empty exception message also falls back to the default text.
                    if (messageData.value.isNullOrEmpty()) {
                        messageData.value = "内部错误"
                    }
                }
                // Every failure calls again, including the last one, so the call with 0 restores
                // the content state.
                checkPayResult(orderId, retryTimes - 1)
            }, 1000)
        })

    }

    fun getPayInfo(goodsId: Long, orderId: Long, payChannel: Int) {
        launch(block = {
            loading.value = true
            val bean = PayRepo.getPayInfo(goodsId, orderId, payChannel)
            loading.value = false
            contentData.value = bean?.content
            orderIdData.value = bean?.id
            loadState.value = LoadState.CONTENT
        }, error = { throwable ->
            Handler().postDelayed({
                // Loading is cleared here because the failure skipped the reset in the success
                // block.
                loading.value = false
                errorData.value = throwable.message
            }, 200)
        })
    }

}
