/*
 * Shows the collected entries in a vertical list under a banner ad, and a tap opens
 * MenuDetailActivity with that entry's MenuModel. onViewDidLoad creates the adapter, and the view
 * model's observer replaces its whole list on each non-null emission. The list is requested both
 * in onViewDidLoad and in onResume.
 */
package com.welrorio.videoeditor.ui.collect

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseFragment
import com.welrorio.videoeditor.databinding.FragmentCollectBinding
import com.welrorio.videoeditor.ui.menu.MenuDetailActivity

class CollectFragment : BaseFragment<FragmentCollectBinding>() {


    /**
     * The observer uses the lateinit collectListAdapter, so no value may reach it before
     * onViewDidLoad has assigned the adapter.
     */
    private val viewModel by getViewModel(CollectListViewModel::class) { vm, owner ->
        vm.collectPageLiveData.observe(owner) {
            it?.let {
                collectListAdapter.setList(it)
                collectListAdapter.notifyDataSetChanged()
            }
        }
    }

    // 搜索关键字
    private var searchKey: String = ""

    private lateinit var collectListAdapter: CollectListAdapter

    override fun getContentViewLayoutID(): Int = R.layout.fragment_collect

    override fun onClick(v: View) {}
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list follows XGApplication.getCollectList() each time the
        // fragment returns.
        viewModel.collectList(1,searchKey)
    }

    override fun onViewDidLoad() {
        TTBannerAdUtils.loadExpressBannerAd130(
            requireActivity(),
            viewBinding.mExpressContainer
        )
        // 收藏列表布局RecyclerView的适配器
        collectListAdapter = CollectListAdapter()
        // 设置item 点击事件
        collectListAdapter.setOnItemClickListener { _, _, position ->
            // 获取对应位置的CollectModel数据
            val itemModel = collectListAdapter.getItem(position)
            // 跳转到详情界面
            startActivity(Intent(mContext, MenuDetailActivity::class.java).putExtra("MenuModel", itemModel.menu))
        }
        // 设置一个垂直线性列表 并设置适配器
        viewBinding.list.layoutManager = LinearLayoutManager(mContext)
        viewBinding.list.adapter = collectListAdapter
        // 布局中添加数据为空的布局
        collectListAdapter.setEmptyView(R.layout.recycler_no_data)

        // searchKey is still empty at this point, and collectList ignores it in any case.
        viewModel.collectList(1,searchKey)
    }


}
