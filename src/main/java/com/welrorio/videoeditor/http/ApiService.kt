/*
 * Retrofit service whose suspend functions each return a HttpWrapBean around the parsed body.
 * Three methods post a RequestBody to the same search path and differ only in the type the
 * response is read as: SearchModel, HomeModel or CollectListModel. httpGet and httpPost take their
 * path through @Url and send the map as query parameters.
 */
package com.welrorio.videoeditor.http

import com.welrorio.videoeditor.model.HomeModel
import com.welrorio.videoeditor.model.InpaintModel
import com.welrorio.videoeditor.model.SearchModel
import com.welrorio.videoeditor.model.ToggleModel
import com.welrorio.videoeditor.model.TypeModel
import com.welrorio.videoeditor.ui.collect.CollectListModel

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Paths start with a slash, so Retrofit resolves them from the host root of the base URL and drops
 * any path the base URL carries.
 */
interface ApiService {
    /**
     * 获取搜索的数据
     */
    @POST("/prod-api/api/v1/cp/search")
    suspend fun search(@Body params : RequestBody): HttpWrapBean<SearchModel>

    /**
     * 获取列表数据
     */
    @POST("/prod-api/api/v1/cp/search")
    suspend fun getHome(@Body params : RequestBody): HttpWrapBean<HomeModel>

    /**
     * 下载地址获取视频信息
     */
    @FormUrlEncoded
    @POST("/prod-api/api/v1/xg/bare/parse")
    suspend fun watermarkParse(@Field("link") link: String): HttpWrapBean<InpaintModel>

    /**
     * 获取分类数据
     */
    @POST("/prod-api/api/v1/cp/typeData")
    suspend fun getTypeData(@Body params : RequestBody): HttpWrapBean<Map<String,List<TypeModel>>>

    /**
     * 收藏的列表
     */
    @POST("/prod-api/api/v1/cp/search")
    suspend fun collectList(@Body params : RequestBody): HttpWrapBean<CollectListModel>


    /**
     * 获取配置信息
     */
    @POST("/prod-api/api/v1/appPage/getProjectConfig")
    suspend fun getProjectConfig(@Body params : RequestBody): HttpWrapBean<ToggleModel>


    /**
     * @param url 请求路径
     * @param map 查询参数
     * @return HttpWrapBean
     */
    @GET
    suspend fun <T> httpGet(@Url url: String, @QueryMap map: Map<String, String>): HttpWrapBean<T>

    /**
     * The map goes into the query string, not the request body, even though this is a POST.
     */
    @POST
    suspend fun <T> httpPost(@Url url: String, @QueryMap map: Map<String, String>): HttpWrapBean<T>
}
