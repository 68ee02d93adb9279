/*
 * Robolectric checks of CommonUtils' number, unit, language and screen helpers, of NotchSizeUtil
 * and of FlexView's rounded background, run at xhdpi, where one dp is two pixels.
 */
package com.welrorio.videoeditor

import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.graphics.drawable.GradientDrawable
import com.welrorio.videoeditor.ui.collect.CollectListActivity
import com.welrorio.videoeditor.utils.CommonUtils
import com.welrorio.videoeditor.utils.NotchSizeUtil
import com.welrorio.videoeditor.view.FlexView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class UtilsTest : AppTest() {
    @Test
    @Config(qualifiers = "xhdpi")
    fun commonUtilsRules() {
        // Only digits count as a number, so a leading zero and even the empty string pass, while a
        // decimal point or a minus sign fails.
        assertTrue(CommonUtils.isNumber("0123") && CommonUtils.isNumber(""))
        assertFalse(CommonUtils.isNumber("1.5") || CommonUtils.isNumber("-1"))
        // At density 2, 10dp is 20px, 5.8dp is 11.6 rounded to 12, and 14sp is 28 at the default
        // font scale.
        assertEquals(listOf(20, 12, 28), listOf(CommonUtils.dip2px(app, 10f), CommonUtils.dip2px(app, 5.8f), CommonUtils.sp2px(app, 14f)))

        mmkv.encode("language", "english")
        // Under this app's own package the stored english choice is ignored. Only the
        // com.welrorio.chinesefood package, which the test installs, gets en, and isChinese brings
        // it back to zh-CN.
        assertEquals("zh-CN", CommonUtils.Language(app))
        val international = object : ContextWrapper(app) {
            override fun getPackageName() = "com.welrorio.chinesefood"
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.welrorio.chinesefood" })
        assertEquals("en", CommonUtils.Language(international))
        mmkv.encode("language", "isChinese")
        assertEquals("zh-CN", CommonUtils.Language(international))

        val activity = launch(CollectListActivity::class.java)
        assertFalse(NotchSizeUtil.hasNotchInScreen(activity))
        assertEquals(app.resources.displayMetrics.heightPixels, CommonUtils.screenHeight(activity))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun flexViewRoundsItsColourBackground() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.background, "#FFE65100")
            .addAttribute(R.attr.X_radius, "8dp")
            .build()
        val background = FlexView(app, attrs).background as GradientDrawable
        assertEquals(0xFFE65100.toInt(), background.color!!.defaultColor)
        // The 8dp radius comes out as 16 pixels at xhdpi.
        assertEquals(16f, background.cornerRadius)
        assertTrue(FlexView(app, Robolectric.buildAttributeSet().build()).background is GradientDrawable)
    }
}
