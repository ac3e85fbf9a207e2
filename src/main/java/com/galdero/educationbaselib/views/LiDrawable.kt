/*
 * Draws a wrapped drawable shifted up or down, by an amount built from the canvas height, the
 * drawable's own height and the TextView's line height; save and restore keep that shift out of
 * later drawing.
 */
package com.galdero.educationbaselib.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.widget.TextView

class LiDrawable(var mDrawable: Drawable, var textView: TextView): Drawable() {

    override fun draw(canvas: Canvas) {
        val lineHeight = textView.lineHeight.toFloat()
        val halfCanvasHeight = canvas.height / 2
        val halfDrawableHeight = mDrawable.intrinsicHeight / 2
        canvas.save()
        // With a 200px canvas, a 40px drawable and a 30px line height, the shift is -100 + 20 + 15
        // = -65, so the drawable moves 65px up.
        canvas.translate(0f, -halfCanvasHeight + halfDrawableHeight + lineHeight/2)
        mDrawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        TODO("not implemented")
    }

    override fun getOpacity(): Int {
        TODO("not implemented")
    }


}
