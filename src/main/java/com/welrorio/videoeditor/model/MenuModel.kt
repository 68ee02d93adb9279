/*
 * Serializable list item that home and search responses carry inside Page records. Every property
 * is nullable except isAd, which defaults to false and is the only property with a public setter.
 */
package com.welrorio.videoeditor.model

import java.io.Serializable

open class MenuModel : Serializable {
    /** ID */
    var id: String? = null
        /**
         * private set makes the property read-only to Kotlin callers outside the class; the same
         * applies to every property below except isAd.
         */
        private set

    /** 资源方标识id */
    var cpId: String? = null
        private set

    /** 资源方名称 */
    var cpName: String? = null
        private set

    /** 类型-v1（1级分类） */
    var typeV1: String? = null
        private set

    /** 类型-v2（2级分类） */
    var typeV2: String? = null
        private set

    /** 类型-v3（3级分类） */
    var typeV3: String? = null
        private set

    /** 大图url */
    var largeImg: String? = null
        private set

    /** 缩略图url */
    var smallImg: String? = null
        private set

    /** 资源类型 */
    var type: String? = null
        private set

    /** 类型-v1-id（一级分类id） */
    var typeV1Id: Long? = null
        private set

    /** 类型-v2-id（二级分类id） */
    var typeV2Id: Long? = null
        private set

    /** 类型-v3-id（三级分类id） */
    var typeV3Id: Long? = null
        private set

    /** 创建时间 */
    var ct: String? = null
        private set

    /** 标签 */
    var tip: String? = null
        private set

    var yl: String? = null
        private set

    /** 任务状态 */
    var taskStatus: Int? = null
        private set

    /** 素材内容描述 */
    var des: String? = null
        private set

    /** 素材使用的步骤 */
    var steps: String? = null
        private set

    /** 是否为广告 */
    var isAd: Boolean = false

    /** 语种 */
    var language: Int? = null
        private set
}
