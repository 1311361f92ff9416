package editor

import android.graphics.Bitmap
import event.EditUiEvent
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import network.safeApiCall
import snapedit.app.remove.network.model.CustomResult
import util.ImageUtils

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.removeObjects(mask: Bitmap?, selectedIds: List<String>) {
    // This is checked before any call, so being offline leaves the session and image ids
    // unchanged.
    if (!context.isNetworkAvailable()) {
        emitScreenState(EditUiEvent.InternetError)
        return
    }
    // Failures in the scan, the mask save or the erase all end as APIError.
    when (val result = safeApiCall {
        // With no session yet (no scan before a brush removal), the preview is uploaded to start one.
        if (sessionId.isEmpty()) {
            sessionId = call.scanObjects(Locale.getDefault().language, null, File(bitmapHandler.getPreviewImagePath())).sessionId
        }
        // Before the first erase, the session id also names the unedited image.
        if (imageId.isEmpty()) imageId = sessionId
        // A brush mask is saved as brush_mask.png. A null mask sends no mask part, so the erase
        // goes by ids only.
        call.eraseObjects(
            sessionId = sessionId,
            imageId = imageId,
            mask = mask?.let { bitmapHandler.saveBitmapToFile(it, "brush_mask", Bitmap.CompressFormat.PNG) },
            objectIds = selectedIds
        )
    }) {
        is CustomResult.Success -> {
            val response = result.data
            undoHistory.push(response)
            // A new edit makes the undone edits unreachable.
            redoHistory.clear()
            // If the answer has no image id, the previous one stays.
            response.editedImage?.imageId?.let { imageId = it }
            objectLabels.addAll(response.deletedIds)
            processedImage = true
            bitmapFlow.emit(response.editedImage?.image?.let { ImageUtils.base64ToBitmap(it, context) })
            // This emits every label removed so far, not just this call's.
            selectedIdsFlow.emit(objectLabels.toSet())
        }

        is CustomResult.Error -> emitScreenState(EditUiEvent.APIError)
    }
}

/** The block that runs removeObjects on the view model's scope: a brush mask, or null for the selected objects. */
class RemoveObjectsCoroutine(
    private val viewModel: EditPhotoViewModel,
    private val mask: Bitmap?,
    private val selectedIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeObjects(mask, selectedIds)
}
