/*
 * Shows one recipe passed in the intent as a MenuModel: its name, description and large image, a
 * collect toggle, and two lists built from JSON array strings. The collect toggle is backed by the
 * collect store on XGApplication. The two lists come from the yl and steps fields. Each list entry
 * inflates its own row layout and is appended to a container, with the last row's divider hidden.
 * Three banner ad containers are filled 200 ms after setup.
 */
package com.welrorio.videoeditor.ui.menu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.ToastUtils
import com.welrorio.videoeditor.R
import com.welrorio.videoeditor.XGApplication
import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.base.BaseActivity
import com.welrorio.videoeditor.databinding.ActivityMenuDetailBinding
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.utils.GlideUtils

class MenuDetailActivity : BaseActivity<ActivityMenuDetailBinding>() {
    override fun onViewDidLoad(savedInstanceState: Bundle?) {
        // Callers must put a MenuModel under the "MenuModel" key; the cast throws otherwise.
        val menuModel = intent.getSerializableExtra("MenuModel") as MenuModel
        viewBinding.title.text = menuModel.cpName
        viewBinding.des.text = menuModel.des
        // The store is keyed by cpId as a string, the same key addCollect and removeCollect use,
        // so the icon starts in step with the store.
        if(XGApplication.checkCollect(menuModel.cpId.toString())){
            viewBinding.collectIcon.setSelected(true)
        }

        // Hides the base action bar; this layout has its own back button.
        baseViewBinding.rlActionbar.rlView.setVisibility(View.GONE)

        viewBinding.back.setOnClickListener {
            finish()
        }

        viewBinding.collect.setOnClickListener {
            // Each click asks the store again instead of keeping a local flag, so the icon and
            // toast follow what the store holds.
            if(!XGApplication.checkCollect(menuModel.cpId.toString())){
                XGApplication.addCollect(menuModel)
                ToastUtils.showShort("收藏成功")
                viewBinding.collectIcon.setSelected(true)
            }else{
                XGApplication.removeCollect(menuModel.cpId.toString())
                ToastUtils.showShort("取消收藏")
                viewBinding.collectIcon.setSelected(false)
            }
        }

        menuModel.largeImg?.let {
            GlideUtils.getInstance().loadImage(this@MenuDetailActivity, it, viewBinding.img)
        }

        // The element itself is ignored; the index fetches the JSONObject from a fresh parse of
        // the same string.
        JSONArray.parseArray(menuModel.yl).forEachIndexed { index, _ ->
            val json = JSONArray.parseArray(menuModel.yl).getJSONObject(index)
            val view = View.inflate(this@MenuDetailActivity, R.layout.menu_detail_yl_item, null)
            view.findViewById<TextView>(R.id.title).text = json.getString("ylName")
            view.findViewById<TextView>(R.id.count).text = json.getString("ylUnit")

            // Only the final row loses its divider: with 3 entries, index 2 equals 3 - 1.
            if(index==JSONArray.parseArray(menuModel.yl).size - 1){
                view.findViewById<View>(R.id.line).visibility = View.GONE
            }

            viewBinding.yl.addView(view)
        }


        JSONArray.parseArray(menuModel.steps).forEachIndexed { index, _ ->

            val json = JSONArray.parseArray(menuModel.steps).getJSONObject(index)

            val view = View.inflate(this@MenuDetailActivity, R.layout.menu_detail_step_item, null)
            // The number shown comes from the entry's orderNum, not from its position in the
            // array.
            view.findViewById<TextView>(R.id.title).text = "步骤${json.getString("orderNum")}"

            // getString gives null for a missing key, so steps without imgUrl skip the image load.
            json.getString("imgUrl")?.let {
                GlideUtils.getInstance().loadImage(this@MenuDetailActivity, it, view.findViewById<ImageView>(R.id.img))
            }

            view.findViewById<TextView>(R.id.des).text = json.getString("content")

            if(index==JSONArray.parseArray(menuModel.steps).size - 1){
                view.findViewById<View>(R.id.line).visibility = View.GONE
            }

            viewBinding.stepList.addView(view)
        }

        // All three containers load through the same call inside one delayed task posted on the
        // first container.
        viewBinding.mExpressContainer0.postDelayed({
            TTBannerAdUtils.loadExpressBannerAd130(this@MenuDetailActivity, viewBinding.mExpressContainer0)
            TTBannerAdUtils.loadExpressBannerAd130(this@MenuDetailActivity, viewBinding.mExpressContainer1)
            TTBannerAdUtils.loadExpressBannerAd130(this@MenuDetailActivity, viewBinding.mExpressContainer2)
        }, 200)
    }

    override fun onClick(v: View?) {

    }
}
