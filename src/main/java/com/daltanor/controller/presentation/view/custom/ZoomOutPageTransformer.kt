package com.daltanor.controller.presentation.view.custom

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max

class ZoomOutPageTransformer(private val orientation: Int = ViewPager2.ORIENTATION_VERTICAL) :
    ViewPager2.PageTransformer {

    /**
     * position is the page's offset from the current page in page widths. Scale is 1 - |position|,
     * clamped at MIN_SCALE: 0.1 gives 0.9 and 0.5 gives 0.85. Pages past +1 stay at full scale,
     * while pages below -1 stay at 0.85.
     */
    override fun transformPage(view: View, position: Float) {
        val scaleFactor = when {
            position <= 1 -> { // (-Infinity,1]
                // Modify the default slide transition to shrink the page as well
                max(MIN_SCALE, 1 - abs(position))
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                1f
            }
        }
        Timber.i("[transformPage] scale factor $scaleFactor  position $position")
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        Timber.i("[transformPage] scaleX= ${view.scaleX} scaleY=${view.scaleY}")
    }

    companion object {
        private const val MIN_ALPHA = 0.5f
        private const val MIN_SCALE = 0.85f
    }
}
