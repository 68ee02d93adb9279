/*
 * Robolectric tests that drive the recipe screens: the detail page, favourites, the title dialog,
 * the favourites tab and list, the my tab and the bottom navigation. The menu helper parses a
 * MenuModel from JSON. The detail helper opens MenuDetailActivity with that model under the
 * "MenuModel" extra, which is also the key the favourites list puts on the intent it starts.
 * Favourites are kept in XGApplication and in the mmkv store, so they carry over from one launched
 * screen to the next.
 */
package com.welrorio.videoeditor

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.welrorio.videoeditor.model.MenuModel
import com.welrorio.videoeditor.ui.collect.CollectFragment
import com.welrorio.videoeditor.ui.collect.CollectListActivity
import com.welrorio.videoeditor.ui.menu.MenuDetailActivity
import com.welrorio.videoeditor.ui.my.FeedbackActivity
import com.welrorio.videoeditor.ui.my.LocalWebViewActivity
import com.welrorio.videoeditor.ui.my.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ScreensTest : AppTest() {
    /**
     * The yl and steps fields are JSON arrays held inside strings, so the screen has to parse them
     * itself; the second step carries no imgUrl.
     */
    private fun menu(id: Int, name: String) = Gson().fromJson(
        """{"cpId":"$id","cpName":"$name","des":"家常做法","largeImg":"img",
        "yl":"[{\"ylName\":\"豆腐\",\"ylUnit\":\"1块\"},{\"ylName\":\"肉末\",\"ylUnit\":\"100克\"}]",
        "steps":"[{\"orderNum\":1,\"imgUrl\":\"a\",\"content\":\"切块\"},{\"orderNum\":2,\"content\":\"烧制\"}]"}""",
        MenuModel::class.java)

    private fun detail(menu: MenuModel) =
        launch(MenuDetailActivity::class.java, Intent().putExtra("MenuModel", menu))

    @Test
    fun detailShowsTheRecipeWithoutTheLastLines() {
        val screen = detail(menu(7, "麻婆豆腐"))
        val view = screen.viewBinding
        assertEquals(listOf("麻婆豆腐", "家常做法"), listOf(view.title.text.toString(), view.des.text.toString()))
        assertEquals(listOf("豆腐", "1块", "肉末", "100克"), texts(view.yl))
        assertEquals(listOf("步骤1", "切块", "步骤2", "烧制"), texts(view.stepList))
        // Each row has a divider with id line that shows on every row but the last: of the two
        // ingredients, row 0 keeps it and row 1 hides it, and step row 1, the last of two, hides
        // it too.
        assertEquals(View.VISIBLE, view.yl.getChildAt(0).findViewById<View>(R.id.line).visibility)
        assertEquals(View.GONE, view.yl.getChildAt(1).findViewById<View>(R.id.line).visibility)
        assertEquals(View.GONE, view.stepList.getChildAt(1).findViewById<View>(R.id.line).visibility)
        view.back.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun collectTogglesAndSurvivesARestart() {
        val view = detail(menu(7, "麻婆豆腐")).viewBinding
        view.collect.performClick()
        assertTrue(view.collectIcon.isSelected)
        // Clearing the in-memory map and calling initCollect reloads favourites from storage as a
        // restart would, so checkCollect("7") holds only if the click saved recipe 7.
        XGApplication.menuCollectMap = HashMap()
        XGApplication.initCollect()
        assertTrue(XGApplication.checkCollect("7"))

        val again = detail(menu(7, "麻婆豆腐")).viewBinding
        assertTrue(again.collectIcon.isSelected)
        again.collect.performClick()
        assertFalse(again.collectIcon.isSelected || XGApplication.checkCollect("7"))

        // Bytes that are not a saved list must leave initCollect with an empty list rather than an
        // exception.
        mmkv.encode("menuCollectList", byteArrayOf(1, 2, 3))
        XGApplication.initCollect()
        assertTrue(XGApplication.getCollectList().isEmpty())
    }

    @Test
    fun aNewTitleDialogReplacesTheShownOne() {
        val screen = launch(CollectListActivity::class.java)
        screen.showTitleDialog("a")
        val first = ShadowDialog.getLatestDialog()
        screen.showTitleDialog("b")
        assertFalse(first.isShowing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun favouritesListTheCollectedAndRefreshOnReturn() {
        val screen = home()
        val list = screen.page<CollectFragment>(R.id.nav_collect).viewBinding.list
        idle()
        assertEquals(listOf("暂无数据"), texts(list))

        XGApplication.addCollect(menu(1, "红烧肉"))
        // addCollect alone does not redraw the tab; leaving for home and coming back reloads the
        // list.
        screen.viewBinding.bottomNavigationView.selectedItemId = R.id.nav_home
        screen.viewBinding.bottomNavigationView.selectedItemId = R.id.nav_collect
        idle()
        assertEquals(listOf("红烧肉"), texts(list))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row opens the detail screen with the tapped recipe as its MenuModel extra.
        assertEquals("红烧肉", (started()!!.getSerializableExtra("MenuModel") as MenuModel).cpName)

        val collected = launch(CollectListActivity::class.java).viewBinding.list
        idle()
        assertEquals(listOf("红烧肉"), texts(collected))
    }

    @Test
    fun myTabOpensItsFourScreens() {
        val my = home().page<MyFragment>(R.id.nav_setting).viewBinding
        assertEquals("V1.0.7", my.tvVersion.text.toString())
        // Each row is clicked in turn and paired with the intent it starts: favourites, user
        // agreement, privacy policy and about us, the last of which opens FeedbackActivity.
        val screens = listOf(my.tvMyCollect, my.tvUserAgreement, my.tvPrivacyPolicy, my.tvAboutUs).map { row ->
            row.performClick()
            started()!!
        }
        assertEquals(listOf(CollectListActivity::class.java, LocalWebViewActivity::class.java, LocalWebViewActivity::class.java,
            FeedbackActivity::class.java).map { it.name }, screens.map { it.component!!.className })

        // Launching from the privacy intent checks that its extras choose both the title and the
        // bundled privacy_policy.html asset.
        val page = launch(LocalWebViewActivity::class.java, screens[2])
        assertEquals("隐私政策", page.baseViewBinding.rlActionbar.tvTitle.text.toString())
        assertEquals("file:///android_asset/www/privacy_policy.html", shadowOf(page.viewBinding.webview).lastLoadedUrl)
        val about = launch(FeedbackActivity::class.java, screens[3])
        assertEquals(listOf("关于我们", "中华美食菜谱", "版本 1.0.7"), texts(about.window.decorView).filter { it.isNotEmpty() })
    }

    @Test
    fun bottomNavigationShowsEachPage() {
        val screen = home()
        listOf(R.id.nav_collect, R.id.nav_category, R.id.nav_setting, R.id.nav_home).forEach { item ->
            screen.viewBinding.bottomNavigationView.selectedItemId = item
            // Pages follow the order home, collect, category, setting, so selecting nav_category
            // must leave the pager on page 2.
            assertEquals(listOf(R.id.nav_home, R.id.nav_collect, R.id.nav_category, R.id.nav_setting).indexOf(item),
                screen.viewBinding.viewPager.currentItem)
        }
    }
}
