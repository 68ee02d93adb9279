package com.welrorio.videoeditor.model

import java.io.Serializable

/**
 * The search request: a page of size rows, filtered by category id and key when they are given.
 */
class SearchParams(var body: Body? = null) : Serializable {
    class Body(var current: Int, var size: Int, var categoryId: Long?, var searchKey: String?) : Serializable
}
