/*
 * Checks three ad flows under Robolectric: banners on the collect list, the reward video on the
 * VIP screen and the full-screen ad on returning to the foreground. Each test sets the stored
 * switches through agree and advances the main looper with idle so ads can load and close.
 */
package com.welrorio.videoeditor

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.ui.collect.CollectListActivity
import com.welrorio.videoeditor.ui.dialog.UpdateVipActivity
import com.welrorio.videoeditor.ui.home.HomeActivity
import com.welrorio.videoeditor.ui.home.SuccessInsAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AdsTest : AppTest() {
    @Test
    fun bannersShowOnlyWithAdsOnAndGoOnDislike() {
        agree(tempOpenAd = 0)
        val off = launch(CollectListActivity::class.java)
        idle(500)
        // With TempOpenAd set to 0, no banner has been added after half a second.
        assertEquals(0, off.viewBinding.mExpressContainer.childCount)

        agree(tempOpenAd = 1)
        val container = launch(CollectListActivity::class.java).viewBinding.mExpressContainer
        idle(500)
        assertEquals(listOf("AD"), texts(container))
        container.getChildAt(0).performLongClick()
        assertEquals(0, container.childCount)
    }

    @Test
    fun rewardVideoGrantsTodayWithoutAds() {
        assertTrue(SuperAdUtils.isShowVIPVideo())
        val screen = launch(UpdateVipActivity::class.java)
        screen.findViewById<View>(R.id.bt_update).performClick()
        idle()
        assertFalse(screen.isFinishing)
        // The reward only lands once the looper has passed three more seconds. The screen then
        // finishes, VIP_DATE holds today's date as yyyy-MM-dd and the VIP video is no longer
        // offered.
        idle(3000)
        assertTrue(screen.isFinishing)
        assertEquals(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), mmkv.decodeString("VIP_DATE"))
        assertFalse(SuperAdUtils.isShowVIPVideo())

        val closed = launch(UpdateVipActivity::class.java)
        closed.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(closed.isFinishing)
    }

    @Test
    fun returningToTheForegroundShowsOneFullScreenAd() {
        agree(tempOpenAd = 1)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Drains the queue of started activities, so only the starts caused by the resume below
        // are counted.
        opened()
        home.pause().stop()
        home.start().resume()
        assertEquals(listOf(SuccessInsAdActivity::class.java.name), opened())

        val ad = launch(SuccessInsAdActivity::class.java)
        idle()
        assertFalse(ad.isFinishing)
        idle(3000)
        assertTrue(ad.isFinishing)
        assertEquals(emptyList<String>(), opened())
    }
}
