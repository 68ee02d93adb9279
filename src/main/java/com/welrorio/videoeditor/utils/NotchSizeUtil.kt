package com.welrorio.videoeditor.utils

import android.app.Activity
import android.os.Build

object NotchSizeUtil {
    /** True when the window reports a display cutout (API 28 and up). */
    fun hasNotchInScreen(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            activity.window.decorView.rootWindowInsets?.displayCutout != null
}
