/*
 * Binds each CollectModel into collect_list_item, which holds both an ad container and a normal
 * item view. An entry whose menu is flagged isAd shows the container and loads a banner into it.
 * Any other entry shows its cpName and largeImg. A null menu leaves the row unchanged.
 */
package com.welrorio.videoeditor.ui.collect

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.ad.SuperBannerAdView
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.utils.GlideUtils

class CollectListAdapter :
    BaseQuickAdapter<CollectModel, BaseViewHolder>(R.layout.collect_list_item) {

    override fun convert(holder: BaseViewHolder, collect: CollectModel) {

        val container = holder.getView<View>(R.id.mExpressContainer)
        val itemView = holder.getView<View>(R.id.item_view)
        val menu = collect.menu

        // Each branch sets the visibility of both views because holders are recycled. A row reused
        // from an ad must hide its container again.
        menu?.let {
            if (menu.isAd) {
                container.visibility = View.VISIBLE
                itemView.visibility = View.GONE
                TTBannerAdUtils.loadExpressBannerAd130(
                    context,
                    (container as SuperBannerAdView)
                )
            } else {
                container.visibility = View.GONE
                itemView.visibility = View.VISIBLE

                holder.setText(R.id.title, menu.cpName)
                menu.largeImg?.let { img ->
                    GlideUtils.getInstance().loadImage(context, img, holder.getView(R.id.img))
                }
            }
        }
    }


}
