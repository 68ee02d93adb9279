/*
 * Puts the title extra in the action bar and loads the url extra into the web view.
 */
package com.welrorio.videoeditor.ui.my

import android.os.Bundle
import android.view.View
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityLocalWebViewBinding

/** Shows the page of the "url" extra under the "title" extra. */
class LocalWebViewActivity : BaseActivity<ActivityLocalWebViewBinding>() {
    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        baseViewBinding.rlActionbar.tvTitle.text = intent.getStringExtra("title")
        // Without a url extra the method returns here and the page stays empty.
        viewBinding.webview.loadUrl(intent.getStringExtra("url") ?: return)
    }

    override fun onClick(v: View) {}
}
