/*
 * Reports page start and end, keyed by class name, and click events under event id click_id with
 * the clicked content in the map.
 */
package com.welrorio.videoeditor.utils

import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent

object UmengUtils {
    fun startStatistics(aClass : Class<*>){
        MobclickAgent.onPageStart(aClass.name)
    }
    fun endStatistics(aClass : Class<*>){
        MobclickAgent.onPageEnd(aClass.name)
    }

    fun onEventClick(event : String){
        val map = HashMap<String, Any>()
        map["click_content"] = event
        MobclickAgent.onEventObject(Utils.getApp(), "click_id", map)
    }
}
