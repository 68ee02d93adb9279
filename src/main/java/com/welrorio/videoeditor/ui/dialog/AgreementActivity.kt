/*
 * Shows the privacy policy from a bundled HTML asset in a web view and keeps the user on this
 * screen until they accept or decline. On load it also sets the two stored ad switches. While the
 * stored acceptance time is under a week old, it requests the project config and copies its two
 * flags into storage. Otherwise it sets both to 1. Accepting stores the agreement flag and
 * timestamp, calls XGApplication.initThird, and opens the splash or home screen depending on
 * SuperAdUtils.isShow(). Declining finishes every activity.
 */
package com.welrorio.videoeditor.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.XGApplication
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityAgreementBinding
import com.welrorio.videoeditor.ui.SplashActivity
import com.welrorio.videoeditor.ui.home.HomeActivity
import com.welrorio.videoeditor.ui.home.HomeViewModel
import com.welrorio.videoeditor.utils.MMKVUtils

/**
 * 隐私协议dialog界面
 */
class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {
    private val viewModel: HomeViewModel by getViewModel {
        HomeViewModel()
    }

    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        baseViewBinding.rlActionbar.rlView.visibility = View.GONE
        regOnClick(viewBinding.tvCancel, viewBinding.tvConfirm)
        viewBinding.webview.loadUrl("file:///android_asset/www/privacy_policy.html")
        // Within a week of accepting, the ad switches come from the remote config
        if (System.currentTimeMillis() - MMKVUtils.mmkv.decodeLong(
                "AgreementTime",
                System.currentTimeMillis()
            ) < 1000 * 60 * 60 * 24 * 7
        ) {
            // With no stored AgreementTime the default is the current time, so the difference is
            // about zero and a first launch takes this branch. The limit is 604,800,000 ms, which
            // still fits in an Int.
            viewModel.getProjectConfig("yingyongbao", "com.welrorio.chinesefood", "8")
            // Writes happen only when versionData is present, so a null result leaves the
            // previously stored flags unchanged.
            viewModel.configLiveData.observe(mLifecycleOwner) {
                it?.versionData?.let {
                    MMKVUtils.mmkv.encode("TempOpenAd", it.tempOpenAd)
                    MMKVUtils.mmkv.encode("AlwaysAd", it.alwaysAd)
                }
            }
        } else {
            MMKVUtils.mmkv.encode("TempOpenAd", 1)
            MMKVUtils.mmkv.encode("AlwaysAd", 1)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                //不同意关闭应用
                ActivityUtils.finishAllActivities()
            }
            R.id.tv_confirm -> {
                MMKVUtils.mmkv.encode("Agreement", true)
                // This timestamp is what the one-week check here and in HomeActivity measures
                // from.
                MMKVUtils.mmkv.encode("AgreementTime", System.currentTimeMillis())
                XGApplication.initThird()
                finish()
                if (SuperAdUtils.isShow()) {
                    startActivity(Intent(this, SplashActivity::class.java))
                } else {
                    startActivity(Intent(this, HomeActivity::class.java))
                }

            }
        }
    }

    /**
     * The empty body means back cannot dismiss the agreement without a choice.
     */
    override fun onBackPressed() {
    }
}
