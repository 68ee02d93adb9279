package com.welrorio.videoeditor.utils

import com.tencent.mmkv.MMKV

object MMKVUtils {
    /** The default store; MMKV.initialize must have run (XGApplication.onCreate). */
    val mmkv: MMKV
        get() = MMKV.defaultMMKV()
}
