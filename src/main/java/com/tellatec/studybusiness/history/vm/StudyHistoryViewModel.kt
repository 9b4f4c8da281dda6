/*
 * Loads the paged course study history and exposes it as LiveData. getStudyHomeInfo runs inside
 * BaseViewModel's launch, checks login, fetches one page from StudyHistoryRepo and merges it into
 * courseList, which holds every page loaded so far. courses, hasMore and the inherited loadState
 * carry the results to the screen. A call with nextPage false restarts at page 1 and clears the
 * list, while nextPage true appends the following page.
 */
package com.tellatec.studybusiness.history.vm

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.serviceinterface.interfacc.ILoginService
import com.tellatec.studybusiness.history.data.repo.StudyHistoryRepo
import com.tellatec.studybusiness.home.data.model.CourseInfoBean
import com.tellatec.uicomponent.view.LoadState
import com.alvobex.bindinterfaceapi.InterfaceBinder

class StudyHistoryViewModel : BaseViewModel() {
    private val courseList = mutableListOf<CourseInfoBean>()
    private val coursesLiveData = MutableLiveData<List<CourseInfoBean>>()
    val courses: LiveData<List<CourseInfoBean>> = coursesLiveData

    private val hasMoreLiveData = MutableLiveData<Boolean>()
    val hasMore: LiveData<Boolean> = hasMoreLiveData

    private val errorLiveData = MutableLiveData<Exception>()

    private var pageIndex = 1

    /**
     * 获取学习首页数据
     */
    fun getStudyHomeInfo(manual: Boolean, nextPage: Boolean = false, pageSize: Int = 20) {
        launch({
            if (!manual) {
                loadState.postValue(LoadState.LOADING)
            }

            // 加载下一页时页码加1，否则从第1页开始; pageIndex moves only once the request has
            // answered, so a failed or logged-out next page is asked for again.
            val page = if(nextPage){
                pageIndex + 1
            }else{
                1
            }

            // 用户是否登录
            if (!InterfaceBinder.getInstance().getService(ILoginService::class.java).isLogin()) {
                loadState.postValue(LoadState.LOGIN_VIEW)
                return@launch
            }

            val studyHomeInfo = StudyHistoryRepo.getStudyHomeInfo(page, pageSize)
            pageIndex = page
            val curCourseList = studyHomeInfo?.courses
            if (null != curCourseList && curCourseList.size > 0) {
                if(!nextPage){ //下拉刷新
                    courseList.clear()
                }
                courseList.addAll(curCourseList)

                //当前项不需要显示底部下划线
                if(!nextPage && courseList.isNotEmpty()){ //下拉刷新 && 保存的历史记录不为空
                    // Only the first row of a refreshed list gets this flag, which makes the
                    // holders hide its bottom divider. Appended pages never set it.
                    courseList.first().isGoneCurrentLast = true
                }
                coursesLiveData.postValue(courseList)
                loadState.postValue(LoadState.CONTENT)
            }else{
                //首次 && 下拉刷新 空视图展示
                if(!nextPage){
                    // The posted value here is null or empty, but courseList itself is not cleared
                    // on this path.
                    coursesLiveData.postValue(curCourseList)
                    loadState.postValue(LoadState.EMPTY)
                }else{  //上拉加载

                    // An empty further page leaves the list unchanged and only ends the loading
                    // state.
                    loadState.postValue(LoadState.CONTENT)
                }
            }
            hasMoreLiveData.postValue(studyHomeInfo?.page?.hasMore == 1)
        }, {
            // Any exception from the request block posts NET_ERROR and the exception, and sets
            // hasMore to false.
            Log.e("dev", "" + it.message)
            loadState.postValue(LoadState.NET_ERROR)
            errorLiveData.postValue(it)
            hasMoreLiveData.postValue(false)
        })
    }
}
