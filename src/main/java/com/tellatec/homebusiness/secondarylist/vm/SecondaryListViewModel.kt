/*
 * Loads a group's cards one page at a time from SecondaryListRepo and gathers them in a single
 * list. It publishes that list, the load state and whether paging has ended through LiveData.
 * pageIndex is shared between calls: a first-page load resets it to 1, a next-page load raises it
 * by one, and a failed next-page load lowers it again.
 */
package com.tellatec.homebusiness.secondarylist.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tellatec.archservice.vm.BaseViewModel
import com.tellatec.cardinflate.data.model.HomeCardEntity
import com.tellatec.homebusiness.secondarylist.data.repo.SecondaryListRepo
import com.tellatec.uicomponent.view.LoadState

class SecondaryListViewModel : BaseViewModel() {
    private val secondaryList = mutableListOf<HomeCardEntity>()

    private val mutableSecondaryList = MutableLiveData<List<HomeCardEntity>?>()
    val secondaryListData: LiveData<List<HomeCardEntity>?> = mutableSecondaryList

    private val mutableFirstPage = MutableLiveData<Boolean?>()
    val firstPageData: LiveData<Boolean?> = mutableFirstPage

    private var pageIndex = 1
    fun loadList(
        groupId: Int,
        manual: Boolean = false,
        nextPage: Boolean = false,
        pageSize: Int = 10
    ) {
        launch(block = {
            if (!manual) {
                // Manual refreshes skip LOADING, so the current content stays on screen while the
                // request runs.
                loadState.value = LoadState.LOADING
            }
            if (nextPage) {
                pageIndex++
            } else {
                pageIndex = 1
            }
            val result = SecondaryListRepo.getSecondaryList(groupId, pageIndex, pageSize)
            if(result?.secondaryList?.isNotEmpty() == true){
                if (!nextPage) {
                    secondaryList.clear()
                }
                secondaryList.addAll(result.secondaryList!!)
                // The same accumulated list instance is posted each time; after two pages of 10
                // items it holds 20.
                mutableSecondaryList.value = secondaryList
                loadState.value = LoadState.CONTENT
            }else{
                if(!nextPage){
                    // The value posted here is the repo's list, which may be null or empty, while
                    // secondaryList keeps the items it already held.
                    mutableSecondaryList.value = result?.secondaryList
                    loadState.value = LoadState.EMPTY
                }else{
                    // An empty next page keeps the loaded items on screen, and pageIndex stays at
                    // its raised value.
                    loadState.value = LoadState.CONTENT
                }
            }
            // true when the server has no further page: it ends paging
            mutableFirstPage.value = result?.page?.hasMore != 1
        }, error = {
            if (nextPage) {
                // Rolls back the raise so a retry asks for the same page: a failure on page 3
                // leaves pageIndex at 2. The content already shown stays visible.
                pageIndex--
                loadState.value = LoadState.CONTENT
            } else {
                // Only a failed first-page load shows the network error state.
                loadState.value = LoadState.NET_ERROR
            }
        })
    }

}
