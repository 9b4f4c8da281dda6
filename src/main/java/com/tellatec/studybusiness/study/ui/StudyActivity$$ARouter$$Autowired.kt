/*
 * Fills StudyActivity's course, lesson, task and index fields from route extras when ARouter
 * injects it. Each call defaults to the field's current value, so an absent extra changes nothing.
 */
package com.tellatec.studybusiness.study.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StudyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val t: StudyActivity = target as StudyActivity
        t.courseId = t.intent.getIntExtra("course_id", t.courseId)
        t.lessonId = t.intent.getIntExtra("lesson_id", t.lessonId)
        t.lessonTaskId = t.intent.getIntExtra("lesson_task_id", t.lessonTaskId)
        t.index = t.intent.getIntExtra("index", t.index)
    }
}
