package com.welrorio.videoeditor.ad.tt

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord

/** Lists the ad's dislike reasons; choosing one calls the item listener and closes the dialog. */
class DislikeDialog(context: Context, dislikeInfo: DislikeInfo) : Dialog(context) {
    private var onDislikeItemClick: ((FilterWord) -> Unit)? = null

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        dislikeInfo.filterWords?.forEach { word ->
            list.addView(TextView(context).apply {
                text = word.name
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    onDislikeItemClick?.invoke(word)
                    dismiss()
                }
            })
        }
        setContentView(list)
    }

    fun setOnDislikeItemClick(listener: (FilterWord) -> Unit) {
        onDislikeItemClick = listener
    }

    /** This list shows no personalization prompt, so the listener is never called. */
    fun setOnPersonalizationPromptClick(listener: () -> Unit) {}
}
