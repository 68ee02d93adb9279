/*
 * Drives the recipe lists against Api replies for cp/search and cp/typeData: the home list's
 * paging, refresh and search; the menu list's search by type or key, with its ad rows; and the
 * category tabs. Each step sets the next reply before the action that requests it, then waits on
 * the adapter or on the recorded request bodies.
 */
package com.welrorio.videoeditor

import android.view.View
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.model.TypeModel
import com.welrorio.videoeditor.ui.category.CategoryFragment
import com.welrorio.videoeditor.ui.home.HomeFragment
import com.welrorio.videoeditor.ui.home.HomeListAdapter
import com.welrorio.videoeditor.ui.menu.MenuListActivity
import com.welrorio.videoeditor.ui.menu.MenuListAdapter
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ListsTest : AppTest() {
    /**
     * Lays the list out first so that the holder at this position exists before it is clicked.
     */
    private fun tap(list: RecyclerView, position: Int) {
        layout(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun homeListPagesRefreshesAndSearches() {
        Api.reply("cp/search", page(1, 2, "红烧肉", "回锅肉"))
        val fragment = home().page<HomeFragment>(R.id.nav_home)
        val list = fragment.viewBinding.homeList
        waitUntil { Api.bodies("cp/search").isNotEmpty() }
        waitUntil { texts(list).take(2) == listOf("红烧肉", "回锅肉") }
        // The first home request sends only the page number, with no size, category or key.
        assertEquals("""{"body":{"current":1}}""", Api.bodies("cp/search")[0])

        Api.reply("cp/search", page(2, 2, "宫保鸡丁"))
        // Only advancing the looper leads to the page-2 request; nothing else in the test asks for
        // it.
        idle(1000)
        val adapter = list.adapter as HomeListAdapter
        waitUntil { adapter.data.size == 3 }
        assertEquals(listOf("红烧肉", "回锅肉", "宫保鸡丁"), texts(list).take(3))
        assertEquals("""{"body":{"current":2}}""", Api.bodies("cp/search")[1])
        // Page 2 of 2 is the last page, so load-more ends.
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        Api.reply("cp/search", page(1, 2, "麻婆豆腐"))
        refresh(fragment.viewBinding.swipeRefreshLayout)
        waitUntil { adapter.data.map { it.cpName } == listOf("麻婆豆腐") }

        tap(list, 0)
        assertEquals("麻婆豆腐", (started()!!.getSerializableExtra("MenuModel") as MenuModel).cpName)
        fragment.viewBinding.searchKey.setText("鸡")
        fragment.viewBinding.searchBtn.performClick()
        started()!!.let { assertEquals(MenuListActivity::class.java.name, it.component!!.className); assertEquals("鸡", it.getStringExtra("searchKey")) }
    }

    @Test
    fun menuListSearchesByTypeOrKeyWithAnAdRowAPage() {
        val type = com.google.gson.Gson().fromJson("""{"id":111,"name":"猪肉"}""", TypeModel::class.java)
        Api.reply("cp/search", page(1, 2, *Array(10) { "菜$it" }))
        val screen = launch(MenuListActivity::class.java, Intent().putExtra("type", type))
        val adapter = screen.viewBinding.list.adapter as MenuListAdapter
        // Ten records plus one ad row placed first give 11 items, with the ad at index 0.
        waitUntil { adapter.data.size == 11 }
        assertTrue(adapter.data[0].isAd && !adapter.data[1].isAd)
        assertEquals("""{"body":{"current":1,"size":10,"categoryId":111}}""", Api.bodies("cp/search")[0])

        Api.reply("cp/search", page(2, 2, "菜10"))
        adapter.loadMoreModule.loadMoreToLoading()
        idle(1000)
        // One more record and one more ad row give 11 + 2 = 13 items, with the new ad at index 11,
        // ahead of the page's record.
        waitUntil { adapter.data.size == 13 }
        assertTrue(adapter.data[11].isAd)
        assertEquals("""{"body":{"current":2,"size":10,"categoryId":111}}""", Api.bodies("cp/search")[1])

        Api.reply("cp/search", page(1, 1, "肉末茄子"))
        screen.viewBinding.searchKey.setText("茄子")
        screen.viewBinding.searchBtn.performClick()
        waitUntil { adapter.data.size == 2 }
        // A new search keeps the category id and starts again from page 1.
        assertEquals("""{"body":{"current":1,"size":10,"categoryId":111,"searchKey":"茄子"}}""", Api.bodies("cp/search")[2])
        // Page 1 of 1 ends load-more at once.
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        refresh(screen.viewBinding.swipeRefreshLayout)
        // The refresh sends a fourth request; the list still holds the ad row and one record, so
        // index 1 is the recipe.
        waitUntil { Api.bodies("cp/search").size == 4 }
        tap(screen.viewBinding.list, 1)
        assertEquals("肉末茄子", (started()!!.getSerializableExtra("MenuModel") as MenuModel).cpName)
    }

    @Test
    fun categoriesShowTheSelectedTabsLeavesAndOpenThem() {
        Api.reply("cp/typeData", """{"typeData":[
            {"id":1,"name":"家常菜","children":[{"id":11,"name":"荤菜","children":[{"id":111,"name":"猪肉"},{"id":112,"name":"鸡肉"}]}]},
            {"id":2,"name":"汤粥","children":[{"id":21,"name":"汤","children":[{"id":211,"name":"汤羹"}]}]}]}""")
        val fragment = home().page<CategoryFragment>(R.id.nav_category)
        val tabs = fragment.viewBinding.categoryList
        // Two top-level entries in the reply make two tabs; the first starts selected, and its
        // children fill the sub list.
        waitUntil { tabs.childCount == 2 }
        assertTrue(tabs.getChildAt(0).isSelected)
        assertEquals(listOf("荤菜", "猪肉", "鸡肉"), texts(fragment.viewBinding.subCategoryList))

        tabs.getChildAt(1).performClick()
        assertTrue(tabs.getChildAt(1).isSelected && !tabs.getChildAt(0).isSelected)
        assertEquals(listOf("汤", "汤羹"), texts(fragment.viewBinding.subCategoryList))

        // Taps the title of the first leaf button under the second tab, which opens leaf 211 as
        // the type extra.
        fragment.viewBinding.subCategoryList.findViewById<View>(R.id.sub_category_btn).findViewById<View>(R.id.title).performClick()
        val leaf = started()!!.getSerializableExtra("type") as TypeModel
        assertEquals(211L, leaf.id)
    }
}
