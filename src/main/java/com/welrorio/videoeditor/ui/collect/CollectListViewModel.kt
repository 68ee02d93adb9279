/*
 * Publishes the collection list to screens through a nullable LiveData collection of CollectModel.
 */
package com.welrorio.videoeditor.ui.collect

import androidx.lifecycle.MutableLiveData
import com.welrorio.videoeditor.XGApplication
import com.welrorio.videoeditor.base.BaseViewModel

class CollectListViewModel : BaseViewModel() {

    var collectPageLiveData = MutableLiveData<Collection<CollectModel>?>()

    fun collectList(
        current: Int = 1,
        searchKey:String?
    ) {
        // Both arguments are ignored, and the whole XGApplication.getCollectList() is posted.
        collectPageLiveData.postValue(XGApplication.getCollectList())
    }
}
