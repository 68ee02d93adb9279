// Stand-in for Umeng's MobclickAgent (see UMConfigure): the page and event calls are only logged,
// nothing is sent.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    private const val TAG = "MobclickAgent"

    @JvmStatic
    fun onResume(context: Context) {}

    @JvmStatic
    fun onPause(context: Context) {}

    @JvmStatic
    fun onKillProcess(context: Context) {}

    @JvmStatic
    fun onPageStart(page: String) = Log.v(TAG, "page start $page")

    @JvmStatic
    fun onPageEnd(page: String) = Log.v(TAG, "page end $page")

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) = Log.v(TAG, "event $eventId $map")
}
