/*
 * Keeps one shared red-dot list in memory and broadcasts it to the UI as event 1048583 on the main
 * thread. getRedDotInfo fetches user and common data concurrently from RedDotRepo and puts user
 * entries first. It drops common entries whose ids are stored as read in the "sp_main"
 * preferences. reportRedDot removes an entry from the same shared list, either locally or after a
 * server report, and then re-dispatches.
 */
package com.tellatec.reddot

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.tellatec.reddot.data.datasource.RedDotRepo
import com.tellatec.reddotinterface.model.RedDotBean
import com.tellatec.reddotinterface.model.RedDotInfoResponse
import component.event.Event
import component.event.EventDispatcher
import component.toolkit.utils.LogUtils
import component.toolkit.utils.SPUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 红点数据管理器
 */
object RedDotManager {

    /**
     * The single instance that every dispatch sends; getRedDotInfo replaces its list, and the
     * report paths remove entries from it.
     */
    private val redDotInfoResponse = RedDotInfoResponse()

    /**
     * 分发红点数据
     */
    private suspend fun dispatchRedDot() {
        // Callers run in GlobalScope's default dispatcher, so the event is posted from the main
        // thread here.
        withContext(Dispatchers.Main) {
            // 红点数据事件
            EventDispatcher.getInstance()
                .dispatch(Event(1048583, redDotInfoResponse))
        }
    }

    /**
     * Read ids are stored as a JSON string array; the default "[]" yields an empty list.
     */
    private fun getReadRedDotIds(): MutableList<String> {
        val result: String =
            SPUtils.getInstance("sp_main").getString("main_read_red_dot", "[]")
        return JSON.parseArray(result, String::class.java)
    }

    /**
     * Acts only if the server report returns non-null, and matches the id against children of user
     * entries. Example: children [a, b], reporting a leaves [b] with no dispatch; reporting b
     * empties it, so the parent is removed and the list is dispatched.
     */
    private suspend fun reportAndDispatch(id: String) {
        val response = RedDotRepo.reportRedDot(id)
        if (response != null) {
            for (bean in redDotInfoResponse.list) {
                if (bean.isUser && !bean.children.isNullOrEmpty()) {
                    loop@ for (childBean in bean.children) {
                        if (id == childBean.id) {
                            bean.children.remove(childBean)
                            LogUtils.e("------红点数据----已移除子项------id----" + id + "----所属父级----" + childBean.superId)
                            // Leaving right after the removal stops iteration over the list that
                            // was just changed.
                            break@loop
                        }
                    }
                    if (bean.children.size == 0) {
                        //表示子项全部阅读完成，没有子项了，移除当前模块数据
                        redDotInfoResponse.list.remove(bean)
                        LogUtils.e("------红点数据----已移除父级---superId----" + bean.id)
                        //通知重新渲染UI
                        dispatchRedDot()
                        // The outer list was just modified, so iteration stops at the first
                        // emptied parent.
                        break
                    }
                }
            }
        }
    }

    /**
     * Null or empty ids are ignored, and duplicates are appended without a check.
     */
    private fun saveReadRedDotId(id: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        val readList: MutableList<String> = getReadRedDotIds()
        readList.add(id!!)
        SPUtils.getInstance("sp_main").put("main_read_red_dot", JSON.toJSONString(readList))
    }

    /**
     * After this, common entries marked read show up again on the next getRedDotInfo.
     */
    fun clearReadRedDotIds() {
        SPUtils.getInstance("sp_main").put("main_read_red_dot", "[]")
    }

    fun getRedDotInfo() {
        val handler = CoroutineExceptionHandler { _, exception ->
            Log.e("RedDotManager", "CoroutineExceptionHandler got $exception")
        }
        GlobalScope.launch(handler) {
            try {
                val redDotBeanList: MutableList<RedDotBean> = ArrayList()
                redDotBeanList.clear()
                // Both requests run concurrently; awaiting the user task first fixes the merge
                // order with user entries before common ones.
                val taskUser = async { RedDotRepo.getRedDotInfo() }
                val taskCommon = async { RedDotRepo.getCommonRedDot() }
                val userInfo: RedDotInfoResponse? = taskUser.await()
                val commonInfo: RedDotInfoResponse? = taskCommon.await()
                //因为使用异步，所以这个地方加载user一定在common之前
                if (userInfo != null && userInfo.list != null) {
                    for (bean in userInfo.list) {
                        bean.isUser = true
                        redDotBeanList.add(bean)
                    }
                }
                if (commonInfo != null && commonInfo.list != null) {
                    // 数据过滤，有些是阅读完成删除的公共数据
                    val readList: MutableList<String> = getReadRedDotIds()
                    if (readList.size != 0) {
                        // Removes read entries in place through the iterator; read ["c2"] with
                        // common [c1, c2, c3] leaves [c1, c3].
                        val it: MutableIterator<RedDotBean> = commonInfo.list.iterator()
                        while (it.hasNext()) {
                            if (readList.contains(it.next().id)) {
                                it.remove()
                            }
                        }
                    }
                    for (bean in commonInfo.list) {
                        redDotBeanList.add(bean)
                    }
                }
                // The list is replaced wholesale; if any step throws, the catch logs it and the
                // previous list stays.
                redDotInfoResponse.list = redDotBeanList
                dispatchRedDot()
            } catch (e: Exception) {
                LogUtils.e("------红点数据----获取数据异常------" + e.message)
            }
        }
    }

    /**
     * With fromH5, it waits for the server report and matches child ids. Otherwise it matches
     * top-level ids: a childless user entry is reported by badgeId and removed; a user entry with
     * children is left alone; a common entry is saved as read locally and removed.
     */
    fun reportRedDot(id: String, fromH5: Boolean) {
        GlobalScope.launch {
            try {
                if (fromH5) {
                    //如果需要上报，需要等待上报结果
                    reportAndDispatch(id)
                } else {
                    for (bean in redDotInfoResponse.list) {
                        if (bean.id == id) {
                            if (bean.isUser) {
                                if (bean.children.isNullOrEmpty()) {
                                    RedDotRepo.reportRedDot(bean.badgeId)
                                    redDotInfoResponse.list.remove(bean)
                                    dispatchRedDot()
                                }
                            } else {
                                saveReadRedDotId(bean.id)
                                redDotInfoResponse.list.remove(bean)
                                dispatchRedDot()
                            }
                            // Stops after the first match, and after any removal from the list
                            // being iterated.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("------红点数据----上报数据异常------" + e.message)
            }
        }
    }

}
