/*
 * Stand-in for jp.wasabeef.fresco.processors.BlurPostprocessor (fresco-processors is not served):
 * own code with only the members the app calls. A box blur of the given radius, run along the
 * rows and then the columns, on Fresco's BasePostprocessor.
 */
package jp.wasabeef.fresco.processors

import android.content.Context
import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor

class BlurPostprocessor(context: Context, private val radius: Int) : BasePostprocessor() {

    override fun getName(): String = javaClass.simpleName

    override fun getPostprocessorCacheKey(): CacheKey = SimpleCacheKey("blur=$radius")

    override fun process(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        blur(pixels, width, height, 1, width)
        blur(pixels, height, width, width, 1)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    /**
     * Replaces each pixel of [count] lines of [length] pixels by the mean of the pixels within
     * radius along its line; the edge pixels repeat past the ends. Pixel i of line l is at
     * l * lineStride + i * step.
     */
    private fun blur(pixels: IntArray, length: Int, count: Int, step: Int, lineStride: Int) {
        val r = radius.coerceAtMost(length - 1)
        if (r <= 0) return
        val window = 2 * r + 1
        val line = IntArray(length)
        val sum = IntArray(4)
        for (l in 0 until count) {
            val start = l * lineStride
            for (i in 0 until length) line[i] = pixels[start + i * step]
            sum.fill(0)
            for (i in -r..r) add(sum, line[i.coerceIn(0, length - 1)], 1)
            for (i in 0 until length) {
                pixels[start + i * step] = (sum[0] / window shl 24) or (sum[1] / window shl 16) or
                        (sum[2] / window shl 8) or (sum[3] / window)
                add(sum, line[(i + r + 1).coerceAtMost(length - 1)], 1)
                add(sum, line[(i - r).coerceAtLeast(0)], -1)
            }
        }
    }

    private fun add(sum: IntArray, color: Int, sign: Int) {
        sum[0] += sign * (color ushr 24)
        sum[1] += sign * (color shr 16 and 0xff)
        sum[2] += sign * (color shr 8 and 0xff)
        sum[3] += sign * (color and 0xff)
    }
}
