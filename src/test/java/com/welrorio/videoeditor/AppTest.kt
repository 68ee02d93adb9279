package com.welrorio.videoeditor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welrorio.videoeditor.base.BaseViewModel
import com.welrorio.videoeditor.ui.home.HomeActivity
import com.welrorio.videoeditor.utils.MMKVUtils
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The API replies the tests serve, on one local server that the app's setting points at. */
object Api {
    private val replies = ConcurrentHashMap<String, String>()
    /** Each request's path after /v1/ and its body. */
    val requests = CopyOnWriteArrayList<Pair<String, String>>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!.substringAfter("/v1/")
                requests.add(path to request.body.readUtf8())
                return MockResponse().setBody(replies[path] ?: """{"code":404,"msg":"no reply"}""")
            }
        }
        start()
        BaseViewModel.baseUrl = url("/").toString()
    }

    fun reply(path: String, data: String, code: Int = 200) {
        replies[path] = """{"code":$code,"msg":"test","data":$data}"""
    }

    fun reset() {
        replies.clear()
        requests.clear()
    }

    fun bodies(path: String) = requests.filter { it.first == path }.map { it.second }
}

/** A page of cp/search records named as given, cpId from 1. */
fun page(current: Int, pages: Int, vararg names: String) = """{"page":{"total":${names.size},"size":10,"current":$current,
    "pages":$pages,"records":[${names.mapIndexed { i, n -> """{"cpId":"${i + 1}","cpName":"$n","largeImg":"img"}""" }.joinToString(",")}]}}"""

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    val mmkv get() = MMKVUtils.mmkv

    /** Each test starts as a new process: no replies set, and utilcode's JVM-wide app-status tracker in the background. */
    @Before
    fun freshProcess() {
        Api.reset()
        val tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl")
        fun field(name: String) = tracker.getDeclaredField(name).apply { isAccessible = true }
        val instance = field("INSTANCE").get(null)
        field("mForegroundCount").setInt(instance, 0)
        field("mIsBackground").setBoolean(instance, true)
        (field("mStatusListeners").get(instance) as MutableList<*>).clear()
    }

    /** What the agreement screen stores, with the ad switch given. */
    fun agree(tempOpenAd: Int = 0) {
        mmkv.encode("Agreement", true)
        mmkv.encode("AgreementTime", System.currentTimeMillis())
        mmkv.encode("TempOpenAd", tempOpenAd)
    }

    fun home(): HomeActivity {
        agree()
        return launch(HomeActivity::class.java)
    }

    /** The fragment of the bottom navigation's item, once selected. */
    inline fun <reified F> HomeActivity.page(item: Int): F {
        viewBinding.bottomNavigationView.selectedItemId = item
        layout(window.decorView)
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get().also { layout(it.window.decorView) }

    fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** The classes of all the activities started since the last look. */
    fun opened() = generateSequence { started() }.map { it.component!!.className }.toList()

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main thread until check holds, as replies arrive from other threads. */
    fun waitUntil(check: () -> Boolean) {
        repeat(500) {
            idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 5000)
    }

    /** The texts shown under view, laid out first. */
    fun texts(view: View): List<String> {
        layout(view)
        return shown(view)
    }

    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A pull to refresh. */
    fun refresh(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
