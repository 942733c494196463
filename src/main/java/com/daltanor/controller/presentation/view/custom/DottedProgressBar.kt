/*
 * Draws dotCount dots spaced evenly on a circle around the view's centre and spins the whole view
 * with a RotateAnimation to act as a loading indicator. Dot count, color, dot radius and circle
 * radius come from the DottedProgressbar styleable when the view is constructed. Rotation starts
 * when the view is attached and whenever it is made VISIBLE, and stops when it is hidden.
 * setDotColor changes the color and triggers a redraw.
 */
package com.daltanor.controller.presentation.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.daltanor.controller.R
import kotlin.math.cos
import kotlin.math.sin

class DottedProgressBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var dotCount = 7
    private var dotColor = Color.GREEN
    private var dotRadius = 10
    private var radius = 50

    private val progressPaint = Paint()

    init {
        // The !! throws NullPointerException if the view is built with a null context.
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.DottedProgressbar)
        // Attributes are read by their DottedProgressbar styleable index. A missing color yields
        // 0, which is transparent.
        dotCount = typedArray.getInt(R.styleable.DottedProgressbar_dotCount, 7)
        dotColor = typedArray.getInt(R.styleable.DottedProgressbar_dotColor, 0)
        // Dimension attributes are converted to whole pixels for the current screen density.
        dotRadius =
            typedArray.getDimensionPixelSize(R.styleable.DottedProgressbar_dotRadius, 10)
        radius = typedArray.getDimensionPixelSize(
            R.styleable.DottedProgressbar_radius,
            10
        )
        // The TypedArray must be recycled only after every read above.
        typedArray.recycle()
        progressPaint.isAntiAlias = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startRotation()
    }

    private fun startRotation() {
        // Clears any running rotation so that each call starts a fresh one from 0°.
        clearAnimation()
        val rotate = RotateAnimation(
            0F,
            360F,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // One full 360° turn takes 1800 ms and repeats forever. The linear interpolator keeps the
        // speed constant and avoids a pause at each turn.
        rotate.duration = 1800
        rotate.repeatCount = Animation.INFINITE
        rotate.interpolator = LinearInterpolator()
        startAnimation(rotate)
    }

    /**
     * GONE and INVISIBLE both stop the rotation.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE)
            startRotation()
        else
            clearAnimation()
    }

    fun setDotColor(color: Int) {
        this.dotColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Moves the origin to the view's centre so that the dot positions are relative to it. For
        // example, a 200×100 view is centred at (100, 50).
        canvas?.translate((width / 2).toFloat(), (height / 2).toFloat())
        progressPaint.color = dotColor
        createDotInCircle(canvas, progressPaint)
    }

    private fun createDotInCircle(canvas: Canvas?, progressPaint: Paint) {
        // Integer division: with 7 dots, the angle is 360/7 = 51, so the dots sit at 0°, 51° …
        // 306°, leaving a 54° gap between the last dot and the first.
        val angle = 360 / dotCount
        for (i in 0 until dotCount) {
            // Converts degrees to radians. With radius 50 and i = 1, this gives x ≈ 50·cos 51° ≈
            // 31.5 and y ≈ 38.9.
            val x = radius * cos(angle * i * (Math.PI / 180))
            val y = radius * sin(angle * i * (Math.PI / 180))
            canvas?.drawCircle(x.toFloat(), y.toFloat(), dotRadius.toFloat(), progressPaint)
        }
    }

    /**
     * Defers entirely to View's default measuring, so the size comes from the layout parameters
     * and not from radius or dotRadius.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
