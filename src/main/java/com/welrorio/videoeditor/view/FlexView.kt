/*
 * Wraps a FlexboxLayout so that a plain color background becomes a filled GradientDrawable
 * rectangle in that color, with corners rounded by the X_radius attribute. Only the constructors
 * that take attributes do this conversion.
 */
package com.welrorio.videoeditor.view

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout
import com.welrorio.videoeditor.R

class FlexView : FlexboxLayout {
    /**
     * Skips initWidgets, so a view built from code keeps its background and gets no rounding.
     */
    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initWidgets(context, attrs)
    }
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initWidgets(context, attrs)
    }
    fun initWidgets(context: Context?, attrs: AttributeSet?) {
        //图片画笔
        val paint = Paint()
        //抗锯齿设置
        paint.isAntiAlias = true
        //获取可能设置过的背景颜色
        if (background is ColorDrawable) {
            // Only a ColorDrawable passes its color on; any other background is dropped and the
            // fill keeps Paint's default color.
            paint.setColor((background as ColorDrawable).color)
        }
        setBackgroundDrawable(null)
        //在背景样式中设置画笔样式为填充
        paint.style = Paint.Style.FILL
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.FlexView)
        /**
         * 得到定义的圆角的角度
         */
        val radius = ta.getDimensionPixelOffset(R.styleable.FlexView_X_radius, 0)
        // The TypedArray is recycled once the radius is read and must not be used after this.
        ta.recycle()
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        //设置圆角的角度
        if (radius != 0) {
            // A radius of 0, which is also what a missing attribute gives, leaves square corners;
            // 8dp at density 2 gives 16 pixels.
            gd.cornerRadius = radius.toFloat()
        }
        //通过画笔获取背景色
        gd.setColor(paint.color)
        //设置自定义背景
        background = gd
    }
}
