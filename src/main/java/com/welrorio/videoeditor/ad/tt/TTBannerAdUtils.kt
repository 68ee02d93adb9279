/*
 * Loads a single express banner from the ad SDK into a FrameLayout, and only when
 * SuperAdUtils.isShow allows ads. TTBannerAdUtilsExpressListener handles the load result.
 * bindExpressDislike wires the dislike handling so the container is cleared when the user rejects
 * the ad.
 */
package com.welrorio.videoeditor.ad.tt

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.ad.manager.TTAdManagerHolder

class TTBannerAdUtils {
    companion object {
        private const val AD_COUNT = 1

        /**
         * The default is -1, and only 0 hides the container.
         */
        @JvmField var adOpen = -1
        fun setAdOpen(open: Int) { adOpen = open }
        fun loadExpressBannerAd130(context: Context, mExpressContainer: FrameLayout) {
            // Hiding does not stop the request below, so an ad can still load into a GONE
            // container.
            if (adOpen == 0) {
                mExpressContainer.visibility = View.GONE
            }
            loadExpressBannerAd(
                context, mExpressContainer, SuperAdUtils.TTBannerId_130,
                ScreenUtils.getScreenWidth().toFloat(), 130f
            )
        }

        fun loadExpressBannerAd(
            context: Context, mExpressContainer: FrameLayout, codeId: String,
            expressViewWidth: Float, expressViewHeight: Float,
        ) {
            // This check comes before any SDK call, so when ads are off the container keeps
            // whatever it already shows.
            if (!SuperAdUtils.isShow()) {//如果未打开就不加载广告
                return
            }
            //创建TTAdNative对象
            val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
            TTAdManagerHolder.get().requestPermissionIfNecessary(context)

            // Any earlier banner is removed before the new request.
            mExpressContainer.removeAllViews()
            //创建广告请求参数AdSlot
            mTTAdNative.loadBannerExpressAd(
                AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdCount(AD_COUNT)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build(),
                TTBannerAdUtilsExpressListener(mExpressContainer, context)
            )

        }

        /**
         * 绑定dislike事件，用户选择不喜欢原因后，移除广告展示
         */
        internal fun bindExpressDislike(
            context: Context, ad: TTNativeExpressAd,
            mExpressContainer: FrameLayout, customStyle: Boolean
        ) {
            if (customStyle) {
                //使用自定义样式
                val words = ad.dislikeInfo
                // Without filter words no dialog is set, so the ad gets no dislike handling at
                // all.
                if (words == null || words.filterWords.isNullOrEmpty()) {
                    return
                }
                val dislikeDialog =
                    DislikeDialog(context, words).apply {
                        setOnDislikeItemClick {
                            // Picking a reason empties the container and removes the ad.
                            mExpressContainer.removeAllViews()
                        }
                        setOnPersonalizationPromptClick { }
                    }
                ad.setDislikeDialog(dislikeDialog)
                return
            }
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(
                context as Activity,
                TTBannerDislikeCallback(mExpressContainer)
            )
        }
    }
}
