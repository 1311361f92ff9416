package snapedit.app.remove

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import editor.ImageQuality.BEST
import editor.ImageQuality.HIGH
import editor.ImageQuality.NORMAL
import kotlin.math.min
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import snapedit.app.remove.customview.EditToolsView.EditToolMode.AUTO_AI
import snapedit.app.remove.customview.EditToolsView.EditToolMode.BRUSH
import snapedit.app.remove.network.model.EditedImage
import snapedit.app.remove.network.model.EraseObjectResponseV5

/** Against the edit-server stand-in that .ci/run starts. */
@RunWith(RobolectricTestRunner::class)
class EditorTest {
    /**
     * This is the red object's id, matching its box corner: top 40 times width 400 plus left 40,
     * which is 16040.
     */
    private val red = 40 * 400 + 40

    @Test
    fun opensThePhotoWithTheQualitiesItsLongerSideOffers() {
        // Longer sides of 400, 1500 and 2500 cross no threshold, one, and both. Orientation does
        // not matter.
        assertEquals(listOf(NORMAL), launchEditor(image(400, 300)).viewModel.imageQualities)
        assertEquals(listOf(NORMAL, HIGH), launchEditor(image(1500, 10)).viewModel.imageQualities)
        assertEquals(listOf(NORMAL, HIGH, BEST), launchEditor(image(10, 2500)).viewModel.imageQualities)
    }

    @Test
    fun toolModesSetThePadAndAutoAiScansOnlyOnce() {
        val activity = launchEditor(image(400, 300))
        val pad = activity.binding.editPad
        activity.tool(AUTO_AI)
        val loading = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.popup_loading_scan_objects), shadowOf(loading).message)
        // Auto-AI also turns on one-finger scroll and fling on the pad.
        assertTrue(pad.binding.drawingView.autoAi && pad.oneFingerScrollEnabled && pad.flingEnabled)
        activity.awaitMessage("DetectedObject")
        // The scan's loading dialog closes once DetectedObject arrives.
        assertFalse(loading.isShowing)

        activity.tool(BRUSH)
        assertEquals(BRUSH, pad.toolMode)
        assertFalse(pad.binding.drawingView.autoAi || pad.oneFingerScrollEnabled || pad.flingEnabled)
        activity.tool(AUTO_AI)
        // No new dialog means no second scan.
        assertSame(loading, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun scanFindsTheObjectsSmallestFirstWithTheirCrops() {
        val activity = launchEditor(image(400, 300))
        activity.scan()
        val objects = activity.viewModel.detectObjects.value!!
        // The order expected is smallest first, with the red object second.
        assertEquals(listOf("${220 * 400 + 320}", "$red", "${100 * 400 + 200}"), objects.map { it.id })
        assertEquals(listOf(40f, 40f, 120f, 120f), objects[1].box)
        assertTrue(objects.all { it.maskImageBase64 != null })
        // After a scan, the image id starts out equal to the session id.
        assertEquals(activity.viewModel.sessionId, activity.viewModel.imageId)
    }

    @Test
    fun scanReportsNoNetworkAndNoObjects() {
        val blank = launchEditor(image(400, 300, shapes = false))
        blank.tool(AUTO_AI)
        blank.awaitMessage("NoObjectDetected")

        val offline = launchEditor(image(400, 300))
        // With no active network the scan stops before any call, leaving the session empty.
        shadowOf(offline.applicationContext.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        offline.tool(AUTO_AI)
        offline.awaitMessage("InternetError")
        assertEquals("", offline.viewModel.sessionId)
    }

    @Test
    fun objectsChosenInTheListOrOnThePadAreRemoved() {
        val activity = launchEditor(image(400, 300))
        val drawing = activity.binding.editPad.binding.drawingView
        // The pad's fit scale, used to turn image pixels into touch coordinates.
        val scale = min(drawing.width / 400f, drawing.height / 300f)
        activity.scan()
        activity.binding.btnObjects.performClick()
        assertEquals(View.VISIBLE, activity.binding.objectList.visibility)
        assertEquals(3, activity.binding.objectList.childCount)
        // Child 1 is the red object's crop, in scan order.
        activity.binding.objectList.getChildAt(1).performClick()
        // A tap at image point 250, 150 selects the object whose id is 100 times 400 plus 200.
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250 * scale, 150 * scale, 0))
        assertEquals(setOf("$red", "${100 * 400 + 200}"), activity.binding.editPad.getSelectedIds().toSet())

        activity.binding.btnRemove.performClick()
        // Undo becoming enabled marks the erase as finished.
        waitFor { activity.binding.btnUndo.isEnabled }
        assertEquals(Color.WHITE, activity.pixel(80, 80))
        assertEquals(Color.WHITE, activity.pixel(250, 150))
        // The unselected object, at 335, 235, survives.
        assertEquals(Color.GREEN, activity.pixel(335, 235))
        assertEquals(setOf("$red", "${100 * 400 + 200}"), activity.viewModel.objectLabels.toSet())
        // The erase answer brings a new image id.
        assertNotEquals(activity.viewModel.sessionId, activity.viewModel.imageId)
        assertTrue(activity.viewModel.processedImage)
        // A fresh edit empties the redo history.
        assertFalse(activity.binding.btnRedo.isEnabled)
    }

    @Test
    fun brushRemovesThePaintedPixelsWithoutAScanFirst() {
        val activity = launchEditor(image(400, 300))
        val drawing = activity.binding.editPad.binding.drawingView
        val scale = min(drawing.width / 400f, drawing.height / 300f)
        // A 40-wide stroke from x 60 to x 100 at y 80, across the red object.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 60, MotionEvent.ACTION_MOVE to 100, MotionEvent.ACTION_UP to 100)) {
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, 80 * scale, 0))
        }
        activity.binding.btnRemove.performClick()
        waitFor { activity.binding.btnUndo.isEnabled }
        assertEquals(Color.WHITE, activity.pixel(80, 80))
        // Only painted pixels go: y 45 lies outside the stroke's band from 60 to 100, yet inside
        // the red object.
        assertEquals(Color.RED, activity.pixel(80, 45))
        // The red object is reported removed even though no scan came first.
        assertEquals(listOf("$red"), activity.viewModel.objectLabels)
    }

    @Test
    fun removingNothingIsAnApiError() {
        val activity = launchEditor(image(400, 300))
        activity.scan()
        activity.binding.btnRemove.performClick()
        activity.awaitMessage("APIError")
        // A failed erase records no undo history.
        assertTrue(activity.viewModel.undoHistory.isEmpty())
    }

    @Test
    fun undoRedoAndRevert() {
        val activity = launchEditor(image(400, 300))
        val vm = activity.viewModel
        activity.removeObject(1)
        val edited = vm.imageId

        activity.binding.btnUndo.performClick()
        activity.awaitMessage("UndoDone")
        // Undoing back to the unedited state makes the session id the image id again.
        assertEquals(vm.sessionId, vm.imageId)
        assertEquals(Color.RED, activity.pixel(80, 80))
        assertTrue(vm.objectLabels.isEmpty())
        assertTrue(activity.binding.btnRedo.isEnabled && !activity.binding.btnUndo.isEnabled)

        activity.binding.btnRedo.performClick()
        activity.awaitMessage("RedoDone")
        assertEquals(edited, vm.imageId)
        assertEquals(Color.WHITE, activity.pixel(80, 80))

        activity.binding.btnUndo.performClick()
        activity.awaitMessage("UndoDone")
        val item = vm.redoHistory.pop()
        // The redo entry is rebuilt without an image id.
        vm.redoHistory.push(EraseObjectResponseV5(EditedImage(item.editedImage!!.image, null, null), item.deletedIds))
        activity.binding.btnRedo.performClick()
        activity.awaitMessage("RedoDone")
        // A redone answer without an image id leaves the session id as the image id.
        assertEquals(vm.sessionId, vm.imageId)

        activity.binding.btnRevert.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling the revert logs this event and keeps the history.
        waitFor { FirebaseAnalytics.getInstance(activity).events.contains("POPUP_REVERT_CLICK_CANCEL") }
        assertTrue(vm.hasEditHistory())
        activity.binding.btnRevert.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.awaitMessage("ResetDone")
        assertEquals(Color.RED, activity.pixel(80, 80))
        assertEquals(vm.sessionId, vm.imageId)
        // Revert clears both histories.
        assertFalse(activity.binding.btnUndo.isEnabled || activity.binding.btnRedo.isEnabled)
    }

    @Test
    fun newImageStartsOver() {
        val activity = launchEditor(image(400, 300))
        activity.scan()
        activity.binding.btnNewImage.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image(200, 100))))
        // The new 200-wide photo shows once it has loaded.
        waitFor { activity.binding.editPad.binding.drawingView.bitmap!!.width == 200 }
        assertEquals("", activity.viewModel.sessionId)
        // A new photo clears the session and needs a fresh scan.
        assertFalse(activity.viewModel.shouldSkipScan)
    }
}
