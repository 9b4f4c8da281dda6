/*
 * Copies routing arguments from the launching Intent into a NoteUploadActivity: inject casts the
 * target and overwrites its three ids from int extras, keeping each field's current value when an
 * extra is absent.
 */
package com.tellatec.studybusiness.note.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NoteUploadActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val t: NoteUploadActivity = target as NoteUploadActivity
        t.courseId = t.intent.getIntExtra("courseId", t.courseId)
        t.lessonId = t.intent.getIntExtra("lessonId", t.lessonId)
        // The extra key is "taskId", not the field name.
        t.lessonTaskId = t.intent.getIntExtra("taskId", t.lessonTaskId)
    }
}
