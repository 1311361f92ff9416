package snapedit.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlin.math.min
import snapedit.app.remove.network.model.DetectObjectModel

/**
 * Shows the image fitted into the view. In auto-AI mode it draws the detected objects' boxes
 * (selected ones filled) and a tap selects or deselects the smallest object under it; otherwise a
 * drag paints the brush mask, in the image's pixels.
 */
class SnapDrawingView(context: Context) : View(context) {
    @JvmField
    var autoAi = false
    var objects: List<DetectObjectModel> = emptyList()
    val selectedIds = mutableSetOf<String>()
    var mask: Bitmap? = null
        private set
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            // A new image gets a blank mask of its own size, dropping earlier strokes.
            mask = value?.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888) }
            invalidate()
        }
    private val paint = Paint().apply { color = Color.RED; strokeWidth = 3f }
    private val brush = Paint().apply { color = Color.WHITE; strokeWidth = 40f; strokeCap = Paint.Cap.ROUND }
    private val maskPaint = Paint().apply { alpha = 128 }
    private var last: PointF? = null
    /**
     * The smaller ratio keeps the whole image visible. For example, an 800 by 600 view and a 400
     * by 300 image give 2.
     */
    private val scale get() = bitmap?.let { min(width / it.width.toFloat(), height / it.height.toFloat()) } ?: 1f

    fun toggle(id: String) {
        // remove returns false when the id is absent, so one call either adds or removes it.
        if (!selectedIds.remove(id)) selectedIds += id
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val image = bitmap ?: return
        // Drawing happens in image pixels, so the mask and boxes need no conversion.
        canvas.scale(scale, scale)
        canvas.drawBitmap(image, 0f, 0f, null)
        // The mask is drawn half transparent (alpha 128) over the image.
        if (!autoAi) canvas.drawBitmap(mask!!, 0f, 0f, maskPaint)
        else for (o in objects) {
            paint.style = if (o.id in selectedIds) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawRect(o.box[0], o.box[1], o.box[2], o.box[3], paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no image there is no mask, so touches are not consumed.
        val mask = mask ?: return false
        val x = event.x / scale
        val y = event.y / scale
        if (autoAi) {
            if (event.action == MotionEvent.ACTION_UP) {
                // The first listed object under the point is toggled, and scans list the smallest
                // first. Right and bottom edges are exclusive.
                objects.firstOrNull { x >= it.box[0] && x < it.box[2] && y >= it.box[1] && y < it.box[3] }?.let { toggle(it.id) }
            }
        } else {
            // A stroke's first event draws from the point to itself, making a dot.
            val from = last ?: PointF(x, y)
            Canvas(mask).drawLine(from.x, from.y, x, y, brush)
            // Lifting the finger ends the stroke, so the next touch does not join it.
            last = if (event.action == MotionEvent.ACTION_UP) null else PointF(x, y)
            invalidate()
        }
        return true
    }
}
