/*
 * Decides at launch whether the user goes to the agreement screen, a splash ad or straight to the
 * home screen. adCheck runs first on every launch and sets the banner ad switch from values kept
 * in MMKV, which may be refreshed from the server config that SplashViewModel publishes. Once the
 * agreement flag is set, loadAd requests a splash ad, and an error, timeout, skip or end of the ad
 * each lead to goToMainActivity.
 */
package com.welrorio.videoeditor.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.ad.manager.TTAdManagerHolder
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivitySplashBinding
import com.welrorio.videoeditor.ui.dialog.AgreementActivity
import com.welrorio.videoeditor.ui.home.HomeActivity
import com.welrorio.videoeditor.utils.MMKVUtils

/**
 * 启动页
 */

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private val viewModel by getViewModel(SplashViewModel::class.java) { }

    override fun onClick(v: View) {}

    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        // Both bars from the base layout are hidden so the splash content fills the screen.
        baseViewBinding.rlActionbar.rlView.visibility = View.GONE
        baseViewBinding.statusBar.visibility = View.GONE
        // Runs before the agreement check, so the ad switch is set even when the user is sent to
        // AgreementActivity.
        adCheck()
        // Until "Agreement" is stored as true, the user is sent to AgreementActivity and this
        // screen closes.
        if (!MMKVUtils.mmkv.decodeBool("Agreement", false)) {
            startActivity(Intent(this, AgreementActivity::class.java))
            finish()
        } else {
            if (SuperAdUtils.isShow()) { //有广告
                loadAd()
            } else { //无广告，直接进入主页
                goToMainActivity()
            }
        }
    }

    /**
     * 广告检测
     */
    fun adCheck() {
        // A stored AlwaysAd of 1 turns ads on at once and skips both the time check and the server
        // request.
        if (MMKVUtils.mmkv.decodeInt("AlwaysAd", -1) == 1) {
            TTBannerAdUtils.setAdOpen(1)
        } else {
            // 24 * 60 * 60 * 7 * 1000 is 604,800,000 ms, seven days. A missing AgreementTime
            // defaults to now, so the difference is about 0 and this branch is taken. An
            // AgreementTime stored eight days ago gives 691,200,000, which takes the else branch.
            if (System.currentTimeMillis() - MMKVUtils.mmkv.decodeLong(
                    "AgreementTime", System.currentTimeMillis()
                ) < 24 * 60 * 60 * 7 * 1000
            ) {
                TTBannerAdUtils.setAdOpen(0)
                //获取服务器开关变量
                viewModel.getProjectConfig(
                    "yingyongbao",
                    "com.welrorio.chinesefood",
                    "8"
                )
                // Only a non-null model with versionData changes anything. Both flags are saved so
                // that later launches can read AlwaysAd at the top of this method.
                viewModel.configLiveData.observe(mLifecycleOwner) { model ->
                    model?.let {
                        if (model.versionData != null) {
                            MMKVUtils.mmkv.encode(
                                "TempOpenAd",
                                model.versionData.tempOpenAd
                            )
                            MMKVUtils.mmkv.encode(
                                "AlwaysAd",
                                model.versionData.alwaysAd
                            )
                            if (model.versionData.tempOpenAd == 1 || model.versionData.alwaysAd == 1) {
                                TTBannerAdUtils.setAdOpen(1)
                            } else {
                                TTBannerAdUtils.setAdOpen(0)
                            }
                        }
                    }
                }
            } else {
                // After seven days both flags are saved as 1, so the next launch takes the
                // AlwaysAd branch.
                MMKVUtils.mmkv.encode("TempOpenAd", 1)
                MMKVUtils.mmkv.encode("AlwaysAd", 1)
                TTBannerAdUtils.setAdOpen(1)
            }
        }
    }

    fun loadAd() {
        val ttAdManager = TTAdManagerHolder.get()
        val ttAdNative = ttAdManager.createAdNative(this)
        // The requested image size is the full app screen width by the screen height minus 64 dp.
        val adSlot = AdSlot.Builder()
            .setCodeId(SuperAdUtils.TTSplashId)
            .setImageAcceptedSize(
                ScreenUtils.getAppScreenWidth(),
                ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(64F)
            )
            .build()
        ttAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, msg: String) {
                goToMainActivity()
            }

            override fun onTimeout() {
                goToMainActivity()
            }

            // A missing view or a finishing activity skips the ad and goes home. Otherwise the
            // container is cleared so that only this ad's view is shown.
            override fun onSplashAdLoad(ad: TTSplashAd) {
                val view = ad.splashView
                if (view == null || isFinishing) {
                    goToMainActivity()
                } else {
                    viewBinding.mSplashContainer
                        .removeAllViews()
                    viewBinding.mSplashContainer.addView(view)
                }
                // Skipping the ad or letting it run out both lead home. Clicks and shows are
                // ignored.
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onAdShow(view: View?, type: Int) {}
                    override fun onAdSkip() {
                        goToMainActivity()
                    }

                    override fun onAdTimeOver() {
                        goToMainActivity()
                    }
                })
            }
        }, SuperAdUtils.AD_TIME_OUT)
    }

    /**
     * 跳转到主页面
     */
    private fun goToMainActivity() {
        // finish() removes the splash from the back stack, so Back from the home screen does not
        // return here.
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        finish()
    }

}
