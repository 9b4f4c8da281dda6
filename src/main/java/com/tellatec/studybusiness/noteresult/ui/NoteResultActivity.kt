/*
 * Shows the result of an uploaded study note: the activity loads the note for the routed task,
 * puts its text into an in-page dialog and pages through the images the view model publishes.
 * initView first has ARouter inject courseId, lessonId and taskId, then wires the clicks,
 * subscribes to image-preview render events and registers the observers before initData starts the
 * load. Image-preview events move the pager, and reenterBundle carries the returned image index
 * from onActivityReenter to the exit shared-element callback. The event subscription made in
 * initView is released in onDestroy.
 */
package com.tellatec.studybusiness.noteresult.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.SharedElementCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.helper.setGone
import com.tellatec.helper.setVisible
import com.tellatec.studybusiness.databinding.ActivityNoteResultBinding
import com.tellatec.studybusiness.note.data.model.NoteInfoResponse
import com.tellatec.studybusiness.noteresult.vm.NoteResultViewModel
import com.tellatec.studybusiness.study.ui.PagerAdapter
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.imageselect.matisse.internal.ui.NetImagePreviewActivity

@Route(path = "/study/noteResult")
class NoteResultActivity : BaseVMActivity<NoteResultViewModel>(), EventHandler {
    /**
     * Filled by the ARouter inject call in initView and holds 0 until then; the same holds for
     * lessonId and taskId.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: Int = 0

    @Autowired(name = "lessonId")
    @JvmField
    var lessonId: Int = 0

    @Autowired(name = "taskId")
    @JvmField
    var taskId: Int = 0

    private lateinit var binding: ActivityNoteResultBinding
    /**
     * Latest note delivered by the noteInfo observer in watchResult.
     */
    private var noteInfo: NoteInfoResponse? = null
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * 返回转场动画时传递动画结束页面的index
     */
    private var reenterBundle: Bundle? = null


    private fun initViewPager() {
        pagerAdapter = PagerAdapter()
        binding.dialogBinding.pager.adapter = pagerAdapter
        // A null list is ignored, so the pager keeps showing its previous pages.
        mViewModel?.imageUrls?.observe(this) {
            if (it != null) {
                pagerAdapter.submitList(it)
            }
        }
        // setup indicator
        binding.dialogBinding.ciPagerIndicator.setViewPager(binding.dialogBinding.pager)
        // The indicator watches the adapter, so its dot count follows each submitList.
        pagerAdapter.registerAdapterDataObserver(binding.dialogBinding.ciPagerIndicator.adapterDataObserver);
    }

    override fun getLayout(): View {
        binding = ActivityNoteResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getVMClass(): Class<NoteResultViewModel> {
        return NoteResultViewModel::class.java
    }

    override fun initView() {
        // Must run before anything reads courseId, lessonId or taskId, which initData and the
        // upload click both do.
        ARouter.getInstance().inject(this)
        supportActionBar?.hide()
        binding.uploadButton.setOnClickListener {
            binding.dialogBinding.rootLayout.setVisible()
        }
        binding.dialogBinding.dialogNoteUploadClose.setOnClickListener {
            binding.dialogBinding.rootLayout.setGone()
        }
        binding.dialogBinding.vTop.setOnClickListener {
            binding.dialogBinding.rootLayout.setGone()
        }
        // Opens the note editor with the same three ids and closes this screen, so going back from
        // the editor does not return to this result page.
        binding.dialogBinding.tvGotoUpload.setOnClickListener {
            ARouter.getInstance().build("/study/note")
                .withInt("courseId", courseId)
                .withInt("lessonId", lessonId)
                .withInt("taskId", taskId)
                .navigation()
            finish()
        }
        EventDispatcher.getInstance().subscribe(NetImagePreviewActivity.EVENT_ITEM_RENDER, this)
        // Observers are registered before initData, so the loading state and the loaded note are
        // both shown.
        watchResult()
        initTitle()
        initViewPager()
        initData()
        prepareTransitions()
    }

    private fun initData() {
        val params = mutableMapOf<String, String>()
        //获取笔记详情
        params["lesson_task_id"] = taskId.toString()//任务id
        mViewModel?.loadNoteInfo(params)
    }

    private fun initTitle() {
        binding.headerView.ivBack.setOnClickListener {
            finish()
        }
        binding.headerView.tvTitle.text = "笔记上传结果"
    }

    private fun prepareTransitions() {
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>
            ) {
                // Runs once per return from the preview, because the bundle is cleared below.
                if (reenterBundle != null) {
                    // The index falls back to 0 when the extra is absent.
                    val index = reenterBundle?.getInt("index") ?: 0
                    val adapter = binding.dialogBinding.pager.adapter as PagerAdapter
                    val selectedImage = adapter.getCachedImage(index)
                    if (selectedImage != null) {
                        // The map key is the index as text, so index 2 maps to "2". No view is
                        // mapped when the adapter has no cached image for that index.
                        sharedElements[index.toString()] = selectedImage
                    }
                    reenterBundle = null
                }
            }
        })
    }

    /**
     * 观察笔记结果
     */
    private fun watchResult() {
        mViewModel?.loadingData?.observe(this) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        mViewModel?.noteInfo?.observe(this) {
            noteInfo = it
            // 笔记内容
            binding.dialogBinding.noteEditText.setText(it.substance)
        }
    }


    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        // Copies the returned extras so the exit callback can read the index later.
        reenterBundle = Bundle(data.extras)
    }

    override fun onBackPressed() {
        // While the dialog is open, back only closes it and leaves the activity running.
        if (binding.dialogBinding.rootLayout.visibility == View.VISIBLE) {
            binding.dialogBinding.rootLayout.setGone()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unsubscribe(NetImagePreviewActivity.EVENT_ITEM_RENDER, this)
    }

    override fun onEvent(event: Event?) {
        when (event?.type) {
            NetImagePreviewActivity.EVENT_ITEM_RENDER -> {
                // The event data is cast to Int as a page index, which moves the pager to the
                // image shown in the preview.
                binding.dialogBinding.pager.setCurrentItem(event.data as Int)
            }
        }
    }

}
