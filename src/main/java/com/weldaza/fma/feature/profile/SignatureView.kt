/*
 * Records finger strokes into one Path: a down event starts a new subpath, each move extends it,
 * and every event redraws the view, which paints the path with a black stroke three density units
 * wide. toBitmap replays the same path and paint onto a white bitmap.
 */
package com.weldaza.fma.feature.profile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A pad the member signs on with a finger; [toBitmap] gives the strokes drawn so far.
 */
class SignatureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.BLACK
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Stops the parent, such as a scrolling container, from taking over the gesture in the
            // middle of a stroke.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y).also { parent?.requestDisallowInterceptTouchEvent(true) }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
        }
        invalidate()
        // Returning true for every event, including the down, keeps the following move events
        // coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

    /** The signature, black on white, the size of the pad. */
    fun toBitmap(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply { drawColor(Color.WHITE) }.drawPath(path, paint)
    }
}
