/*
 * Serves training-page requests from the web layer, with each handler stored under a name in the
 * inherited handlers map and returning an empty string. The removeErrorBook handler, and
 * viewAnalysis outside app state 1, store the caller's ComFlow and callback ids in shared fields,
 * dispatch event 1048597 and reply later. That reply is sent from onEvent when event 1048600
 * arrives. Other handlers answer at once through reportResult, set the shared app state, route to
 * a main-screen tab, or forward a flag as an event.
 */
package com.tellatec.webservice.hybrid.bridge

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tellatec.commonservice.AppRouterConf
import com.tellatec.commonservice.CommonVariable
import com.tellatec.router.AppRouterManager
import com.tellatec.webservice.hybrid.panel.ComFlow
import component.event.Event
import component.event.EventDispatcher
import component.event.EventHandler
import component.toolkit.utils.App

object TrainingBridge : Bridge(),EventHandler {
    /**
     * These three fields hold one pending reply target, so a second deferred request before event
     * 1048600 replaces the first and only the latest caller is answered.
     */
    private var comFlow: ComFlow? = null
    private var callbackId: String? = ""
    private var callbackName: String? = ""

    fun setCallbackName(callbackName: String?) {
        this.callbackName = callbackName
    }

    fun setCallbackId(callbackId: String?) {
        this.callbackId = callbackId
    }

    fun setComFlow(comFlow: ComFlow?) {
        this.comFlow = comFlow
    }

    /**
     * 移除错题
     */
    private val removeErrorBookHandler =
        { _: Boolean?, callbackId: String?, callbackName: String?, _: JSONObject?, comFlow: ComFlow? ->
            setComFlow(comFlow)
            setCallbackId(callbackId)
            setCallbackName(callbackName)
            EventDispatcher.instance.dispatch(Event(1048597, 1))
            ""
        }

    /**
     * 查看解析
     */
    private val viewAnalysisHandler =
        { _: Boolean?, callbackId: String?, callbackName: String?, _: JSONObject?, comFlow: ComFlow? ->
            if(CommonVariable.instance.appState == 1){
                // In app state 1 the request is answered immediately with "1" and no reply target
                // is stored.
                comFlow?.reportResult(callbackId, callbackName, "1")
                ""
            } else {
                // The target is stored before the dispatch, so onEvent can answer this caller even
                // if event 1048600 fires while the dispatch is still running.
                setComFlow(comFlow)
                setCallbackId(callbackId)
                setCallbackName(callbackName)
                EventDispatcher.instance.dispatch(Event(1048597, 2))
                ""
            }

        }

    /**
     * 跳转到训练首页
     */
    private val gotoTrainingHomeHandler =
        { _: Boolean?, _: String?, _: String?, _: JSONObject?, _: ComFlow? ->
            AppRouterManager.route(
                App.instance.application, AppRouterConf.Common.baseRouter + "/view/in/root/main?index=2&diacrisisIndex=0"
            )
            EventDispatcher.instance.dispatch(Event(1048595,0))
            ""
        }

    /**
     * 跳转到错题本
     */
    private val gotoErrorBookHandler =
        { _: Boolean?, _: String?, _: String?, _: JSONObject?, _: ComFlow? ->
            AppRouterManager.route(
                App.instance.application, AppRouterConf.Common.baseRouter + "/view/in/root/main?index=2&diacrisisIndex=1"
            )
            EventDispatcher.instance.dispatch(Event(1048595,1))
            ""
        }

    /**
     * 设置试卷id
     */
    private val setPaperIdHandler =
        { _: Boolean?, _: String?, _: String?, paramJson: JSONObject?, _: ComFlow? ->
            paramJson?.getString("id")?.apply {
                // An empty id is ignored. A non-numeric id makes toInt throw, the catch swallows
                // it, and appState stays as it was.
                if(!TextUtils.isEmpty(this)){
                    try {
                        CommonVariable.instance.setAppState(this.toInt())
                    } catch (e:Exception){

                    }
                }
            }
            ""

        }

    /**
     * 获取当前诊断档案类型
     */
    private val getDiacrisisDefaultArchiveHandler =
        { _: Boolean?, callbackId: String?, callbackName: String?, paramJson: JSONObject?, comFlow: ComFlow? ->
            comFlow?.reportResult(callbackId,callbackName,CommonVariable.instance.channel.toString())
            ""
        }

    /**
     * 答案解析设置
     */
    private val getAnswerSettingHandler =
        { _: Boolean?, callbackId: String?, callbackName: String?, _: JSONObject?, comFlow: ComFlow? ->
            comFlow?.reportResult(
                callbackId,
                callbackName,
                CommonVariable.instance.sdkVersion.toString()
            )
            ""
        }

    /**
     * 设置是否为结果页
     */
    private val setIsResultsPageHandler =
        { _: Boolean?, _: String?, _: String?, paramJson: JSONObject?, _: ComFlow? ->
            paramJson?.getString("isResultsPage")?.apply {
                // The value is forwarded as the raw string, for example "true", without parsing. A
                // null or empty value dispatches nothing.
                if (!TextUtils.isEmpty(this)) EventDispatcher.instance.dispatch(
                    Event(
                        1048601, this
                    )
                )
            }
            ""
        }

    init {
        handlers["setPaperId"] = setPaperIdHandler
        handlers["getAnswerSetting"] = getAnswerSettingHandler
        handlers["removeErrorBook"] = removeErrorBookHandler
        handlers["viewAnalysis"] = viewAnalysisHandler
        handlers["gotoTrainingHome"] = gotoTrainingHomeHandler
        handlers["gotoErrorBook"] = gotoErrorBookHandler
        handlers["getDiacrisisDefaultArchive"] = getDiacrisisDefaultArchiveHandler
        handlers["setIsResultsPage"] = setIsResultsPageHandler
        // Because subscription happens in init, the object receives event 1048600 from its first
        // access onward.
        EventDispatcher.instance.subscribe(1048600, this)
    }

    override fun onEvent(event: Event?) {
        when (event?.type) {
            1048600->{
                // Replies with an empty string to the last stored caller. If no deferred request
                // was ever made, comFlow is null and nothing is sent.
                comFlow?.reportResult(callbackId, callbackName, "")
            }
        }
    }
}
