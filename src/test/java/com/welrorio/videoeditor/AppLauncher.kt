package com.welrorio.videoeditor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start (start.sh), not a test: Robolectric hosts the app from its launcher activity, follows
 * the screens it opens and prints each one's visible texts. -Dtaps=a,b taps the views of those ids
 * on the screen that has them.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val taps = System.getProperty("taps", "").split(",").filter { it.isNotEmpty() }.toMutableList()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            var next: Intent? = null
            for (i in 0 until 100) {  // up to 10 s of the screen's own time and requests
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
                next = shadowOf(app).nextStartedActivity ?: continue
                break
            }
            println("== " + activity.javaClass.simpleName + ": " + texts(activity.window.decorView).joinToString(" | "))
            val tap = taps.firstOrNull { name -> activity.findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName)) != null }
            if (next == null && tap != null) {
                taps.remove(tap)
                println("   tap " + tap)
                activity.findViewById<View>(app.resources.getIdentifier(tap, "id", app.packageName)).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
            }
            intent = next
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
