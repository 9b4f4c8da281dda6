/*
 * Registers an "answer" handler that reads a score from the page's parameters and broadcasts it as
 * event 1048579, returning an empty string.
 */
package com.tellatec.webservice.hybrid.bridge

import com.alibaba.fastjson.JSONObject
import com.tellatec.webservice.hybrid.panel.ComFlow
import component.event.Event
import component.event.EventDispatcher

object StudyBridge:Bridge() {
    /**
     * When paramJson or its score is null the score defaults to 1.0, and a non-numeric score
     * string makes toFloat throw.
     */
    private val answerHandler = { _: Boolean?, callbackId: String?, callbackName: String?, paramJson: JSONObject?, comFlow: ComFlow? ->
        val score:Float = (paramJson?.getString("score")?:"1").toFloat()
        EventDispatcher.instance.dispatch(Event(1048579,score))
        ""
    }
    init{
        handlers["answer"] = answerHandler
    }
}
