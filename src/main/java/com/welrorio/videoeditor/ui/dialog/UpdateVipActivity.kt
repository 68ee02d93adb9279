/*
 * A full-screen prompt with a close button and an update button. Update loads a rewarded video ad.
 * When the second lambda runs, it stores today's date in yyyy-MM-dd form under "VIP_DATE" and
 * closes the screen.
 */
package com.welrorio.videoeditor.ui.dialog

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTRewardVideoAdUtils
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityUpdateVipBinding
import com.welrorio.videoeditor.utils.MMKVUtils

class UpdateVipActivity : BaseActivity<ActivityUpdateVipBinding>() {
    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        baseViewBinding.rlActionbar.rlView.visibility = View.GONE
        regOnClick(viewBinding.ivClose, viewBinding.btUpdate)
        // A false dark-font flag keeps the status bar icons light over this layout.
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> finish()
            R.id.bt_update -> {
                // The first lambda does nothing, so only the second one changes stored state.
                TTRewardVideoAdUtils.loadExpressRewardVideoAd(this, {}, {
                    MMKVUtils.mmkv.encode(
                        "VIP_DATE",
                        TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    )
                    finish()
                    loadSuccess()
                })
            }
        }
    }

    private fun loadSuccess() {

    }

}
