/*
 * Shows the given text as a short toast in the given context.
 */
package com.welrorio.videoeditor.utils

import android.content.Context
import android.widget.Toast

object UIUtils {
    fun toastText(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
