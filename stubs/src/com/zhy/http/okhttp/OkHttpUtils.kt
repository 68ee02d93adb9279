// Stand-in for com.zhy's okhttputils, which no reachable registry serves: it keeps the client
// that the app hands it.
package com.zhy.http.okhttp

import okhttp3.OkHttpClient

class OkHttpUtils private constructor(val okHttpClient: OkHttpClient) {
    companion object {
        private var instance: OkHttpUtils? = null

        @JvmStatic
        fun initClient(client: OkHttpClient): OkHttpUtils = OkHttpUtils(client).also { instance = it }
    }
}
