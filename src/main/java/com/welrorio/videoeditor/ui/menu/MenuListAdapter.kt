/*
 * Binds each MenuModel row in one layout that holds both a banner container and the normal item
 * view. isAd decides which of the two is shown, so ad and recipe rows share the same holder.
 */
package com.welrorio.videoeditor.ui.menu

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.SuperBannerAdView
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.utils.GlideUtils

class MenuListAdapter :
    BaseQuickAdapter<MenuModel, BaseViewHolder>(R.layout.menu_list_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MenuModel) {

        val expressContainer = holder.getView<SuperBannerAdView>(R.id.mExpressContainer)
        val itemView = holder.getView<View>(R.id.item_view)

        // Both visibilities are set on every bind because holders are recycled, so an ad holder
        // reused for a recipe must hide its container.
        if(item.isAd){
            expressContainer.visibility = View.VISIBLE
            itemView.visibility = View.GONE
            TTBannerAdUtils.loadExpressBannerAd130(context, expressContainer)
        }else{
            expressContainer.visibility = View.GONE
            itemView.visibility = View.VISIBLE
            holder.setText(R.id.title, item.cpName)
            item.largeImg?.let {
                GlideUtils.getInstance().loadImage(context, it, holder.getView(R.id.img))
            }
        }
    }

}
