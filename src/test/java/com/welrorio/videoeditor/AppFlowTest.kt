/*
 * Walks through the start-up flow: the agreement screen on first launch, cancelling it, the remote
 * ad switches and the splash ad. The tests read what the screens store in MMKV and which
 * activities they start, with Api serving the config replies.
 */
package com.welrorio.videoeditor

import com.welrorio.videoeditor.ad.tt.TTBannerAdUtils
import com.welrorio.videoeditor.ui.SplashActivity
import com.welrorio.videoeditor.ui.dialog.AgreementActivity
import com.welrorio.videoeditor.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppFlowTest : AppTest() {
    /**
     * The exact request body the home screen is expected to send for the config.
     */
    private val config = """{"body":{"appStore":"yingyongbao","appPackage":"com.welrorio.chinesefood","versionCode":"8"}}"""

    @Test
    fun agreementIsAskedOnceThenSkipped() {
        launch(SplashActivity::class.java)
        // The splash's first start must be the agreement screen; the test then launches that
        // intent itself.
        val agreement = launch(AgreementActivity::class.java, started().also { assertEquals(AgreementActivity::class.java.name, it!!.component!!.className) })
        agreement.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        assertTrue(mmkv.decodeBool("Agreement", false))
        assertTrue(System.currentTimeMillis() - mmkv.decodeLong("AgreementTime", 0) < 60_000)
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
        assertTrue(agreement.isFinishing)

        launch(SplashActivity::class.java)
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun cancellingTheAgreementClosesTheApp() {
        val splash = launch(SplashActivity::class.java)
        val agreement = launch(AgreementActivity::class.java, started())
        agreement.findViewById<android.view.View>(R.id.tv_cancel).performClick()
        assertTrue(agreement.isFinishing && splash.isFinishing)
        assertFalse(mmkv.decodeBool("Agreement", false))
    }

    @Test
    fun remoteConfigSwitchesAdsWithinAWeekOnly() {
        agree()
        Api.reply("appPage/getProjectConfig", """{"versionData":{"tempOpenAd":1,"alwaysAd":0}}""")
        launch(HomeActivity::class.java)
        // The config reply arrives on another thread, so the test waits until TempOpenAd has been
        // written.
        waitUntil { mmkv.decodeInt("TempOpenAd", -1) == 1 }
        assertEquals(0, mmkv.decodeInt("AlwaysAd", -1))
        assertEquals(1, TTBannerAdUtils.adOpen)
        assertEquals(config, Api.bodies("appPage/getProjectConfig").single())

        // A 500 reply must leave the switch stored from the earlier reply unchanged.
        Api.reply("appPage/getProjectConfig", "null", code = 500)
        launch(HomeActivity::class.java)
        waitUntil { Api.bodies("appPage/getProjectConfig").size == 2 }
        idle()
        assertEquals(1, mmkv.decodeInt("TempOpenAd", -1))

        // Moves the agreement eight days back, past the week. The next home launch then sends no
        // request, and both switches end up at 1.
        mmkv.encode("AgreementTime", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000)
        mmkv.encode("TempOpenAd", 0)
        launch(HomeActivity::class.java)
        assertEquals(1, mmkv.decodeInt("TempOpenAd", -1))
        assertEquals(1, mmkv.decodeInt("AlwaysAd", -1))
        assertEquals(2, Api.bodies("appPage/getProjectConfig").size)
    }

    @Test
    fun splashAdShowsThenOpensHome() {
        agree(tempOpenAd = 1)
        mmkv.encode("AlwaysAd", 1)
        val splash = launch(SplashActivity::class.java)
        idle()
        // With both switches on, the splash shows the ad's text and starts home only after three
        // seconds have passed.
        assertEquals(listOf("AD 3"), texts(splash.viewBinding.mSplashContainer))
        assertFalse(HomeActivity::class.java.name in opened())
        idle(3000)
        assertTrue(HomeActivity::class.java.name in opened())
        assertTrue(splash.isFinishing)
    }
}
