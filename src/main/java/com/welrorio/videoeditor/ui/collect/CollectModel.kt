/*
 * A Serializable record that wraps one collected entry's optional MenuModel.
 */
package com.welrorio.videoeditor.ui.collect

import com.welrorio.videoeditor.model.MenuModel
import java.io.Serializable

class CollectModel : Serializable {
    var menu: MenuModel? = null
}
