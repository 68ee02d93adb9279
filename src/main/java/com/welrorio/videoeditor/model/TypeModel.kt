/*
 * Category tree node returned inside getTypeData's map lists; children nests nodes of the same
 * type, and all fields stay null until set.
 */
package com.welrorio.videoeditor.model

import java.io.Serializable

class TypeModel : Serializable {

    /** ID */
    var id: Long? = null
        private set

    /** 父级ID */
    var pid: Long? = null
        private set

    /** name */
    var name: String? = null
        private set

    var nameEn: String? = null
        private set

    /** 子分类 */
    var children: List<TypeModel>? = null
        private set

    val serialVersionUID = 1L
}
