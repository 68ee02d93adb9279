package com.welrorio.videoeditor.model

import java.io.Serializable

/**
 * The remote ad switches: 1 turns ads on. versionData stays null when the reply has none.
 */
class ToggleModel(val versionData: VersionData? = null) : Serializable {
    class VersionData(val tempOpenAd: Int = 0, val alwaysAd: Int = 0) : Serializable
}
