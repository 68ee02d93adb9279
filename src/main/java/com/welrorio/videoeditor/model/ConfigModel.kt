package com.welrorio.videoeditor.model

import java.io.Serializable

/**
 * The config request: which store, package and version the switches are asked for.
 */
class ConfigModel(var body: Body? = null) : Serializable {
    class Body(var appStore: String, var appPackage: String, var versionCode: String) : Serializable
}
