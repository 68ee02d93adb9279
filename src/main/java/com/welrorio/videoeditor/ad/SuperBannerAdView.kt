package com.welrorio.videoeditor.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The banner container that list rows hold as mExpressContainer. */
class SuperBannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
