/*
 * Open holder for an optional body and header; both nested classes are empty.
 */
package com.welrorio.videoeditor.model

open class BaseParams(var body: Body? = null, var header : Header? = null) {
    class Header
    class Body
}
