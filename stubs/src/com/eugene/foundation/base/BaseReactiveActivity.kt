// Stand-in for com.eugene.foundation's BaseReactiveActivity, a base library that no reachable
// registry serves: only what this app's BaseActivity and screens use.
package com.eugene.foundation.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.Job

open class BaseReactiveActivity : AppCompatActivity() {
    val mContext: Context
        get() = this
    val mLifecycleOwner: LifecycleOwner
        get() = this

    open fun showLoading(job: Job) {}

    open fun dismissLoading() {}

    open fun showToast(msg: String) {}

    open fun finishView() {}

    /** The view model of clazz, made once when first read and handed to block with this activity. */
    fun <VM : ViewModel> getViewModel(clazz: KClass<VM>, block: (VM, LifecycleOwner) -> Unit): Lazy<VM> =
        lazy { ViewModelProvider(this).get(clazz.java).also { block(it, this) } }

    fun <VM : ViewModel> getViewModel(clazz: Class<VM>, block: VM.(LifecycleOwner) -> Unit): Lazy<VM> =
        getViewModel(clazz.kotlin) { model, owner -> model.block(owner) }

    /** The view model that factory makes, kept by this activity's ViewModelProvider. */
    inline fun <reified VM : ViewModel> getViewModel(noinline factory: () -> VM): Lazy<VM> = lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        }).get(VM::class.java)
    }
}
