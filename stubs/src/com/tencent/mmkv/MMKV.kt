// Stand-in for Tencent's MMKV key-value store, whose native library does not load on the JVM:
// the members this app calls, keeping the values in Android's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.File

class MMKV private constructor(private val prefs: SharedPreferences) {
    companion object {
        private lateinit var context: Context

        /** Returns the store's root folder. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            // Only keeps the context and returns the path, creating nothing on disk, whereas MMKV
            // loads its native library and sets up this folder here.
            return File(context.filesDir, "mmkv").absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }

    private fun put(edit: SharedPreferences.Editor.() -> Unit): Boolean = prefs.edit().apply(edit).commit()

    fun encode(key: String, value: Boolean) = put { putBoolean(key, value) }

    fun encode(key: String, value: Int) = put { putInt(key, value) }

    fun encode(key: String, value: Long) = put { putLong(key, value) }

    fun encode(key: String, value: String?) = put { putString(key, value) }

    fun encode(key: String, value: ByteArray?) = put { putString(key, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }) }

    fun decodeBool(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long = 0) = prefs.getLong(key, defaultValue)

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun decodeBytes(key: String): ByteArray? = prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }
}
