/*
 * Loads the mine page data into LiveData and keeps red-dot markers on list items in step with
 * red-dot info events. getMineData fetches through MineRepo and publishes the result.
 * onRedDotInfoEvent passes each model in the caller's map to applyRedDotState, which sets the item
 * flags and refreshes the adapter. It then dispatches one combined event saying whether any item
 * shows a dot, and clearRedDot reports a dot as read through the bound service.
 */
package com.tellatec.minebusiness.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.minebusiness.data.model.FormatDataRepo
import com.tellatec.minebusiness.data.model.MineListModel
import com.tellatec.minebusiness.data.repo.MineRepo
import com.tellatec.reddotinterface.interfacc.IRedDotService
import com.tellatec.reddotinterface.model.RedDotInfoResponse
import com.alvobex.bindinterfaceapi.InterfaceBinder
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.LogUtils

class MineViewModel : BaseViewModel() {
    private val mutableMineData = MutableLiveData<FormatDataRepo>()
    val mineDataLiveData: LiveData<FormatDataRepo> = mutableMineData
    /**
     * Resolved from InterfaceBinder only on first access, so the service is looked up only when
     * clearRedDot is called.
     */
    private val redDotServiceLazy = lazy {
        InterfaceBinder.getInstance().get(IRedDotService::class.java)
    }

    private val redDotService get() = redDotServiceLazy.value
    fun getMineData() {
        launch(
            block = {
                //网络请求数据
                val result = MineRepo.getMineData()
                mutableMineData.value = result
            },
            error = { throwable ->
                // 处理错误
                LogUtils.e("getMineData --- 异常 - ${throwable.message}")
            }
        )
    }

    /**
     * 清除红点
     */
    fun clearRedDot(id: String) {
        redDotService.reportReadRedDot(id)
    }

    /**
     * 处理红点信息
     */
    fun onRedDotInfoEvent(event: Event, dataMap: MutableMap<Int, MineListModel>) {
        LogUtils.e("--------minefragment-----收到-----EVENT_RED_DOT_INFO")
        val list: RedDotInfoResponse = event.data as? RedDotInfoResponse ?: return
        val result = mutableListOf<Boolean>()
        // Every model is processed before the any() check, so the flags on every adapter are
        // updated even after one dot is found.
        dataMap.forEach { (t, model) ->
            result.add(applyRedDotState(list, model))
        }
        val hasRedDot = result.any { it }
        // 1048584：我的页面红点事件
        EventDispatcher.getInstance().dispatch(Event(1048584, hasRedDot))
    }

    private fun applyRedDotState(
        list: RedDotInfoResponse?,
        model: MineListModel?
    ): Boolean {
        if (list == null) {
            return false
        }

        // Flags are reset before matching so stale dots are cleared; e.g. items A, B, C with info
        // [B] leave only B shown and return true. A null model yields null, which == true turns
        // into false.
        return model?.let {
            var hasRedDot = false
            if (list.list.isNullOrEmpty()) {
                it.list.forEach { item ->
                    item.isShowRedDot = false
                }
            } else {
                it.list.forEach { item -> item.isShowRedDot = false }
                list.list.forEach { redDotItem ->
                    it.list.forEach { mineItem ->
                        if (mineItem.id == redDotItem.id) {
                            mineItem.isShowRedDot = true
                            hasRedDot = true
                        }
                    }
                }
            }
            it.adapter.notifyDataSetChanged()
            hasRedDot
        } == true
    }
}
