/*
 * One shared instance loads an image url into an ImageView through Glide, tied to the given
 * context.
 */
package com.welrorio.videoeditor.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideUtils private constructor() {
    companion object {
        private val instance = GlideUtils()

        fun getInstance() = instance
    }

    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
