/*
 * A Serializable holder for one optional page of CollectModel items.
 */
package com.welrorio.videoeditor.ui.collect

import com.welrorio.videoeditor.model.Page
import java.io.Serializable

class CollectListModel : Serializable {
    var page: Page<CollectModel>? = null
}
