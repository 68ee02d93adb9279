/*
 * The main screen, hosting four fragments in a view pager that a bottom navigation bar switches
 * between. On load it applies the same one-week rule for the two stored ad flags as the agreement
 * screen. It also turns the banner ad helper on or off to match those flags. initData builds the
 * fragment list in page order and installs the navigation listener. That listener changes pages
 * through selectPage and sets the status bar font color for each tab.
 */
package com.welrorio.videoeditor.ui.home

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.base.BaseFragment
import com.welrorio.videoeditor.databinding.ActivityHomeBinding
import com.welrorio.videoeditor.databinding.FragmentHomeBinding
import com.welrorio.videoeditor.ui.category.CategoryFragment
import com.welrorio.videoeditor.ui.collect.CollectFragment
import com.welrorio.videoeditor.ui.my.MyFragment
import com.welrorio.videoeditor.utils.MMKVUtils

class HomeActivity : BaseActivity<ActivityHomeBinding>() {

    private val viewModel: HomeViewModel by getViewModel {
        HomeViewModel()
    }
    /**
     * The list order is the page index: home 0, collect 1, category 2, settings 3.
     */
    private lateinit var fragments: ArrayList<Fragment>
    private lateinit var adapter: VpAdapter
    private lateinit var items: SparseIntArray

    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        baseViewBinding.rlActionbar.rlView.visibility = View.GONE
        viewBinding.bottomNavigationView.itemIconTintList = null
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        initData()
    }

    private fun initData() {
        // Within a week of accepting, the ad switches come from the remote config
        if (System.currentTimeMillis() - MMKVUtils.mmkv.decodeLong(
                "AgreementTime",
                System.currentTimeMillis()
            ) < 1000 * 60 * 60 * 24 * 7
        ) {
            // Inside the first week the banner state waits for the config response. It is not set
            // here.
            viewModel.getProjectConfig("yingyongbao", "com.welrorio.chinesefood", "8")
            viewModel.configLiveData.observe(mLifecycleOwner) {
                it?.versionData?.let {
                    MMKVUtils.mmkv.encode("TempOpenAd", it.tempOpenAd)
                    MMKVUtils.mmkv.encode("AlwaysAd", it.alwaysAd)
                    // The banner is on if either flag is 1. For example, tempOpenAd 0 with
                    // alwaysAd 1 gives setAdOpen(1), and both 0 gives setAdOpen(0).
                    if ((it.tempOpenAd == 1) || (it.alwaysAd == 1)) {
                        TTBannerAdUtils.setAdOpen(1)
                    } else {
                        TTBannerAdUtils.setAdOpen(0)
                    }
                }
            }
        } else {
            // After the first week no request is made; both flags and the banner are forced on.
            MMKVUtils.mmkv.encode("TempOpenAd", 1)
            MMKVUtils.mmkv.encode("AlwaysAd", 1)
            TTBannerAdUtils.setAdOpen(1)
        }
        // Capacity 4 matches the four pages added below.
        fragments = ArrayList(4)
        items = SparseIntArray(4)
        // The home fragment receives an empty "title" argument.
        val home: BaseFragment<FragmentHomeBinding> = HomeFragment().apply {
            arguments = Bundle().apply {
                putString("title", "")
            }
        }
        fragments.add(home)
        fragments.add(CollectFragment())
        fragments.add(CategoryFragment())
        fragments.add(MyFragment())
        // The menu ids map to the same indices as the fragment list order.
        items.put(R.id.nav_home, 0)
        items.put(R.id.nav_collect, 1)
        items.put(R.id.nav_category, 2)
        items.put(R.id.nav_setting, 3)
        adapter = VpAdapter(supportFragmentManager, fragments)
        viewBinding.viewPager.adapter = adapter
        // A handled item returns true so the bar marks it selected. Unknown ids return false and
        // leave the selection alone. Only the home tab keeps light status bar icons.
        viewBinding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> {
                    selectPage(0)
                    ImmersionBar.with(this).statusBarDarkFont(false).init()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.nav_collect -> {
                    selectPage(1)
                    ImmersionBar.with(this).statusBarDarkFont(true).init()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.nav_category -> {
                    selectPage(2)
                    ImmersionBar.with(this).statusBarDarkFont(true).init()
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.nav_setting -> {
                    selectPage(3)
                    ImmersionBar.with(this).statusBarDarkFont(true).init()
                    return@setOnNavigationItemSelectedListener true
                }
                else -> return@setOnNavigationItemSelectedListener false
            }
        }

    }

    private fun selectPage(pageIndex: Int) {
        // Skipping the call when the page is already shown avoids resetting the current page.
        if (viewBinding.viewPager.currentItem != pageIndex) {
            viewBinding.viewPager.setCurrentItem(pageIndex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the Umeng analytics agent that the process is ending when this screen is
        // destroyed.
        MobclickAgent.onKillProcess(this)
    }

    /**
     * No views are registered for clicks here, so the body is empty.
     */
    override fun onClick(v: View) {
    }

    /**
     * Returns the prebuilt fragment instances by position. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state; the
     * others stay started.
     */
    class VpAdapter(fm: FragmentManager, private val data: List<Fragment>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = data.size

        override fun getItem(position: Int) = data[position]
    }
}
