/*
 * Request parameters whose Body carries one Int, current; Header has no fields.
 */
package com.welrorio.videoeditor.model

class HomeParams(var body: Body? = null, var header : Header? = null) {
    class Body(var current : Int)
    class Header
}
