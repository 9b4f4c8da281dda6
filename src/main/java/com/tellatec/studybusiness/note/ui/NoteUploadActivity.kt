/*
 * A screen where the user writes a note for a lesson task, attaches up to three uploaded images,
 * inserts label text and submits. initView injects the route ids, registers LiveData observers,
 * wires the header and submit button, and builds an image grid whose last item is an ADD
 * placeholder. It then requests the labels and any saved note for the task. Tapping ADD goes
 * through a permission request and then Matisse, which uploads the picked files and reports them
 * to uploadNewSuccess. All paths share imgList: new images are inserted at the front so the
 * placeholder stays last, and submit sends the ids of every item except the last.
 */
package com.tellatec.studybusiness.note.ui

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.tellatec.archservice.ui.BaseVMActivity
import com.tellatec.commonservice.AppOptions
import com.tellatec.permission.DefaultPermissionXDialog
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.R
import com.tellatec.studybusiness.databinding.ActivityNoteUploadBinding
import com.tellatec.studybusiness.note.data.model.LabelEntity
import com.tellatec.studybusiness.note.data.model.NoteImgEnum
import com.tellatec.studybusiness.note.data.model.NoteImgModel
import com.tellatec.studybusiness.note.data.model.NoteInfoResponse
import com.tellatec.studybusiness.note.ui.view.OnNoteImgClickListener
import com.tellatec.studybusiness.note.vm.NoteUploadViewModel
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.imageselect.matisse.Matisse
import component.imageselect.matisse.internal.ui.NetImagePreviewActivity
import component.imageselect.upload.callback.UploadCallback
import component.imageselect.uploadnew.IUploadParamListener
import component.imageselect.uploadnew.model.UploadNewEntity
import component.toolkit.utils.DensityUtils
import component.toolkit.utils.ToastUtils

@Route(path = "/study/note")
class NoteUploadActivity : BaseVMActivity<NoteUploadViewModel>(), UploadCallback,
    IUploadParamListener {

    /**
     * Assigned in getLayout; every view access in this class goes through it.
     */
    private lateinit var binding: ActivityNoteUploadBinding

    private val loginService: ILoginService by lazy {
        InterfaceBinder.getInstance().getService(ILoginService::class.java)
    }

    /**
     * Filled by ARouter.inject in initView; stays 0 when the extra is missing.
     */
    @JvmField
    @Autowired(name = "courseId")
    var courseId = 0

    @JvmField
    @Autowired(name = "lessonId")
    var lessonId = 0

    @JvmField
    @Autowired(name = "taskId")
    var lessonTaskId = 0

    private lateinit var adapter: NoteAdapter
    /**
     * Images first, ADD placeholder last; each change here is followed by notifyDataSetChanged.
     */
    private val imgList: MutableList<NoteImgModel> = mutableListOf()
    private var noteInfoResponse: NoteInfoResponse? = null
    /**
     * Time of the last accepted delete, used to drop taps that come within 100 ms of it.
     */
    private var lastTime: Long = 0

    /**
     * Counts images only, so the list is full at MAX_IMAGE_COUNT + 1 items including the
     * placeholder.
     */
    private val MAX_IMAGE_COUNT = 3 //最多上传图片数量

    override fun getVMClass(): Class<NoteUploadViewModel> {
        return NoteUploadViewModel::class.java
    }

    /**
     * Denied permissions just end the add-image flow.
     */
    override fun refuseHandlerNext() {
    }

    override fun agreeHandlerNext() {
        selectImage()
    }

    override fun getLayout(): View {
        binding = ActivityNoteUploadBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToken(): String {
        return loginService.getToken()
    }

    /**
     * inject must run before initData so lessonTaskId holds the intent value when the note is
     * requested, and watchResult runs first so observers are attached before loads start.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        supportActionBar?.hide()
        watchResult()
        initTitle()
        initData()
        prepareTransitions()
    }

    private fun checkPermission() {
        val rationale =
            getString(R.string.app_name) + "需要使用以下权限"

        val permissions = arrayListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        // The rationale dialog is shown before the system prompt; permissions the user has denied
        // permanently lead to a dialog that points to settings.
        PermissionX.init(this)
            .permissions(permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope: ExplainScope, deniedList: MutableList<String>, beforeRequest: Boolean ->
                if (beforeRequest) {
                    scope.showRequestReasonDialog(deniedList, rationale, "确定")
                }
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: MutableList<String> ->
                scope.showForwardToSettingsDialog(
                    DefaultPermissionXDialog(this, "请在设置中允许以下权限", deniedList)
                )
            }
            .request { allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                if (allGranted) {
                    // Only reached when storage and camera are all granted.
                    agreeHandlerNext()
                } else {
                    refuseHandlerNext()
                }
            }
    }

    private fun initData() {
        initUpload()
        mViewModel?.loadNoteLabel()
        val params = mutableMapOf<String, String>()
        // The saved note is looked up by the task id alone.
        params["lesson_task_id"] = lessonTaskId.toString()
        mViewModel?.loadNoteInfo(params)
    }

    private fun initLabel(list: List<LabelEntity>?) {
        // A null list adds no chips.
        if (list == null) {
            return
        }
        // One LayoutParams instance is shared by every chip, giving each a 5 dp margin on all
        // sides.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val d = DensityUtils.dpToPx(5f)
        params.setMargins(d, d, d, d)
        for (item in list) {
            val tv = TextView(this)
            tv.text = item.content
            tv.textSize = 12f
            tv.setPadding(
                DensityUtils.dpToPx(8f), DensityUtils.dpToPx(4f),
                DensityUtils.dpToPx(8f), DensityUtils.dpToPx(4f)
            )
            tv.setBackgroundResource(R.drawable.bg_note_label)
            tv.layoutParams = params
            binding.noteTabContainer.addView(tv)
            tv.setOnClickListener {
                // append adds the label at the end of the text, not at the cursor.
                binding.noteEditText.append(item.content)
            }
        }
    }

    private fun initTitle() {
        binding.noteHeaderView.ivBack.setOnClickListener {
            finish()
        }

        binding.noteHeaderView.tvTitle.text = "笔记上传"
        binding.tvNoteUpload.setOnClickListener {
            val text = binding.noteEditText.text?.trim()
            // 开始提交信息
            val params = mutableMapOf<String, String>()
            params["course_id"] = courseId.toString()
            params["lesson_id"] = lessonId.toString()
            params["lesson_task_id"] = lessonTaskId.toString()
            // The untrimmed text is what gets submitted.
            params["substance"] = binding.noteEditText.text.toString()
            val list: MutableList<String> = ArrayList()
            // Skips the trailing placeholder: with [A, B, ADD] the loop covers indices 0..1 and
            // sends A and B's ids; with only ADD the list stays empty and "[]" is sent.
            if (imgList.size > 1) {
                for (i in 0..imgList.size - 2) {
                    list.add(imgList[i].id)
                }
            }
            params["picture_ids"] = JSON.toJSONString(list)

            // The outcome arrives through the commit observer in watchResult.
            mViewModel?.submitNoteInfo(params)
        }
    }

    private fun initUpload() {
        // The ADD placeholder is the only item at start; images are later inserted ahead of it.
        val m = NoteImgModel()
        m.type = NoteImgEnum.ADD
        imgList.clear()

        imgList.add(m)
        adapter = NoteAdapter(imgList)
        binding.noteRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.noteRecyclerView.adapter = adapter
        binding.noteRecyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10f)))
        adapter.setListener(object : OnNoteImgClickListener {
            override fun onAddImageClick() {
                checkPermission()
            }

            // Only IMAGE items go into the preview list; since they precede the placeholder, the
            // adapter position equals the index into strList.
            override fun onImageClick(url: String, position: Int, iv: ImageView) {
                val strList = mutableListOf<String>()
                for (item in imgList) {
                    if (item.type == NoteImgEnum.IMAGE) {
                        strList.add(item.url)
                    }
                }
                val intent = Intent(this@NoteUploadActivity, NetImagePreviewActivity::class.java)
                intent.putExtra("index", position)
                intent.putStringArrayListExtra("list", strList as ArrayList<String>?)
                // The position string is the shared-element name, matched again in
                // prepareTransitions when the preview returns.
                startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        this@NoteUploadActivity,
                        iv, position.toString()
                    ).toBundle()
                )
            }

            override fun onImageDelete(position: Int) {
                val currentTime = System.currentTimeMillis()
                // A rejected tap does not update lastTime, so only accepted deletes restart the
                // 100 ms window.
                if (currentTime - lastTime > 100) {
                    lastTime = currentTime
                    try {
                        // A stale position past the end is ignored rather than removed.
                        if (position >= imgList.size) {
                            return
                        }
                        imgList.removeAt(position)
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        return
                    }
                }
            }
        })
    }

    /**
     * Set from the preview's returned extras in onActivityReenter and consumed once by the exit
     * callback.
     */
    private var bundle: Bundle? = null

    // 共享元素相关
    private fun prepareTransitions() {
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>
            ) {
                // Without returned extras the default shared-element mapping is kept.
                if (bundle != null) {
                    //获得用户保留的数据，或相关状态
                    val position = bundle?.getInt("index", 0)
                    // Finds the image view now at the returned index so the return animation lands
                    // on the right cell.
                    val holder = binding.noteRecyclerView.findViewHolderForAdapterPosition(position!!)
                            ?.itemView?.findViewById<ImageView>(R.id.note_item_img)
                    // If that cell is not bound, nothing is mapped for it.
                    if (holder != null) {
                        sharedElements[position.toString()] = holder!!
                    }
                    bundle = null
                }
            }
        })
    }

    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        bundle = Bundle(data.extras)
    }

    private fun selectImage() {
        // Full at three images plus the placeholder, i.e. size 4.
        if (imgList.size >=  MAX_IMAGE_COUNT + 1) {
            ToastUtils.showToast(String.format(getString(R.string.note_max_upload_tips), MAX_IMAGE_COUNT))
            return
        }
        try {
            matisse = Matisse.from(this)
            matisse
                .authority("$packageName.fileprovider")
                .maxSelectable(MAX_IMAGE_COUNT - imgList.size + 1)
                .uploadUrl(AppOptions.EnvironmentConfig.getHostUrl() + "base/uploadPic")
                .uploadCount(1)
                .themeColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .callback(this)
                .start(this)
        } catch (e: NumberFormatException) {
            // Only NumberFormatException is caught here; other exceptions propagate.
            e.printStackTrace()
        }
    }

    /**
     * Set by selectImage before it is used.
     */
    private lateinit var matisse: Matisse

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1 -> {
                Matisse.obtainPathResult(data)
            }
        }
    }

    /**
     * Image additions are handled in uploadNewSuccess instead.
     */
    override fun uploadSuccess(path: String?) {

    }

    override fun uploadNewSuccess(data: MutableList<UploadNewEntity>?) {
        if (data == null) {
            return
        }
        for (item in data) {
            val m = NoteImgModel()
            m.id = item.file_id
            m.url = item.url
            m.type = NoteImgEnum.IMAGE
            // Each entry goes to index 0, so a batch lands in reverse order ahead of older images,
            // e.g. [A, ADD] plus [X, Y] becomes [Y, X, A, ADD].
            imgList.add(0, m)
        }
        adapter.notifyDataSetChanged()
    }

    private fun watchResult() {
        // Shows the loading dialog while the view model reports work in progress.
        mViewModel?.loadingData?.observe(this, Observer {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })
        mViewModel?.label?.observe(this, Observer {
            initLabel(it.list)
        })
        // Fills the editor with the saved text and places the saved pictures ahead of the existing
        // items.
        mViewModel?.info?.observe(this, Observer {
            noteInfoResponse = it
            binding.noteEditText.setText(it.substance)
            // 放入图片
            if (!it.picture.isNullOrEmpty()) {
                // Walking backwards while inserting at 0 keeps the server order: [P, Q] becomes
                // [P, Q, ..., ADD].
                for (i in it.picture!!.size - 1 downTo 0) {
                    // Forced to IMAGE so preview and delete treat them like fresh uploads.
                    it.picture!![i].type = NoteImgEnum.IMAGE
                    imgList.add(0, it.picture!![i])
                }
                adapter.notifyDataSetChanged()
            }
        })
        mViewModel?.commit?.observe(this, Observer {
            ToastUtils.showToast("提交成功")
            // Broadcasts an app-wide event with no payload before leaving the screen.
            EventDispatcher.getInstance().dispatch(Event(1048578, null))
            // Opens the result screen with the same ids under the same keys used to reach this
            // one.
            ARouter.getInstance().build("/study/noteResult")
                .withInt("courseId", courseId)
                .withInt("lessonId", lessonId)
                .withInt("taskId", lessonTaskId)
                .navigation()
            // Closes the editor so Back does not return to the submitted note.
            finish()
        })
    }

}
