/*
 * Sends the store, package and version to the server and publishes the returned config to
 * observers such as SplashActivity through configLiveData.
 */
package com.welrorio.videoeditor.ui

import androidx.lifecycle.MutableLiveData
import com.welrorio.videoeditor.base.BaseViewModel
import com.welrorio.videoeditor.http.ApiService
import com.welrorio.videoeditor.model.ConfigModel
import com.welrorio.videoeditor.model.ToggleModel
import com.welrorio.videoeditor.utils.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SplashViewModel : BaseViewModel() {
    /**
     * Stays empty until a request succeeds, because only onSuccess sets it.
     */
    val configLiveData = MutableLiveData<ToggleModel>()

    fun getProjectConfig(appStore: String,appPackage: String,versionCode: String){
        remoteDataSource.enqueue<ToggleModel>({ service: ApiService ->
            val mediaType =
                "application/json".toMediaTypeOrNull()
            // The three arguments are wrapped in ConfigModel.Body inside ConfigModel, serialized
            // to JSON, and sent as an application/json body.
            val body =
                RequestBody.create(
                    mediaType,
                    GsonUtils.toJson(
                        ConfigModel(ConfigModel.Body(appStore, appPackage, versionCode))
                    )
                )
            service.getProjectConfig(body)
        },false){
            onSuccess {
                // postValue delivers the result on the main thread, so it can be called from the
                // callback's thread.
                configLiveData.postValue(it)
            }
        }
    }
}
