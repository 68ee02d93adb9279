/*
 * Base for fragments that inflate their layout, bind it by reflection and then hand control to
 * onViewDidLoad. onCreateView builds viewBinding from the subclass's type argument. onViewCreated
 * replays every registered view-model block before onViewDidLoad, so observers attach to each new
 * view's lifecycle. Clicks on views passed to regOnClick go to onClick.
 */
package com.welrorio.videoeditor.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * Subclasses extend this class directly with a concrete ViewBinding type argument, which binds the
 * view inflated from getContentViewLayoutID().
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), View.OnClickListener {
    lateinit var viewBinding: VB
    lateinit var mContext: Context

    /** Each view model's block runs again for every new view, with that view's lifecycle owner. */
    private val viewModelBlocks = ArrayList<() -> Unit>()

    abstract fun getContentViewLayoutID(): Int

    //初始化视图
    protected abstract fun onViewDidLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContext = requireContext()
        val view = inflater.inflate(getContentViewLayoutID(), container, false)
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // The binding class's static bind(View) wraps the view that was already inflated, so the
        // layout is inflated only once.
        @Suppress("UNCHECKED_CAST")
        viewBinding = clazz.getDeclaredMethod("bind", View::class.java).invoke(null, view) as VB
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelBlocks.forEach { it() }
        onViewDidLoad()
    }

    override fun onClick(v: View) {}

    fun regOnClick(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    fun <VM : ViewModel> getViewModel(clazz: KClass<VM>, block: (VM, LifecycleOwner) -> Unit): Lazy<VM> {
        // The model is created on first access from this fragment's ViewModelProvider, so every
        // block registered for it shares the same instance across view recreations.
        val model = lazy { ViewModelProvider(this).get(clazz.java) }
        // viewLifecycleOwner is read when the block runs in onViewCreated, not at registration,
        // when the fragment may not have a view yet.
        viewModelBlocks.add { block(model.value, viewLifecycleOwner) }
        return model
    }

    fun <VM : ViewModel> getViewModel(clazz: Class<VM>, block: VM.(LifecycleOwner) -> Unit): Lazy<VM> =
        getViewModel(clazz.kotlin) { model, owner -> model.block(owner) }
}
