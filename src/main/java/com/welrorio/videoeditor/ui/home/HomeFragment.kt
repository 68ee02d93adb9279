/*
 * Shows a two-column grid of menu templates with a banner ad, pull-to-refresh, load-more and
 * search. The fragment asks HomeViewModel for page 1 when the view loads. The observer set up with
 * the view model fills the adapter and stores the paging numbers back into the view model's page
 * field. Load-more reads that stored page to pick the next request, so it depends on the observer
 * having run first.
 */
package com.welrorio.videoeditor.ui.home

import android.content.Intent
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseFragment
import com.welrorio.videoeditor.databinding.FragmentHomeBinding
import com.welrorio.videoeditor.ui.menu.MenuDetailActivity
import com.welrorio.videoeditor.ui.menu.MenuListActivity

/** 主页 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {
  // 数据适配器
  private lateinit var homeListAdapter: HomeListAdapter

  // 绑定ViewModel并监听返回
  private val viewModelDelegate =
    getViewModel(HomeViewModel::class.java) { viewLifecycleOwner ->
      menuPageLiveData.observe(viewLifecycleOwner) { data ->
        viewBinding.swipeRefreshLayout.isRefreshing = false
        // 返回正常
        if (data != null && data.records != null) {
          // 如果是第一页就刷新数据
          if (data.current == 1) {
            // Page 1 replaces the list, so a refresh drops pages that were loaded before.
            homeListAdapter.setList(data.records)
          } else {
            homeListAdapter.addData(data.records!!)
          }
          // 更新页码
          page = data
          // Only the paging numbers are kept here; the records list is passed to the adapter
          // above.
          page.records = null
          Log.d("HomeFragment", "getViewModel:" + data.current + ", " + data.pages)
          // 判断是否最后一页
          if (data.current == data.pages) {
            homeListAdapter.loadMoreModule.loadMoreEnd(false)
          } else {
            homeListAdapter.loadMoreModule.loadMoreComplete()
          }
        }
      }
    }
  private val viewModel by viewModelDelegate
  
  override fun getContentViewLayoutID(): Int = R.layout.fragment_home

  override fun onViewDidLoad() {
    // 设置数据适配器
    homeListAdapter = HomeListAdapter()
    viewBinding.homeList.layoutManager = GridLayoutManager(mContext, 2)
    viewBinding.homeList.adapter = homeListAdapter
    homeListAdapter.setEmptyView(R.layout.recycler_no_data)
    // 获取首页模板
    viewModel.getHome(1)
    // 加载横幅广告
    viewBinding.mExpressContainer.let {
      TTBannerAdUtils.loadExpressBannerAd130(requireActivity(), it)
    }
    // 设置Item点击事件
    homeListAdapter.setOnItemClickListener { _, _, position ->
      val item = homeListAdapter.getItem(position)
      startActivity(Intent(mContext, MenuDetailActivity::class.java).putExtra("MenuModel", item))
    }
    // 设置下拉刷新
    viewBinding.swipeRefreshLayout.setOnRefreshListener {
      viewModel.getHome(1)
      // 延时后结束刷新状态
      viewBinding.homeList.postDelayed(
        {
          try {
            viewBinding.swipeRefreshLayout.isRefreshing = false
          } catch (e: NullPointerException) {}
        },
        3000
      )
    }
    // 监听下一页加载
    homeListAdapter.loadMoreModule.setOnLoadMoreListener {
      viewBinding.homeList.postDelayed({
        // For example, after page 2 has been stored this requests page 3, one second after the
        // list reaches its bottom.
        viewModel.getHome(viewModel.page.current + 1)
      }, 1000)
    }
    // 监听搜索按钮点击
    viewBinding.searchBtn.setOnClickListener {
      val text = viewBinding.searchKey.text.toString()
      startActivity(Intent(mContext, MenuListActivity::class.java).putExtra("searchKey", text))
    }
  }
}
