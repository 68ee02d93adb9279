/*
 * Hides the action bar and loads one full-screen video ad for SuperAdUtils.TTFullVideo, showing it
 * over this activity as soon as it loads. Both a load error and the ad's close finish the
 * activity, so the screen closes either way.
 */
package com.welrorio.videoeditor.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.ad.manager.TTAdManagerHolder
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivitySuccessInsAdBinding

/** Shows a full-screen ad when the app comes back to the foreground, and closes with it. */
class SuccessInsAdActivity : BaseActivity<ActivitySuccessInsAdBinding>() {
    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        baseViewBinding.rlActionbar.rlView.visibility = View.GONE
        val adSlot = AdSlot.Builder().setCodeId(SuperAdUtils.TTFullVideo).build()
        TTAdManagerHolder.get().createAdNative(this).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                // Finishing on a load error leaves no blank screen behind.
                finish()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdClose() {
                        finish()
                    }
                })
                // this@SuccessInsAdActivity is needed here, because a plain this would be the load
                // listener.
                ad.showFullScreenVideoAd(this@SuccessInsAdActivity)
            }
        })
    }

    /** This screen is the foreground ad itself, so it opens no other. */
    override fun onForeground(activity: Activity?) {}

    override fun onClick(v: View) {}
}
