/*
 * Home list response: one optional page of MenuModel records.
 */
package com.welrorio.videoeditor.model

import java.io.Serializable

class HomeModel : Serializable {
    var page: Page<MenuModel>? = null
}
