/*
 * Serializes any object to JSON with one shared Gson instance.
 */
package com.welrorio.videoeditor.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any): String = gson.toJson(any)
}
