/*
 * Collects stateless helpers in a companion object: screen height and navigation bar detection,
 * package and network queries, unit conversion and a language code. screenHeight depends on
 * isNavigationBarShowing and getNavigationBarHeight, and both of those gate on hasNavBar.
 * hasNavBar reads a system config flag, and the mainkeys property from getNavBarOverride can force
 * its answer either way. The package-name check in isInternational decides whether Language
 * consults the stored language preference.
 */
package com.welrorio.videoeditor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import java.util.regex.Pattern

class CommonUtils {
    companion object{
        var File_Dir= "/XG/videoeditor"
        /**
         * 获取屏幕高度,处理部分手机有凹口屏或打孔屏问题
         */
        fun screenHeight(activity: AppCompatActivity): Int {

            // Notched screens start from the real display height, which includes system bars, and
            // subtract the bar when it is visible. Other screens start from getMetrics and add the
            // bar height back only when the bar is hidden.
            return if (NotchSizeUtil.hasNotchInScreen(activity)) {
                //获取全面屏真实高度
                val dm = DisplayMetrics()
                activity.windowManager.defaultDisplay.getRealMetrics(dm)
                var heightPixels = dm.heightPixels
                //            导航栏正在显示
                if (isNavigationBarShowing(activity)) {
                    //            获取导航栏的高度
                    heightPixels -= getNavigationBarHeight(activity)
                } else {
                    val identifierId = activity.resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
                    if (identifierId > 0) {
                        val mode = activity.resources.getInteger(identifierId)
                        // In gesture mode the bar height is still subtracted, plus 5.5dp; at
                        // density 3.0 that extra is (5.5*3+0.5).toInt() = 17 px.
                        if (mode.toString() == "2") {//2表示全面屏手势
                            heightPixels -= getNavigationBarHeight(activity)
                            heightPixels -= dip2px(activity, 5.5f)
                        }
                    }
                }
                heightPixels
            } else {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                var heightPixels = displayMetrics.heightPixels
                if (!isNavigationBarShowing(activity)) {
                    heightPixels += getNavigationBarHeight(activity)
                }
                heightPixels
            }
        }

        /**
         * 是否存在导航栏
         *
         * @param context
         * @return
         */
        fun isNavigationBarShowing(context: Context): Boolean {
            // Stays false, and the method returns false, when hasNavBar says there is no bar or
            // the API level is below 17.
            var supportJudge = false
            if (hasNavBar(context)) {
                supportJudge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            }
            if (!supportJudge) {
                return false
            }

            val brand = Build.BRAND//手机厂商
            var navigationBarIsMin = 0
            when {
                // Each recognised brand maps to its own Settings.Global key, and unknown brands
                // use the first key; a missing setting reads as 0.
                brand.equals("HUAWEI", ignoreCase = true) -> navigationBarIsMin = Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0)
                brand.equals("XIAOMI", ignoreCase = true) -> navigationBarIsMin = Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0)
                brand.equals("VIVO", ignoreCase = true) -> navigationBarIsMin = Settings.Global.getInt(context.contentResolver, "navigation_gesture_on", 0)
                brand.equals("OPPO", ignoreCase = true) -> navigationBarIsMin = Settings.Global.getInt(context.contentResolver, "navigation_gesture_on", 0)
                else -> navigationBarIsMin = Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0)

            }
            // 0 means the bar is shown, so any device lacking the setting counts as showing it.
            return if (navigationBarIsMin == 0) {
                true
            } else {
                false
            }

        }


        /**
         * 导航栏高度
         * @param context
         * @return
         */
        fun getNavigationBarHeight(context: Context): Int {
            // Returns 0 when hasNavBar is false or the platform has no navigation_bar_height
            // dimension.
            val hasNav = hasNavBar(context)
            if (hasNav) {
                val res = context.resources
                val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    //获取NavigationBar的高度
                    return res.getDimensionPixelSize(resourceId)
                }
            }
            return 0
        }

        /**
         * 是否存在NavigationBar
         * @param context
         * @return
         */
        fun hasNavBar(context: Context): Boolean {
            val res = context.resources
            val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
            if (resourceId != 0) {
                var hasNav = res.getBoolean(resourceId)
                // check override flag
                val sNavBarOverride = getNavBarOverride()
                // The property value "1" forces no bar and "0" forces a bar; null or any other
                // value keeps the config flag.
                if ("1" == sNavBarOverride) {
                    hasNav = false
                } else if ("0" == sNavBarOverride) {
                    hasNav = true
                }
                return hasNav
            } else { // fallback
                // Without the config resource, a device with no hardware menu key is assumed to
                // have a navigation bar.
                return !ViewConfiguration.get(context).hasPermanentMenuKey()
            }
        }

        /**
         * 判断虚拟按键栏是否重写
         * @return
         */
        private fun getNavBarOverride(): String? {
            var sNavBarOverride: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val m = c.getDeclaredMethod("get", String::class.java)
                    m.isAccessible = true
                    // Reads the property through the hidden SystemProperties.get via reflection.
                    // Any failure, including a null result failing the cast, leaves the result
                    // null.
                    sNavBarOverride = m.invoke(null, "qemu.hw.mainkeys") as String
                } catch (e: Throwable) {

                }

            }
            return sNavBarOverride
        }

        fun checkApkExist(context: Context, packageName: String?): Boolean {
            // Null or empty names return false without a lookup.
            if (TextUtils.isEmpty(packageName))
                return false
            return try {
                // Only existence is tested: the info is discarded, and a missing package ends in
                // the catch as false.
                context.packageManager
                    .getApplicationInfo(packageName!!,
                        PackageManager.GET_UNINSTALLED_PACKAGES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        fun isNetWorkConnected(context: Context?): Boolean {
            if (context != null) {
                val mConnectivityManager = context.getSystemService(
                    Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mNetworkInfo = mConnectivityManager.activeNetworkInfo
                // With no active network, or a null context, the result is false.
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable
                }
            }
            return false
        }
        /**
         * 关闭键盘
         *
         * @param context
         * @param view
         */
        fun closeKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view only supplies the window token; flag 0 puts no condition on hiding the
            // keyboard.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
            // 27.5+0.5 = 28 px.
            return (dpValue * scale + 0.5f).toInt()
        }
        /**
         * 转换sp成px
         *
         */
        fun sp2px(context: Context, spValue: Float): Int {
            // Uses scaledDensity so the user's font scale is included, rounded the same way as
            // dip2px.
            return (spValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
        }

        fun isNumber(string : String):Boolean{
            // Matches digits only; because of the star, an empty string also returns true.
            return Pattern.compile("[0-9]*").matcher(string).matches()
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageVersionName(context: Context): String {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageName(context: Context): String {
            return context.packageManager.getPackageInfo(context.packageName, 0).packageName
        }

        /**
         * 是否为国际版包名
         */
        fun isInternational(context: Context): Boolean {
            // Compares the running package name with one fixed name; Language relies on this.
            return context.packageManager.getPackageInfo(context.packageName, 0).packageName == "com.welrorio.chinesefood"
        }
        fun getProductChannelValue(context: Context): String? {
            // Yields "" only if the package lookup fails; a present bundle without the app_names
            // key gives null.
            var value: String? = ""
            try {
                val appInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                value = appInfo.metaData.getString("app_names")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return value
        }
        fun getAppNameValue(context: Context): String? {
            var value: String? = ""
            try {
                val appInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // Same pattern as getProductChannelValue, reading the up_app_name key instead.
                value = appInfo.metaData.getString("up_app_name")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return value
        }
        /**
         * 获取语言
         * zh-CN
         * en
         */
        fun Language(context : Context):String{
          // Non-international builds always get zh-CN. Otherwise only a stored value of isChinese
          // gives zh-CN, and any other stored value, or none, gives en.
          if(isInternational(context))
              return if (MMKVUtils.mmkv.decodeString("language") == "isChinese") "zh-CN"
                      else if (MMKVUtils.mmkv.decodeString("language") == "english") "en" else "en"
            else
              return "zh-CN"
        }
    }
}
