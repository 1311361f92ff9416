package snapedit.app.remove

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import java.io.File
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import snapedit.app.remove.customview.EditToolsView
import snapedit.app.remove.screen.editor.EditPhotoActivity

/** Runs the main looper until condition holds; work on other threads gets up to 10 s. */
fun waitFor(condition: () -> Boolean) {
    // 500 passes with a 20 ms sleep give other threads about 10 s. Idling the main looper before
    // each check lets work they posted back run first.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    // The last five log lines show what the app was doing when the wait ran out.
    fail("condition not met: " + org.robolectric.shadows.ShadowLog.getLogs().takeLast(5))
}

/** A white PNG of width x height; with shapes, a red, a blue and a small green square, placed for 400 x 300. */
fun image(width: Int, height: Int, shapes: Boolean = true): File {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    // Scaling makes the fixed 400 x 300 coordinates land in proportion. At 1600 x 1200 the red
    // square covers 160..480 on both axes.
    canvas.scale(width / 400f, height / 300f)
    if (shapes) {
        canvas.drawRect(40f, 40f, 120f, 120f, Paint().apply { color = Color.RED })
        canvas.drawRect(200f, 100f, 300f, 200f, Paint().apply { color = Color.BLUE })
        canvas.drawRect(320f, 220f, 350f, 250f, Paint().apply { color = Color.GREEN })
    }
    return File.createTempFile("image", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}

/** Starts the editor as Android does, on file, and waits until the pad shows it. */
fun launchEditor(file: File): EditPhotoActivity =
    Robolectric.buildActivity(EditPhotoActivity::class.java, Intent().setData(Uri.fromFile(file))).setup().get()
        .also { waitFor { it.binding.editPad.binding.drawingView.bitmap != null } }

/**
 * This relies on the tool bar holding one child per EditToolMode, in ordinal order.
 */
fun EditPhotoActivity.tool(mode: EditToolsView.EditToolMode) = binding.editTools.getChildAt(mode.ordinal).performClick()

fun EditPhotoActivity.awaitMessage(text: String) = waitFor { binding.message.text == text }

fun EditPhotoActivity.pixel(x: Int, y: Int) = binding.editPad.binding.drawingView.bitmap!!.getPixel(x, y)

fun EditPhotoActivity.scan() {
    tool(EditToolsView.EditToolMode.AUTO_AI)
    awaitMessage("DetectedObject")
}

/** Scans, chooses the object at index in the list (smallest first) and removes it. */
fun EditPhotoActivity.removeObject(index: Int) {
    scan()
    binding.btnObjects.performClick()
    binding.objectList.getChildAt(index).performClick()
    binding.btnRemove.performClick()
    waitFor { binding.btnUndo.isEnabled }
}
