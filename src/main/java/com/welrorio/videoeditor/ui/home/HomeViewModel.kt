/*
 * Fetches home template pages and app configuration from the remote service and posts the results
 * to LiveData for the UI. Each request serializes its parameters to a JSON body and is enqueued
 * with the loading indicator off. Only the success callback posts data. The page field is updated
 * by the observing fragment, not in this class.
 */
package com.welrorio.videoeditor.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.welrorio.videoeditor.base.BaseViewModel
import com.welrorio.videoeditor.model.ConfigModel
import com.welrorio.videoeditor.model.HomeModel
import com.welrorio.videoeditor.model.HomeParams
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.model.Page
import com.welrorio.videoeditor.model.ToggleModel
import com.welrorio.videoeditor.utils.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/** 首页ViewModel */
class HomeViewModel : BaseViewModel() {
  // 首页数据
  var menuPageLiveData: MutableLiveData<Page<MenuModel>> = MutableLiveData()
  // app配置参数
  val configLiveData: MutableLiveData<ToggleModel> = MutableLiveData()

  // 模版列表分页
  var page: Page<MenuModel> = Page()

  /** 获取首页分类数据 */
  fun getHome(current: Int = 1) {
    // The page number is wrapped in HomeParams.Body, so getHome(2) sends current 2 in the JSON
    // body.
    remoteDataSource.enqueue<HomeModel>(
      action = { service ->
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, GsonUtils.toJson(HomeParams(HomeParams.Body(current))))
        service.getHome(body)
      },
      enableLoading = false) {
      onSuccess {
        Log.d("HomeViewModel", "getHome: " + JSONObject.toJSONString(it?.page))
        // postValue lets this run off the main thread; if the response or its page is null, null
        // is posted, and the fragment's observer skips it.
        menuPageLiveData.postValue(it?.page)
      }
    }
  }

  /** 获取配置信息 */
  fun getProjectConfig(appStore: String, appPackage: String, versionCode: String) {
    // The store, package and version code travel together in ConfigModel.Body as one JSON body.
    remoteDataSource.enqueue<ToggleModel>(
      action = { service ->
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, GsonUtils.toJson(ConfigModel(ConfigModel.Body(appStore, appPackage, versionCode))))
        service.getProjectConfig(body)
      },
      enableLoading = false) {
      // The whole ToggleModel response is posted, and it may be null if the response body is null.
      onSuccess { configLiveData.postValue(it) }
    }
  }
}
