/*
 * Shows a splash advertisement screen. On start it reports the current splash's id, then waits for
 * the view model's splash data to load the background and detail images and start a countdown that
 * closes the screen at zero. Tapping the close text finishes at once, and tapping the detail image
 * routes to the splash url and then finishes. The handler and the label share `countdown`, and
 * onDestroy drops pending ticks so none runs after the screen is gone.
 */
package com.tellatec.advertisingbusiness.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.advertisingbusiness.AdvertisingManager
import com.tellatec.advertisingbusiness.OperateManager
import com.tellatec.advertisingbusiness.databinding.ActivityAdvertisingBinding
import com.tellatec.advertisingbusiness.vm.AdvertisingViewModel
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.helper.loadImage
import com.tellatec.helper.setVisible
import com.tellatec.router.AppRouterManager
import kotlin.jvm.JvmField

@Route(path = "/advertising/advertising")
class AdvertisingActivity : BaseVMActivity<AdvertisingViewModel>() {

    private lateinit var binding: ActivityAdvertisingBinding

    @JvmField
    @Autowired(name = "advertisingType")
    var advertisingType: Int = -1

    /**
     * Starts at 6 so the label has a value before the splash arrives; the observer then replaces
     * it with the splash's seconds. Example: seconds = 3 gives labels 2 and 1 on the first two
     * ticks, and the third tick finishes the screen.
     */
    var countdown = 6

    // Ticks once a second and closes the ad when the countdown reaches zero
    private val countdownHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            countdown--
            if (countdown <= 0) {
                finish()
            } else {
                binding.tvClose.text = "跳过 $countdown"
                // Each tick schedules only the next one, so the chain stops by itself once the
                // count reaches zero.
                sendEmptyMessageDelayed(1, 1000)
            }
        }
    }

    override fun getLayout(): View {
        binding = ActivityAdvertisingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass() = AdvertisingViewModel::class.java

    override fun initView() {
        // Fills advertisingType from the route extras.
        ARouter.getInstance().inject(this)
        supportActionBar?.hide()
        binding.root.setVisible()

        val adId = AdvertisingManager.getCurrentSplash()?.id
        if (adId != null) {
            OperateManager.uploadDialogInfo(adId, "2")
        }

        // Each delivered splash resets the count and starts one tick chain.
        mViewModel?.splash?.observe(this, Observer {
            binding.ivBg.loadImage(it.image)
            binding.ivSkip.loadImage(it.detail_img)
            countdown = it.seconds
            countdownHandler.sendEmptyMessageDelayed(1, 1000)
        })

        binding.tvClose.setOnClickListener {
            finish()
        }

        binding.ivSkip.setOnClickListener {
            // Null when no splash has loaded, and it is passed to the router unchanged.
            val url = mViewModel?.splash?.value?.url
            AppRouterManager.route(this, url)
            finish()
        }

        binding.tvClose.text = "跳过 $countdown"
    }

    override fun onDestroy() {
        // Removes queued ticks so finish or label updates cannot run after destruction.
        countdownHandler.removeMessages(1)
        super.onDestroy()
    }
}
