/*
 * All strokes live in an offscreen bitmap and its canvas: touch moves draw line segments into it,
 * and onDraw only copies the bitmap to the screen. The bitmap is made in onSizeChanged, so nothing
 * is kept before the view has a size. getBitmap hands out a copy, and clear erases the bitmap in
 * place.
 */
package com.michael.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A drawing surface for a signature: finger strokes go onto a transparent bitmap, wider the harder
 * the press, between the pen's minimum and maximum size.
 */
class Slate @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var minSize = 1f
    private var maxSize = 20f
    private var lastX = 0f
    private var lastY = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        strokeCap = Paint.Cap.ROUND
    }

    fun setPenColor(color: Int) {
        paint.color = color
    }

    fun setPenSize(min: Float, max: Float) {
        minSize = min
        maxSize = max
    }

    /**
     * A copy of the strokes drawn so far, on a transparent background.
     */
    fun getBitmap(): Bitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    fun clear() {
        bitmap?.eraseColor(Color.TRANSPARENT)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A zero size keeps the old bitmap and canvas.
        if (w > 0 && h > 0) {
            val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            // On a resize the old strokes are copied to the new bitmap's top-left corner, clipped
            // if the view shrank.
            canvas = Canvas(newBitmap).also { c -> bitmap?.let { c.drawBitmap(it, 0f, 0f, null) } }
            bitmap = newBitmap
        }
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Pressure is clamped to 0..1 and maps linearly onto the pen range: with sizes 1
                // and 20, pressure 0.5 gives a width of 10.5.
                paint.strokeWidth = minSize + (maxSize - minSize) * event.pressure.coerceIn(0f, 1f)
                // Draws from the last point to this one, so consecutive segments join and the
                // round caps hide the joints; before the first size change the canvas is null and
                // nothing is drawn.
                canvas?.drawLine(lastX, lastY, event.x, event.y, paint)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }
}
