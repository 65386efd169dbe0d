/*
 * Records each touch as a Path and draws all the paths with the same ink. That ink is used both on
 * screen and in toBitmap, so the saved picture matches what was drawn. clear empties the list.
 */
package galbevia.project.app.galbevia.forms.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad that records the strokes drawn on it by touch and renders them into a picture. */
class SignaturePad(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Holds one Path per touch, from down to up; only clear removes them.
     */
    private val strokes = mutableListOf<Path>()
    private val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** Nothing drawn yet. */
    val isEmpty: Boolean get() = strokes.isEmpty()

    /**
     * Actions that are handled redraw and consume the event; any other action returns false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) })
            // A move or up arriving before any down adds nothing.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> strokes.lastOrNull()?.lineTo(event.x, event.y)
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it, ink) }
    }

    fun clear() {
        strokes.clear()
        invalidate()
    }

    /** The strokes in black on white, at the pad's size. */
    fun toBitmap(): Bitmap {
        // A pad that has not been laid out has width and height 0, and a bitmap needs at least
        // 1×1.
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is filled white first, so the unsigned area of the PNG is not
        // transparent.
        canvas.drawColor(Color.WHITE)
        strokes.forEach { canvas.drawPath(it, ink) }
        return bitmap
    }
}
