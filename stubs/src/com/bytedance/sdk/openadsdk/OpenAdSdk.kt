// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk), an ad service that no reachable
// registry serves. Every request is filled, on the main thread as the SDK does, with a placeholder:
// one grey block with the word "AD". Nothing is sent anywhere.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

private val main: Handler
    get() = Handler(Looper.getMainLooper())

/** How long the splash placeholder counts down and a video placeholder plays. */
private const val SHOW_SECONDS = 3

private fun placeholder(context: Context, heightDp: Float): TextView = TextView(context).apply {
    text = "AD"
    gravity = Gravity.CENTER
    textSize = 20f
    setTextColor(Color.WHITE)
    setBackgroundColor(Color.DKGRAY)
    val height = if (heightDp > 0) (heightDp * resources.displayMetrics.density).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
}

/** A video ad: the placeholder full screen for SHOW_SECONDS, then onEnd. */
private fun play(activity: Activity, onEnd: () -> Unit) {
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    dialog.setContentView(placeholder(activity, 0f))
    dialog.show()
    main.postDelayed({
        dialog.dismiss()
        onEnd()
    }, SHOW_SECONDS * 1000L)
}

class AdSlot private constructor(val codeId: String?, val adCount: Int, val expressViewHeight: Float) {
    class Builder {
        private var codeId: String? = null
        private var adCount = 1
        private var expressViewHeight = 0f

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }

        fun setAdCount(adCount: Int) = apply { this.adCount = adCount }

        fun setExpressViewAcceptedSize(width: Float, height: Float) = apply { expressViewHeight = height }

        /**
         * Both sizes are ignored in this stub, while the SDK keeps them as the accepted image
         * size.
         */
        fun setImageAcceptedSize(width: Int, height: Int) = this

        fun build() = AdSlot(codeId, adCount, expressViewHeight)
    }
}

class TTAdConfig private constructor(val appId: String?, val appName: String?) {
    class Builder {
        private var appId: String? = null
        private var appName: String? = null

        fun appId(appId: String) = apply { this.appId = appId }

        fun appName(appName: String) = apply { this.appName = appName }

        fun build() = TTAdConfig(appId, appName)
    }
}

object TTAdSdk {
    private val manager = TTAdManager()

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {}

    @JvmStatic
    fun getAdManager(): TTAdManager = manager
}

class TTAdManager internal constructor() {
    fun createAdNative(context: Context) = TTAdNative(context)

    /**
     * Asks for nothing, whereas the SDK requests its runtime permissions from the user when they
     * are missing.
     */
    fun requestPermissionIfNecessary(context: Context) {}
}

class TTAdNative internal constructor(private val context: Context) {
    interface SplashAdListener {
        fun onError(code: Int, message: String)
        fun onTimeout()
        fun onSplashAdLoad(ad: TTSplashAd)
    }

    interface NativeExpressAdListener {
        fun onError(code: Int, message: String)
        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
    }

    /**
     * The timeout is ignored and neither onError nor onTimeout is ever called, while the SDK calls
     * onTimeout when loading takes longer than timeout.
     */
    fun loadSplashAd(adSlot: AdSlot, listener: SplashAdListener, timeout: Int) {
        main.post { listener.onSplashAdLoad(TTSplashAd(placeholder(context, 0f))) }
    }

    fun loadBannerExpressAd(adSlot: AdSlot, listener: NativeExpressAdListener) {
        main.post {
            listener.onNativeExpressAdLoad(List(adSlot.adCount) { TTNativeExpressAd(placeholder(context, adSlot.expressViewHeight)) })
        }
    }

    fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener) {
        main.post { listener.onRewardVideoAdLoad(TTRewardVideoAd()) }
    }

    fun loadFullScreenVideoAd(adSlot: AdSlot, listener: FullScreenVideoAdListener) {
        main.post { listener.onFullScreenVideoAdLoad(TTFullScreenVideoAd()) }
    }
}

class TTSplashAd internal constructor(val splashView: View?) {
    interface AdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onAdSkip()
        fun onAdTimeOver()
    }

    /** Shows the placeholder counting down, then calls onAdTimeOver. */
    fun setSplashInteractionListener(listener: AdInteractionListener) {
        val view = splashView as TextView
        listener.onAdShow(view, 0)
        var left = SHOW_SECONDS
        main.post(object : Runnable {
            override fun run() {
                if (left == 0) return listener.onAdTimeOver()
                view.text = "AD $left"
                left--
                main.postDelayed(this, 1000)
            }
        })
    }
}

class FilterWord(val name: String)

class DislikeInfo(val filterWords: List<FilterWord>?)

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String, enforce: Boolean)
        fun onCancel()
    }
}

/** A banner; a long press on its placeholder is the dislike button. */
class TTNativeExpressAd internal constructor(private val expressAdView: View) {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View, type: Int)
        fun onAdShow(view: View, type: Int)
        fun onRenderFail(view: View, msg: String, code: Int)
        fun onRenderSuccess(view: View, width: Float, height: Float)
    }

    val dislikeInfo: DislikeInfo? = DislikeInfo(listOf(FilterWord("不感兴趣")))
    private var listener: ExpressAdInteractionListener? = null
    private var dislikeDialog: Dialog? = null
    private var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null

    init {
        expressAdView.setOnClickListener { listener?.onAdClicked(it, 0) }
        expressAdView.setOnLongClickListener {
            dislikeDialog?.show() ?: dislikeCallback?.apply {
                onShow()
                onSelected(0, dislikeInfo!!.filterWords!![0].name, false)
            }
            true
        }
    }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    fun render() {
        main.post {
            listener?.onRenderSuccess(expressAdView, 0f, 0f)
            listener?.onAdShow(expressAdView, 0)
        }
    }

    fun setDislikeDialog(dialog: Dialog) {
        dislikeDialog = dialog
    }

    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislikeCallback = callback
    }
}

class TTRewardVideoAd internal constructor() {
    interface RewardAdInteractionListener {
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String)
        fun onAdClose()
    }

    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    /** Plays the placeholder to its end, which earns the reward, then closes. */
    fun showRewardVideoAd(activity: Activity) = play(activity) {
        listener?.onRewardVerify(true, 1, "")
        listener?.onAdClose()
    }
}

class TTFullScreenVideoAd internal constructor() {
    interface FullScreenVideoAdInteractionListener {
        fun onAdClose()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) = play(activity) { listener?.onAdClose() }
}
