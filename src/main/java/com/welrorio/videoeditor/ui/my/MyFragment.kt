/*
 * Shows the personal tab. On load it clears the stored isFloat flag, fills a banner ad container
 * and the version label, and registers four rows for clicks. onClick then routes each registered
 * row to a screen, passing a title extra and, for the two document rows, a bundled asset page URL.
 */
package com.welrorio.videoeditor.ui.my

import android.content.Intent
import android.view.View
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseFragment
import com.welrorio.videoeditor.databinding.FragmentMyBinding
import com.welrorio.videoeditor.ui.collect.CollectListActivity
import com.welrorio.videoeditor.ui.home.HomeViewModel
import com.welrorio.videoeditor.utils.MMKVUtils

class MyFragment : BaseFragment<FragmentMyBinding>() {

    private val viewModel by getViewModel(HomeViewModel::class.java) { }

    override fun getContentViewLayoutID(): Int = R.layout.fragment_my

    override fun onResume() {
        super.onResume()
    }

    override fun onViewDidLoad() {
        // Written on every view creation, so the stored flag is false whenever this tab has been
        // opened.
        MMKVUtils.mmkv.encode("isFloat",false)
        TTBannerAdUtils.loadExpressBannerAd130(requireActivity(), viewBinding.mExpressContainer)

        viewBinding.tvVersion.text= "V1.0.7"
        regOnClick(
            viewBinding.tvMyCollect,
            viewBinding.tvUserAgreement,
            viewBinding.tvPrivacyPolicy,
            viewBinding.tvAboutUs
        )
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only the four views registered in onViewDidLoad lead to a branch.
        when (v.id) {
            R.id.tv_my_collect -> {
                startActivity(Intent(mContext, CollectListActivity::class.java).putExtra("title","我的收藏"))
            }
            R.id.tv_user_agreement -> {

                // Both document rows open the same local web screen; only the title and the file
                // under android_asset/www differ.
                startActivity(
                    Intent(mContext, LocalWebViewActivity::class.java)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "file:///android_asset/www/user_agreement.html")
                )
            }
            R.id.tv_privacy_policy -> {
                startActivity(
                    Intent(mContext, LocalWebViewActivity::class.java)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "file:///android_asset/www/privacy_policy.html")
                )
            }
            R.id.tv_about_us -> {
                // The about-us row opens the feedback screen, started from the host activity
                // rather than from the fragment.
                requireActivity().apply { startActivity(Intent(this, FeedbackActivity::class.java)) }
            }
            else -> {}
        }
    }
}
