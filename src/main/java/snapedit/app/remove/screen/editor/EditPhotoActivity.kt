package snapedit.app.remove.screen.editor

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import api.EditApi
import databinding.EditPhotoBinding
import editor.BrushModeAction
import editor.EditPhotoViewModel
import editor.ImageQuality
import editor.LoadAdsAction
import editor.RemoveObjectsAction
import editor.RevertPopupCancelAction
import editor.SaveImageAction
import editor.SaveWithAdCheckAction
import editor.ShowObjectListAction
import editor.pickupNewImage
import editor.redoChange
import editor.revertChange
import editor.undoChange
import event.EditUiEvent
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import repository.BitmapHandler
import repository.SubscriptionRepository
import snapedit.app.remove.R
import snapedit.app.remove.customview.EditToolsView
import util.ImageUtils

/** The editor, on the image file that its starting intent's data points at. */
class EditPhotoActivity : ComponentActivity() {
    lateinit var binding: EditPhotoBinding
    /**
     * Lazy, so the intent's data is copied only on first use. A start without data throws.
     */
    val viewModel by lazy {
        EditPhotoViewModel(
            BitmapHandler(applicationContext, copyToCache(intent.data!!)), SubscriptionRepository(),
            applicationContext, EditApi(getString(R.string.edit_server_url))
        )
    }
    val sessionId get() = viewModel.sessionId
    private var loading: AlertDialog? = null
    /**
     * Registered as a field, because result callers must be registered before the activity starts.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) lifecycleScope.launch {
            // The old edit state goes first, then the new source is set, then the new photo loads.
            viewModel.pickupNewImage()
            viewModel.bitmapHandler.sourcePath = copyToCache(uri)
            viewModel.loadInitialBitmap()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_photo)
        // decorView is used, so the ids are found anywhere in the window.
        binding = EditPhotoBinding(window.decorView)
        val drawing = binding.editPad.binding.drawingView
        binding.editTools.onModeSelected = { BrushModeAction(this).invoke(it) }
        binding.btnObjects.setOnClickListener { ShowObjectListAction(this).invoke() }
        binding.btnRemove.setOnClickListener {
            // Brush mode sends the painted mask; otherwise null removes the selected objects.
            RemoveObjectsAction(this).invoke(if (binding.editPad.toolMode == EditToolsView.EditToolMode.BRUSH) drawing.mask else null)
        }
        binding.btnUndo.setOnClickListener { lifecycleScope.launch { viewModel.undoChange() } }
        binding.btnRedo.setOnClickListener { lifecycleScope.launch { viewModel.redoChange() } }
        binding.btnRevert.setOnClickListener {
            AlertDialog.Builder(this).setMessage(R.string.popup_revert)
                .setPositiveButton(android.R.string.ok) { _, _ -> lifecycleScope.launch { viewModel.revertChange() } }
                .setNegativeButton(android.R.string.cancel) { _, _ -> RevertPopupCancelAction(this).invoke() }
                .show()
        }
        binding.btnSave.setOnClickListener { save() }
        binding.btnNewImage.setOnClickListener { pickImage.launch("image/*") }

        // Setting the bitmap also resets the brush mask.
        collect(viewModel.bitmapState) { drawing.bitmap = it }
        // A null list clears the pad's objects and the crop list.
        collect(viewModel.detectObjects) { objects ->
            drawing.objects = objects.orEmpty()
            binding.objectList.removeAllViews()
            for (o in drawing.objects) {
                binding.objectList.addView(ImageView(this).apply {
                    // A crop that is missing or fails to decode shows empty.
                    setImageBitmap(o.maskImageBase64?.let { ImageUtils.base64ToBitmap(it, context) })
                    // Tapping a crop toggles the same selection as tapping its box on the pad.
                    setOnClickListener { drawing.toggle(o.id) }
                })
            }
        }
        // The pad's set is a val, so its contents are replaced in place.
        collect(viewModel.selectedIds) {
            drawing.selectedIds.clear()
            drawing.selectedIds += it
            drawing.invalidate()
        }
        // Any event but SavingImage closes the loading dialog, and every event's name becomes the
        // message.
        collect(viewModel.screenState) { event ->
            if (event != EditUiEvent.SavingImage) loading?.dismiss()
            binding.message.text = event.name
        }
        viewModel.loadInitialBitmap()
    }

    fun showLoading(text: String) {
        // There is only one loading dialog at a time.
        loading?.dismiss()
        loading = AlertDialog.Builder(this).setMessage(text).setCancelable(false).show()
    }

    /** Where the photo offers more than NORMAL, the user picks the quality. */
    private fun save() {
        viewModel.saveClicked = true
        val qualities = viewModel.imageQualities
        // When only NORMAL is offered, no choice is shown.
        if (qualities.size == 1) {
            SaveWithAdCheckAction(this).invoke()
            return
        }
        AlertDialog.Builder(this).setItems(qualities.map { it.name }.toTypedArray()) { _, which ->
            when (qualities[which]) {
                ImageQuality.NORMAL -> SaveImageAction(this).invoke()
                ImageQuality.HIGH -> LoadAdsAction(this).invoke()
                ImageQuality.BEST -> viewModel.saveLargeImageToGallery(ImageQuality.BEST)
            }
        }.show()
    }

    /** Runs action on every value of flow, and then brings the controls up to date. */
    private fun <T> collect(flow: Flow<T>, action: (T) -> Unit) = lifecycleScope.launch {
        // The controls refresh after every value of any collected flow.
        flow.collect {
            action(it)
            binding.btnUndo.isEnabled = viewModel.undoHistory.isNotEmpty()
            binding.btnRedo.isEnabled = viewModel.redoHistory.isNotEmpty()
            binding.btnRevert.isEnabled = viewModel.hasEditHistory()
            binding.btnSave.isEnabled = viewModel.canSave()
        }
    }

    /**
     * nanoTime names keep each copy distinct, so BitmapHandler sees a new sourcePath and rebuilds
     * the preview.
     */
    private fun copyToCache(uri: Uri) = File(cacheDir, "source_${System.nanoTime()}").apply {
        // Throws if the resolver cannot open the uri.
        contentResolver.openInputStream(uri)!!.use { input -> outputStream().use { input.copyTo(it) } }
    }.path
}
