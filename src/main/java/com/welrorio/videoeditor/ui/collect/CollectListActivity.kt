/*
 * A standalone screen for the same collection list. It shows the status bar, sets a fixed title
 * and loads a banner. It reads the optional "type" and "searchKey" extras, then wires
 * CollectListAdapter into a vertical RecyclerView and asks for the list once. Unlike
 * CollectFragment, it does not reload on resume. A tap on an item opens MenuDetailActivity with
 * that item's MenuModel.
 */
package com.welrorio.videoeditor.ui.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityCollectListBinding
import com.welrorio.videoeditor.model.TypeModel
import com.welrorio.videoeditor.ui.menu.MenuDetailActivity

class CollectListActivity : BaseActivity<ActivityCollectListBinding>() {

    private val viewModel by getViewModel(CollectListViewModel::class) { vm, owner ->
        vm.collectPageLiveData.observe(owner) {
            it?.let {
                collectListAdapter.setList(it)
                collectListAdapter.notifyDataSetChanged()
            }
        }
    }

    private lateinit var collectListAdapter: CollectListAdapter

    private var type = TypeModel()

    /**
     * This is nullable because getStringExtra returns null when the extra is absent, which
     * replaces the initial empty string.
     */
    private var searchKey: String? = ""

    private var adOffset = 5

    override fun onViewDidLoad(savedInstanceState: Bundle?) {

        //显示状态栏
        baseViewBinding.statusBar.visibility = View.VISIBLE
        //设置标题
        baseViewBinding.rlActionbar.tvTitle.text = "我的收藏"

        TTBannerAdUtils.loadExpressBannerAd130(
            this,
            viewBinding.mExpressContainer
        )


        // The cast runs only when the extra exists, so without it type stays an empty TypeModel. A
        // Serializable of any other class would throw ClassCastException here.
        val extra = intent.getSerializableExtra("type")
        if (extra != null) {
            type = extra as TypeModel
        }

        // 搜索关键字
        searchKey = intent.getStringExtra("searchKey")


        // 设置适配器
        collectListAdapter = CollectListAdapter()
        // 设置item的点击事件
        collectListAdapter.setOnItemClickListener { _, _, position ->
            // 获取对应位置的 CollectModel 数据。
            val itemModel: CollectModel = collectListAdapter.getItem(position)
            // 跳转到 MenuDetailActivity，并将对应的 MenuModel 对象传递给 MenuDetailActivity 作为数据
            startActivity(Intent(mContext, MenuDetailActivity::class.java).putExtra("MenuModel", itemModel.menu))
        }
        // 设置线性布局
        viewBinding.list.layoutManager = LinearLayoutManager(mContext)
        // 设置适配器
        viewBinding.list.adapter = collectListAdapter
        // 设置当列表为空数据时的布局
        collectListAdapter.setEmptyView(R.layout.recycler_no_data)

        viewModel.collectList(1,searchKey = searchKey)


    }

    override fun onClick(v: View) {

    }

}
