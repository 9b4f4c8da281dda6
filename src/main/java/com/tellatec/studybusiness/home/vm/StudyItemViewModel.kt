/*
 * Turns paged course lists from StudyHomeRepo into one flat list for a sectioned list view. Each
 * run of courses that share a classify id gets a top-style header row and a bottom-style footer
 * row, built as extra CourseInfoBean items. getStudyHomeInfo checks login, fetches a page, then
 * rebuilds or extends the shared courses list and posts it with the load state and hasMoreData. A
 * first page resets the list, while later pages are appended and may continue the previous page's
 * last section.
 */
package com.tellatec.studybusiness.home.vm

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.home.data.model.ClassifyInfoBean
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.studybusiness.home.data.repo.StudyHomeRepo
import com.tellatec.uicomponent.view.LoadState
import com.alvobex.bindinterfaceapi.InterfaceBinder

class StudyItemViewModel : BaseViewModel() {

    /**
     * Section names and course counts by classify id, gathered from each response's classifyInfo
     * and kept across pages.
     */
    private val classifyInfoMap = mutableMapOf<Int, ClassifyInfoBean>()

    /**
     * All rows shown so far, headers and footers included. The same list instance is posted after
     * each page, so observers get the whole accumulated list.
     */
    private val courses = mutableListOf<CourseInfoBean>()

    private val displayList = mutableListOf<CourseInfoBean>()

    private val coursesLiveData = MutableLiveData<MutableList<CourseInfoBean>>()

    val coursesData: LiveData<MutableList<CourseInfoBean>> = coursesLiveData

    private val hasMoreLiveData = MutableLiveData<Boolean>()

    val hasMoreData: LiveData<Boolean> = hasMoreLiveData

    private val errorLiveData = MutableLiveData<Exception>()

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Last page whose request returned; any first-page load sets it back to 1.
     */
    private var currentPage = 1
    val loginService =
        InterfaceBinder.getInstance().getService(ILoginService::class.java)

    /**
     * 获取数据
     */
    fun getStudyHomeInfo(
        manual: Boolean,
        nextPage: Boolean = false,
        pageSize: Int = 20,
        classifyId : Int
    ) {
        launch({
            if (!manual) {
                loadState.postValue(LoadState.LOADING)
            }

            // The page moves only once its request has answered, so a failed or logged-out
            // next-page call asks for the same page again.
            val page = if (nextPage) currentPage + 1 else 1
            if (!loginService.isLogin()) {
                loadState.postValue(LoadState.LOGIN_VIEW)
                return@launch
            }

            val data =
                StudyHomeRepo.getHomeData(
                    classifyId,
                    page,
                    pageSize
                )
            currentPage = page
            data.let {
                if (it != null && it.courses != null && it.courses.size > 0) {
                    if (!nextPage) {
                        courses.clear()
                        classifyInfoMap.clear()
                    }

                    // Classify id of the row before the first new course. The value -1 forces a
                    // header for the first course unless a section is being continued.
                    var lastCourseInfoClassifyId = -1

                    // On a later page, the last row is the previous page's footer and the row
                    // before it is that page's last course. Example: [H(A), a1, a2, F] plus new
                    // courses [a3, b1] drops F, clears a2's last mark and sets the id to A. The
                    // result is [H(A), a1, a2, a3, F, H(B), b1, F].
                    if (nextPage && courses.size >= 2) {
                        if (it.courses[0].course_classify_id == courses[courses.size - 2].course_classify_id) {
                            lastCourseInfoClassifyId = courses[courses.size - 2].course_classify_id
                            courses[courses.size - 2].isGoneCurrentLast = false
                            courses.removeAt(courses.size - 1)
                        }
                    }

                    it.classifyInfo.forEach { info ->
                        classifyInfoMap[info.classify_id] = info
                    }

                    displayList.clear()
                    if (it.courses.size > 0) {
                        for (i in 0..it.courses.size - 1) {
                            var classifyChanged = lastCourseInfoClassifyId != it.courses[i].course_classify_id
                            // A header takes the section's name and course_count from
                            // classifyInfoMap, so the map must hold this classify id.
                            if (classifyChanged) {
                                var itemType = CourseInfoBean()
                                itemType.viewType = CourseInfoBean.VIEW_TYPE_TOP_STYLE
                                var classifyInfoBean =
                                    classifyInfoMap[it.courses[i].course_classify_id]
                                itemType.course_name = classifyInfoBean?.name.toString()
                                itemType.lesson_count = classifyInfoBean?.course_count!!
                                displayList.add(itemType)
                            }
                            var itemCourse = it.courses[i]
                            // isGoneCurrentLast marks the last course of each section, including
                            // the final course of the response.
                            if (i + 1 == it.courses.size) {
                                //当前线条最后一个
                                itemCourse.isGoneCurrentLast = true
                            } else if (i + 1 < it.courses.size && itemCourse.course_classify_id != it.courses[i + 1].course_classify_id) {
                                //记录一个分类最后一个item
                                itemCourse.isGoneCurrentLast = true
                            }
                            displayList.add(itemCourse)
                            // The response's final course always gets a footer, which the next
                            // page removes if it continues that section.
                            if (i + 1 == it.courses.size) {
                                var itemType = CourseInfoBean()
                                itemType.viewType = CourseInfoBean.VIEW_TYPE_BOTTOM_STYLE
                                displayList.add(itemType)
                            } else if (i + 1 < it.courses.size && itemCourse.course_classify_id != it.courses[i + 1].course_classify_id) {
                                //添加最后一个分隔符，记录一个分类最后一个item
                                var itemType = CourseInfoBean()
                                itemType.viewType = CourseInfoBean.VIEW_TYPE_BOTTOM_STYLE
                                displayList.add(itemType)
                            }
                            lastCourseInfoClassifyId = it.courses[i].course_classify_id
                        }
                    }
                    courses.addAll(displayList)
                    coursesLiveData.postValue(courses)
                    loadState.postValue(LoadState.CONTENT)
                } else {
                    // An empty first page posts the response's null or empty course list with
                    // EMPTY. An empty later page keeps the list and only posts CONTENT.
                    if (!nextPage) {
                        coursesLiveData.postValue(it?.courses)
                        loadState.postValue(LoadState.EMPTY)
                    } else {
                        loadState.postValue(LoadState.CONTENT)
                    }
                }
                // This also runs for a null response, and then it posts false.
                hasMoreLiveData.postValue(it?.page?.hasMore == 1)
            }
        }, {
            // On failure it shows NET_ERROR and reports no more pages.
            Log.e("rowan", "" + it.message)
            loadState.postValue(LoadState.NET_ERROR)
            errorLiveData.postValue(it)
            hasMoreLiveData.postValue(false)
        })
    }

}
