/*
 * Reapplies the latest undone edit by moving it back onto the undo stack, then decodes and
 * publishes its image and reports completion.
 */
package editor

import event.EditUiEvent
import snapedit.app.remove.network.model.EraseObjectResponseV5
import util.ImageUtils

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.redoChange() {
    val historyItem: EraseObjectResponseV5 = redoHistory.pop()
    undoHistory.push(historyItem)
    val bitmap = historyItem.editedImage?.image?.let {
        ImageUtils.base64ToBitmap(it, context)
    }
    bitmapFlow.emit(bitmap)
    // If the edit carries no image id, the current id is kept.
    historyItem.editedImage?.imageId?.let {
        imageId = it
    }
    emitScreenState(EditUiEvent.RedoDone)
}
