/*
 * Shows a paged, searchable list of recipes filtered by a type and a search key. search() on the
 * view model requests a page, and the observer registered in the view model block receives it. The
 * observer puts an ad placeholder at the head of the page's records. Page 1 replaces the list and
 * later pages are appended. The page is stored with its records cleared, so load-more, refresh and
 * the search button can request the next page or page 1 again.
 */
package com.welrorio.videoeditor.ui.menu

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityMenuListBinding
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.model.TypeModel

class MenuListActivity : BaseActivity<ActivityMenuListBinding>() {
    private val viewModel: MenuListViewModel by getViewModel(MenuListViewModel::class.java) {
        menuPageLiveData.observe(it) { page ->
            viewBinding.swipeRefreshLayout.isRefreshing = false

            val records = page.records!!
            if (null != records) {
                //模拟广告
                // Every page gets its own ad placeholder at its head, so page 2 also starts with
                // an ad row.
                val model = MenuModel()
                // Each page gets its own ad placeholder at its head, so page 2 also starts with an
                // ad row.
                model.isAd = true
                records.add(0, model)

                // Page 1 replaces the list, which is how a refresh or new search clears old rows.
                if (page.current == 1) menuListAdapter.setList(records)
                else menuListAdapter.addData(records)
                // The stored page is what the load-more listener reads as viewModel.page.current;
                // only its counters are kept.
                this.page = page
                this.page.records = null

                Log.d("MenuListActivity", "getViewModel:" + page.current + ", " + page.pages)

                // For example, current 3 of pages 3 ends load-more; current 2 of 3 allows another
                // request.
                if (page.current == page.pages) menuListAdapter.loadMoreModule.loadMoreEnd(false)
                else menuListAdapter.loadMoreModule.loadMoreComplete()

                // An empty result also ends load-more, whatever current and pages hold.
                if (page.total == 0) menuListAdapter.loadMoreModule.loadMoreEnd(false)
                menuListAdapter.notifyDataSetChanged()
            }
        }
    }

    private lateinit var menuListAdapter: MenuListAdapter

    /**
     * Used with its default values when no "type" extra is given.
     */
    private var type: TypeModel = TypeModel()

    private var searchKey: String? = ""
    private var adOffset = 5

    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        if (intent.getSerializableExtra("type") != null) {
            type = intent.getSerializableExtra("type") as TypeModel
        }
        searchKey = intent.getStringExtra("searchKey")
        menuListAdapter = MenuListAdapter()

        menuListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = menuListAdapter.getItem(position)

            startActivity(
                Intent(
                    mContext,
                    MenuDetailActivity::class.java
                ).putExtra("MenuModel", item)
            )
        }

        // The next page number comes from the page stored by the observer and is requested after a
        // one-second delay.
        menuListAdapter.loadMoreModule.setOnLoadMoreListener {
            viewBinding.list.postDelayed({
                viewModel.search(viewModel.page.current + 1, type.id, searchKey)
            }, 1000)
        }

        baseViewBinding.rlActionbar.rlView.visibility = View.GONE

        viewBinding.searchKey.setText(searchKey)

        // A new search always restarts at page 1 with the edited key.
        viewBinding.searchBtn.setOnClickListener {
            searchKey = viewBinding.searchKey.text.toString()
            if (searchKey != null) {
                viewModel.search(1, type.id, searchKey)
            }
        }
        viewBinding.list.layoutManager = LinearLayoutManager(mContext)
        viewBinding.list.adapter = menuListAdapter
        menuListAdapter.setEmptyView(R.layout.recycler_no_data)
        // Page 1 is requested again. The spinner is also forced off after 3 s in case no page
        // arrives; the observer clears it sooner when one does.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.search(1, type.id, searchKey)
            viewBinding.list.postDelayed({
                try {
                    viewBinding.swipeRefreshLayout.isRefreshing = false
                } catch (ignored: NullPointerException) {
                }
            }, 3000)
        }
        // Initial load with the key and type from the intent.
        viewModel.search(1, type.id, searchKey)
    }

    override fun onClick(v: View?) {

    }
}
