/*
 * Binds each MenuModel to a home_list_item cell by setting the title from cpName and loading
 * largeImg through GlideUtils when it is not null. LoadMoreModule provides the load-more footer
 * that the home fragment drives.
 */
package com.welrorio.videoeditor.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.utils.GlideUtils

/** 模版列表适配器 */
class HomeListAdapter : BaseQuickAdapter<MenuModel, BaseViewHolder>(R.layout.home_list_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MenuModel) {
        holder.setText(R.id.title,item.cpName)
        item.largeImg?.let {
            GlideUtils.getInstance().loadImage(context,it,holder.getView(R.id.img))
        }
    }
}
