/*
 * Builds its content in code, with no layout file: a centered vertical column padded 48 px on each
 * side.
 */
package com.welrorio.videoeditor.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A progress spinner, with the text under it when one is given. */
class LoadingDialog(context: Context, text: String?) : Dialog(context) {
    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(48, 48, 48, 48)
        layout.addView(ProgressBar(context))
        // An empty string still adds a blank line; only null skips it.
        if (text != null) {
            layout.addView(TextView(context).apply { this.text = text })
        }
        setContentView(layout)
    }
}
