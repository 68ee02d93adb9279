package com.welrorio.videoeditor.http

import java.io.Serializable

/**
 * The server's reply: code 200 is success, with data; any other code carries msg.
 */
class HttpWrapBean<T> : Serializable {
    var code = 0
    var msg: String? = null
    var data: T? = null
}
