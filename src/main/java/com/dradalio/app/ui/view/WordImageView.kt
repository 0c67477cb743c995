/*
 * Paints the button's contentDescription as centred white text with a black shadow, after the
 * button's own drawing, so the word sits on top.
 */
package com.dradalio.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** An image control whose art is missing: its word (contentDescription) is drawn over its placeholder shape. */
class WordImageView(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; textAlign = Paint.Align.CENTER; textSize = 12 * resources.displayMetrics.density
        setShadowLayer(2f, 0f, 0f, Color.BLACK)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription ?: return
        // The baseline centres the text vertically because ascent is negative: with height 40,
        // ascent -11 and descent 3, the baseline is (40 - 3 + 11) / 2 = 24.
        canvas.drawText(word, 0, word.length, width / 2f, (height - paint.descent() - paint.ascent()) / 2f, paint)
    }
}
