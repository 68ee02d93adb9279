/*
 * Starts the ad SDK once with this app id and the app's name; get() hands out the SDK's ad
 * manager, which the ad screens use to create loaders.
 */
package com.welrorio.videoeditor.ad.manager

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.welrorio.videoeditor.R

object TTAdManagerHolder {
    private var sInit = false

    const val TTAppId = "YOUR_TT_APP_ID"

    fun get(): TTAdManager = TTAdSdk.getAdManager()

    /** Starts the ad SDK once; later calls do nothing. */
    fun init(application: Application) {
        if (sInit) return
        TTAdSdk.init(
            application,
            TTAdConfig.Builder().appId(TTAppId).appName(application.getString(R.string.app_name)).build()
        )
        // This is set only after init returns, so if init throws the flag stays false and the next
        // call tries again.
        sInit = true
    }
}
