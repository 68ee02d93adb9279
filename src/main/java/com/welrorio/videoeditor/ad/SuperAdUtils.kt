/*
 * Holds the ad unit ids and timeout, and reads two MMKV-backed switches: ads show only when
 * "TempOpenAd" equals 1.
 */
package com.welrorio.videoeditor.ad

import com.blankj.utilcode.util.TimeUtils
import com.welrorio.videoeditor.utils.MMKVUtils

class SuperAdUtils {
    companion object {
        fun isShow(): Boolean = MMKVUtils.mmkv.decodeInt("TempOpenAd",0)==1
        var AD_TIME_OUT=3000

        var TTSplashId = "YOUR_TT_SPLASH_ID"
        var TTBannerId_130 = "YOUR_TT_BANNER_ID"
        var TTRewardVideo = ""
        var TTFullVideo = ""
        var TTInsertVideo = ""


        fun isShowVIPVideo(): Boolean {

            val now = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")) //当前日期

            val nowDate = MMKVUtils.mmkv.decodeString("VIP_DATE") //上次保存的日期

            // This is true when no date has been saved (null) or the saved date is not today, so
            // it turns false only on the same day the date was stored.
            if (now != nowDate) {
                return true
            }
            return false
        }
    }
}
