/*
 * Sets the title to the about-us string and writes the version label, a space and the package's
 * version name into tvVersion; clicks do nothing.
 */
package com.welrorio.videoeditor.ui.my

import android.os.Bundle
import android.view.View
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityFeedbackBinding
import com.welrorio.videoeditor.utils.CommonUtils

/** About us: the app's name and version. */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {
    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        baseViewBinding.rlActionbar.tvTitle.setText(R.string.about_us)
        viewBinding.tvVersion.text = getString(R.string.version) + " " + CommonUtils.getPackageVersionName(this)
    }

    override fun onClick(v: View) {}
}
