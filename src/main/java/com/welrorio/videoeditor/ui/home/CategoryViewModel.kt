/*
 * Fetches type data through remoteDataSource and exposes it on typeModelLiveData for observers.
 * The request body is a BaseParams wrapping an empty Body, serialized to JSON and sent to
 * ApiService.getTypeData. The "typeData" entry of the response is what gets published.
 */
package com.welrorio.videoeditor.ui.home

import androidx.lifecycle.MutableLiveData
import com.welrorio.videoeditor.base.BaseViewModel
import com.welrorio.videoeditor.http.ApiService
import com.welrorio.videoeditor.model.BaseParams
import com.welrorio.videoeditor.model.TypeModel
import com.welrorio.videoeditor.utils.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class CategoryViewModel : BaseViewModel() {
    val typeModelLiveData: MutableLiveData<List<TypeModel>> = MutableLiveData()

    fun getTypeData() {
        remoteDataSource.enqueue({ service: ApiService ->
            service.getTypeData(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    GsonUtils.toJson(
                        BaseParams(
                            BaseParams.Body()
                        )
                    )
                )
            )
        }, false) {
            // postValue allows this callback to run off the main thread. A null response posts
            // null, so observers must handle an empty value.
            onSuccess {
                typeModelLiveData.postValue(it?.get("typeData"))
            }
        }
    }

}
