/*
 * Search response: one optional page of MenuModel records.
 */
package com.welrorio.videoeditor.model

import java.io.Serializable

class SearchModel : Serializable {
    var page: Page<MenuModel>? = null
}
