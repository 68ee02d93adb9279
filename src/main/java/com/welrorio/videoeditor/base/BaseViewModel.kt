/*
 * Gives every view model a RemoteDataSource bound to its viewModelScope, so its requests are
 * cancelled when the model is cleared. All requests go through one shared Retrofit ApiService,
 * built lazily on first use, with Gson parsing replies into HttpWrapBean. enqueue applies the
 * caller's RequestCallback builder, runs the call on the IO dispatcher and hands the data of a 200
 * reply to the success block.
 */
package com.welrorio.videoeditor.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.XGApplication
import com.welrorio.videoeditor.http.ApiService
import com.welrorio.videoeditor.http.HttpWrapBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class BaseViewModel : ViewModel() {
    val remoteDataSource = RemoteDataSource(viewModelScope)

    companion object {
        /** The server address; null reads the api_url setting. */
        var baseUrl: String? = null

        // This is built once, with whatever baseUrl holds at first access; changing baseUrl
        // afterwards has no effect.
        val apiService: ApiService by lazy {
            Retrofit.Builder()
                .baseUrl(baseUrl ?: XGApplication.context.getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}

class RequestCallback<T> {
    var success: ((T?) -> Unit)? = null

    fun onSuccess(block: (T?) -> Unit) {
        success = block
    }
}

class RemoteDataSource(private val scope: CoroutineScope) {
    /**
     * Runs action off the main thread; onSuccess gets the data of a reply whose code is 200. Any
     * other reply, or a failed call, is only logged.
     */
    fun <T> enqueue(
        action: suspend (ApiService) -> HttpWrapBean<T>,
        enableLoading: Boolean = false,
        callback: RequestCallback<T>.() -> Unit
    ): Job {
        val request = RequestCallback<T>().apply(callback)
        return scope.launch(Dispatchers.IO) {
            try {
                val response = action(BaseViewModel.apiService)
                if (response.code == 200) {
                    // This runs on an IO thread, not the main thread, and the data may be null.
                    request.success?.invoke(response.data)
                } else {
                    Log.e("RemoteDataSource", "code ${response.code}: ${response.msg}")
                }
            } catch (e: Exception) {
                Log.e("RemoteDataSource", "request failed", e)
            }
        }
    }
}
