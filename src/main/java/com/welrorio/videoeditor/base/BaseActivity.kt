/*
 * Base screen that puts each subclass layout inside a shared action-bar shell and sets a light
 * status bar with dark icons. onCreate inflates the shell and then reflectively inflates the
 * subclass binding into its viewContent container. It then wires the back arrow to finish, calls
 * onViewDidLoad and registers for app foreground events. A loading dialog and a titled dialog are
 * held in separate fields; showing either one first closes whatever is open, and onDestroy closes
 * both and unregisters the listener. onResume and onPause report page views to Umeng analytics.
 */
package com.welrorio.videoeditor.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.eugene.foundation.base.BaseReactiveActivity
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.welrorio.videoeditor.ad.SuperAdUtils
import com.welrorio.videoeditor.databinding.ActivityBaseActionbarBinding
import com.welrorio.videoeditor.ui.home.SuccessInsAdActivity
import com.welrorio.videoeditor.utils.LocalManageUtil
import com.welrorio.videoeditor.utils.MMKVUtils
import com.welrorio.videoeditor.utils.UIUtils
import com.welrorio.videoeditor.utils.UmengUtils

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.Job

abstract class BaseActivity<VB : ViewBinding> : BaseReactiveActivity(), View.OnClickListener, Utils.OnAppStatusChangedListener {
    lateinit var baseViewBinding: ActivityBaseActionbarBinding
    lateinit var viewBinding: VB
    /**
     * Set just before registration, so onDestroy unregisters only a listener that was actually
     * added.
     */
    var isRegisterAppStatusChangedListener = false
    private var loadingDialog: LoadingDialog? = null
    private var titleDialog : LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseViewBinding = ActivityBaseActionbarBinding.inflate(layoutInflater)

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()

        setContentView(baseViewBinding.root)
        // 通过泛型参数反射调用子类 ViewBinding 的 inflate 方法
        val parameterizedType = this.javaClass.genericSuperclass as ParameterizedType
        val clazz = parameterizedType.actualTypeArguments[0]
        try {
            val bindMethod = (clazz as Class<*>)
                .getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            // inflate is static, so the receiver is null; passing true attaches the inflated view
            // to viewContent.
            viewBinding = bindMethod.invoke(null,layoutInflater, baseViewBinding.viewContent, true) as VB
        } catch (e : NoSuchMethodException) {
            e.printStackTrace()
        } catch (e : IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        baseViewBinding.rlActionbar.ivBack.setOnClickListener { finish() }
        // Runs after both bindings exist, so subclasses can use viewBinding here.
        onViewDidLoad(savedInstanceState)
        isRegisterAppStatusChangedListener = true
        AppUtils.registerAppStatusChangedListener(this)
    }

    //初始化视图
    protected abstract fun onViewDidLoad(savedInstanceState: Bundle?)


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase))
    }

    /**
     * Any earlier loading dialog is closed first, so only one is held; the back key cancels it but
     * outside taps do not.
     */
    override fun showLoading(job: Job) {
        dismissLoading()
        loadingDialog = LoadingDialog(this, null)
        loadingDialog!!.setCancelable(true)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun dismissLoading() {
        // A dialog that is no longer showing is dropped without a dismiss call and a showing one
        // is dismissed; the field ends null either way, so repeated calls do nothing.
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog = null
        }
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = null
    }

    fun showTitleDialog(desc : String) {
        // Both dialogs are closed first, so the titled dialog never overlaps the plain loading
        // dialog.
        dismissLoading()
        dismissTitleDialog()
        titleDialog = LoadingDialog(this, desc)
        titleDialog!!.setCancelable(true)
        titleDialog!!.setCanceledOnTouchOutside(false)
        titleDialog!!.show()
    }

    fun dismissTitleDialog() {
        if (titleDialog != null && !titleDialog!!.isShowing) {
            titleDialog = null
        }
        if (titleDialog != null) {
            titleDialog!!.dismiss()
        }
        titleDialog = null
    }

    override fun showToast(msg: String) {
        // Blank text such as "  " shows no toast.
        if (msg.isBlank()) return
        UIUtils.toastText(this,msg)
    }



    override fun finishView() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Each start here pairs with the end call in onPause, keyed by the concrete class.
        UmengUtils.startStatistics(this.javaClass)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        UmengUtils.endStatistics(this.javaClass)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        dismissTitleDialog()
        if (isRegisterAppStatusChangedListener) {
            AppUtils.unregisterAppStatusChangedListener(this)
        }
    }

    /**
     * Clicks go to this activity's onClick, which subclasses must implement.
     */
    fun regOnClick(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }


    /**
     * 判断多个参数是否为空
     */
    fun isNotNull(vararg values: Any?): Boolean {
        // Returns false only for an empty String or Editable; null arguments are skipped, so
        // isNotNull(null, "a") is true, isNotNull("", "a") is false, and " " passes.
        for (param in values) {
            if (param != null) {
                if ((param is Editable) && param.length == 0) return false
                if ((param is String) && param.length == 0) return false
            }
        }
        return true
    }

    override fun onForeground(activity: Activity?) {
        // SuccessInsAdActivity is started on return to foreground only when the stored Agreement
        // flag is true (false when absent) and SuperAdUtils.isShow() returns true.
        if (MMKVUtils.mmkv.decodeBool("Agreement",false)) {
            if (SuperAdUtils.isShow()) {
                startActivity(Intent(this, SuccessInsAdActivity::class.java))
            }
        }
    }

    override fun onBackground(activity: Activity?) {
    }
}
