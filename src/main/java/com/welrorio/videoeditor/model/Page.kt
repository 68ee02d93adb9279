/*
 * Generic paging envelope: the counters default to 0, and records stays null until it is set.
 */
package com.welrorio.videoeditor.model

import java.io.Serializable
import java.util.ArrayList

class Page<T> : Serializable {
    var total = 0
    var size = 0
    var current = 0
    var pages = 0
    var records : ArrayList<T>? = null
}
