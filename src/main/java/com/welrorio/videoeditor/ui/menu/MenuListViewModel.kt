/*
 * Runs a paged menu search against the remote service and publishes each non-null result page
 * through menuPageLiveData. search builds a JSON request body and enqueues the call through the
 * base class's remoteDataSource. On success it posts the page, so observers get it on the main
 * thread whatever thread the callback ran on.
 */
package com.welrorio.videoeditor.ui.menu

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.welrorio.videoeditor.base.BaseViewModel
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.model.Page
import com.welrorio.videoeditor.model.SearchParams
import com.welrorio.videoeditor.utils.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class MenuListViewModel : BaseViewModel() {

    var page = Page<MenuModel>()
    var menuPageLiveData = MutableLiveData<Page<MenuModel>>()

    fun search(current: Int = 1, categoryId: Long?, searchKey: String?) {
        remoteDataSource.enqueue({ service ->
            val requestBody = SearchParams(
                SearchParams.Body(current, 10, categoryId, searchKey)
            ).let {
                RequestBody.create("application/json".toMediaTypeOrNull(), GsonUtils.toJson(it))
            }
            return@enqueue service.search(requestBody)
        }, false, callback = {
            onSuccess { searchModel ->
                searchModel ?: return@onSuccess
                Log.d("MenuListViewModel", "search: ${JSONObject.toJSONString(searchModel.page)}")
                menuPageLiveData.postValue(searchModel.page)
            }
        })
    }
}
