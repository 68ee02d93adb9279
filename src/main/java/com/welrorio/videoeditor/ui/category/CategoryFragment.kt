/*
 * Builds a two-level category browser from the type list that CategoryViewModel publishes. Each
 * top-level TypeModel becomes a tab in categoryList. The first tab is selected at once and its
 * children are drawn. A tab click moves the selection held in selectCategoryBtn and redraws the
 * sub-category area through displaySubCategory. That area shows each child as a titled section,
 * and the child's own children become grid buttons that open MenuListActivity. onViewDidLoad loads
 * a banner and then calls getTypeData(), whose result drives everything else.
 */
package com.welrorio.videoeditor.ui.category

import android.content.Intent
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseFragment
import com.welrorio.videoeditor.databinding.FragmentCategoryBinding
import com.welrorio.videoeditor.model.TypeModel
import com.welrorio.videoeditor.ui.home.CategoryViewModel
import com.welrorio.videoeditor.ui.menu.MenuListActivity

class CategoryFragment : BaseFragment<FragmentCategoryBinding>() {

    private val viewModel by getViewModel(CategoryViewModel::class) { vm, owner ->
        vm.typeModelLiveData.observe(owner) { list ->
            list.forEachIndexed { index, typeModel ->
                val view = View.inflate(mContext, R.layout.category_list_item, null)
                val title = view.findViewById<TextView>(R.id.title)
                title.text = typeModel.name
                // Index 0 is marked and rendered during inflation, so the sub-category area has
                // content before any click.
                if (index == 0) {
                    selectCategoryBtn = title
                    title.isSelected = true
                    displaySubCategory(typeModel)
                }
                title.setOnClickListener {
                    val selectType = list[index]
                    // The previous tab is cleared before the clicked one is marked, then
                    // remembered as the selection.
                    selectCategoryBtn?.isSelected = false
                    it.isSelected = true
                    selectCategoryBtn = it
                    displaySubCategory(selectType)
                }
                viewBinding.categoryList.addView(view)
            }
        }
    }


    /**
     * The title view of the selected tab. It stays null until the first list arrives, and while it
     * is null the ?. in the click handler clears nothing.
     */
    var selectCategoryBtn: View? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_category
    }


    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewDidLoad() {

        TTBannerAdUtils.loadExpressBannerAd130(
            requireActivity(),
            viewBinding.mExpressContainer
        )

        viewModel.getTypeData()

    }

    /**
     * Removing all views first makes a tab switch replace the sub-categories instead of stacking
     * them. A null children list leaves the area empty. Only the first section title is marked
     * selected, and section titles get no click handler.
     */
    fun displaySubCategory(typeModel: TypeModel) {
        viewBinding.subCategoryList.removeAllViews()
        typeModel.children?.forEachIndexed { subIndex, subType ->
            val subView = View.inflate(mContext, R.layout.category_sub_list_item, null)
            val title = subView.findViewById<TextView>(R.id.title)
            title.text = subType.name
            if (subIndex == 0) {
                title.isSelected = true
            }
            viewBinding.subCategoryList.addView(subView)

            val btnList = subView.findViewById<GridLayout>(R.id.sub_category_btn)

            subType.children?.forEach { leafType ->
                val btn = View.inflate(mContext, R.layout.category_sub_list_item_btn, null)
                val btnTitle = btn.findViewById<TextView>(R.id.title)
                btnTitle.text = leafType.name
                btnList.addView(btn)
                // The leaf TypeModel travels under the "type" extra, which MenuListActivity
                // reads back as a Serializable TypeModel.
                btnTitle.setOnClickListener {
                    startActivity(
                        Intent(mContext,MenuListActivity::class.java).putExtra("type",leafType)
                    )
                }
            }
        }
    }

}
