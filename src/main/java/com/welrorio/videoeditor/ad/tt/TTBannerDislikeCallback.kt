package com.welrorio.videoeditor.ad.tt

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdDislike

/** The default dislike callback: a chosen reason removes the banner. */
class TTBannerDislikeCallback(private val mExpressContainer: FrameLayout) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        mExpressContainer.removeAllViews()
    }

    override fun onCancel() {}
}
