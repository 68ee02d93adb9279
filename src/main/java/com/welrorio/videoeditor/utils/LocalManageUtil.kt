package com.welrorio.videoeditor.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocalManageUtil {
    /**
     * The context in the language stored under "language": "english" or "isChinese". With nothing
     * stored the context is returned as it is.
     */
    fun setLocal(context: Context): Context {
        val locale = when (MMKVUtils.mmkv.decodeString("language")) {
            "english" -> Locale.ENGLISH
            "isChinese" -> Locale.CHINESE
            else -> return context
        }
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
