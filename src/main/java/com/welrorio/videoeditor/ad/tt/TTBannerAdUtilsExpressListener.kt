package com.welrorio.videoeditor.ad.tt

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import kotlin.jvm.internal.Ref

/**
 * Keeps the loaded banner in mTTAd, binds its dislike, renders it and, once rendered, shows it in
 * the container. On an error the container stays empty.
 */
class TTBannerAdUtilsExpressListener(
    private val mExpressContainer: FrameLayout,
    private val mTTAd: Ref.ObjectRef<TTNativeExpressAd>,
    private val context: Context,
    private val startTime: Ref.LongRef,
    private val mHasShow: Ref.BooleanRef,
) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String) {
        Log.e("TTBannerAd", "load error $code: $message")
        mExpressContainer.removeAllViews()
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
        val ad = ads.firstOrNull() ?: return
        mTTAd.element = ad
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {}

            override fun onAdShow(view: View, type: Int) {
                mHasShow.element = true
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("TTBannerAd", "render fail $code: $msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.d("TTBannerAd", "rendered in ${System.currentTimeMillis() - startTime.element} ms")
                mExpressContainer.removeAllViews()
                mExpressContainer.addView(view)
            }
        })
        TTBannerAdUtils.bindExpressDislike(context, ad, mExpressContainer, false)
        startTime.element = System.currentTimeMillis()
        ad.render()
    }
}
