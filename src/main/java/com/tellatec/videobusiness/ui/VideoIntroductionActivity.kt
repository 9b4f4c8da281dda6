/*
 * Shows a video introduction page reached through the ARouter path /open/introduction. It receives
 * a url argument and wires the header back icon to close the page. Tapping the introduction image
 * opens the full-screen player route, passing the same url with introduction set to false.
 */
package com.tellatec.videobusiness.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.videobusiness.databinding.ActivityVideoIntroductionBinding
import com.tellatec.videobusiness.vm.VideoIntroductionViewModel
import kotlin.jvm.JvmField

@Route(path = "/open/introduction")
class VideoIntroductionActivity : BaseVMActivity<VideoIntroductionViewModel>() {

    private var binding:ActivityVideoIntroductionBinding?=null

    /**
     * Filled by ARouter.inject() in initView() and read only when the image is tapped.
     */
    @Autowired(name = "url")
    @JvmField
    var url:String = ""

    override fun getLayout(): Any {
        // The binding is kept so that initView() can reach the header and image views.
        binding = ActivityVideoIntroductionBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getVMClass(): Class<VideoIntroductionViewModel> {
      return VideoIntroductionViewModel::class.java
    }

    override fun initView() {
        supportActionBar?.apply {
            hide()
        }
        ARouter.getInstance().inject(this)

        binding?.aboutHeader?.leftIcon?.setOnClickListener(this::onBackClicked)
        binding?.aboutHeader?.centerTitle?.text = "视频介绍"

        binding?.videoIntroductionImage?.setOnClickListener(this::onPlayClicked)
    }

    private fun onBackClicked(view:View){
        finish()
    }

    private fun onPlayClicked(view:View){
        ARouter.getInstance().build("/open/fullScreenVideoPlayer")
                .withBoolean("introduction",false)
                .withString("url",url)
                .navigation()

    }
}
