/*
 * Renders the home screen, then the editor on the file named by the image system property,
 * printing each screen's visible views and saving a screenshot under target. show advances the
 * main looper one second so posted work settles, walks the tree with print, then draws the decor
 * view into a bitmap of its laid-out size.
 */
package snapedit.app.remove

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import snapedit.app.remove.screen.home.HomeActivity

/** The README's start command: the home screen, then the editor on -Dimage; each printed and drawn to target/NAME.png. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        show("home", Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        // File(null) throws, so the run needs -Dimage.
        show("editor", launchEditor(File(System.getProperty("image"))))
    }

    private fun show(name: String, activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        println("== $name screen")
        print(root)
        // Relies on setup() having laid the window out; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun print(view: View) {
        // Returning here also skips the view's whole subtree.
        if (view.visibility != View.VISIBLE) return
        // View.NO_ID is -1, so views without an id get no name.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.let { " \"${it.text}\"" + if (it.isEnabled) "" else " (disabled)" } ?: ""
        // A view with neither id nor text prints nothing, but its children are still visited.
        if (id.isNotEmpty() || text.isNotEmpty()) println("${view.javaClass.simpleName} $id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
