/*
 * Loads one reward video for the SuperAdUtils.TTRewardVideo unit and shows it over the activity as
 * soon as it loads. A load error calls onFail. The reward callback records whether the reward was
 * verified, and onReward runs at close only if it was, so closing the video early grants nothing.
 */
package com.welrorio.videoeditor.ad.tt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.ad.manager.TTAdManagerHolder

class TTRewardVideoAdUtils {
    companion object {
        /**
         * Loads and shows a reward video. onReward runs when the video closes after the reward was
         * earned; onFail when it can't load.
         */
        fun loadExpressRewardVideoAd(activity: Activity, onFail: () -> Unit, onReward: () -> Unit) {
            val adSlot = AdSlot.Builder().setCodeId(SuperAdUtils.TTRewardVideo).setAdCount(1).build()
            TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String) {
                    onFail()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    // This flag belongs to each loaded ad, and the last onRewardVerify value
                    // decides: a false verify after a true one cancels the reward.
                    var rewarded = false
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                            rewarded = rewardVerify
                        }

                        override fun onAdClose() {
                            if (rewarded) onReward()
                        }
                    })
                    ad.showRewardVideoAd(activity)
                }
            })
        }
    }
}
