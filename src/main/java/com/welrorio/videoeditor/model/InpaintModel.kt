/*
 * A serializable class with no fields or members of its own.
 */
package com.welrorio.videoeditor.model

import java.io.Serializable

class InpaintModel : Serializable
