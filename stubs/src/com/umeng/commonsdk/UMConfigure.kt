// Stand-in for Umeng's analytics set-up (com.umeng.umsdk:common fails Java 17's verifier and
// would send to public servers): it sends nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {}

    @JvmStatic
    fun setProcessEvent(enabled: Boolean) {}
}
