/*
 * Handles one banner load for one container. On load it takes the first ad, registers render
 * callbacks, binds dislike to the container and then starts rendering; a successful render
 * replaces the container's contents with the ad view. startTime is shared between
 * onNativeExpressAdLoad and onRenderSuccess so the render time can be logged.
 */
package com.welrorio.videoeditor.ad.tt

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Binds the loaded banner's dislike, renders it and, once rendered, shows it in the container. On
 * an error the container stays empty.
 */
class TTBannerAdUtilsExpressListener(
    private val mExpressContainer: FrameLayout,
    private val context: Context,
) : TTAdNative.NativeExpressAdListener {
    private var startTime = 0L

    override fun onError(code: Int, message: String) {
        Log.e("TTBannerAd", "load error $code: $message")
        mExpressContainer.removeAllViews()
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
        // An empty list ends here and leaves the container as it was.
        val ad = ads.firstOrNull() ?: return
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {}

            override fun onAdShow(view: View, type: Int) {}

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("TTBannerAd", "render fail $code: $msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.d("TTBannerAd", "rendered in ${System.currentTimeMillis() - startTime} ms")
                mExpressContainer.removeAllViews()
                mExpressContainer.addView(view)
            }
        })
        TTBannerAdUtils.bindExpressDislike(context, ad, mExpressContainer, false)
        // This is stamped just before render(), so the logged time covers rendering only.
        startTime = System.currentTimeMillis()
        ad.render()
    }
}
