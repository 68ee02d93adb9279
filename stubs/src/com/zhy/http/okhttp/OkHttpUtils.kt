// Stand-in for com.zhy's okhttputils, which no reachable registry serves: it wraps the client
// that the app hands it.
package com.zhy.http.okhttp

import okhttp3.OkHttpClient

class OkHttpUtils private constructor(val okHttpClient: OkHttpClient) {
    companion object {
        @JvmStatic
        fun initClient(client: OkHttpClient): OkHttpUtils = OkHttpUtils(client)
    }
}
