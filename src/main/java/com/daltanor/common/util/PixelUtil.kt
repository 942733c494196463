/*
 * Converts dp to pixels by display density: 8 dp at density 2.0 gives 16.0.
 */
package com.daltanor.common.util

import android.content.Context
import android.util.TypedValue

object PixelUtil {
  fun dpToPx(context: Context, dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
