/*
 * Steps back one edit by moving the top undo item onto the redo stack. It shows the new top item's
 * image, removes the undone edit's deleted ids from the labels and republishes the selection.
 */
package editor

import event.EditUiEvent
import util.ImageUtils

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.undoChange() {
    val undoItem = undoHistory.pop()
    redoHistory.push(undoItem)
    // With no edits left, the original bitmap is shown and the session id becomes the image id
    // again.
    if (undoHistory.isEmpty()) {
        bitmapFlow.emit(originalBitmap)
        imageId = sessionId
    } else {
        bitmapFlow.emit(undoHistory.peek().editedImage?.image?.let {
            ImageUtils.base64ToBitmap(it, context)
        })
        undoHistory.peek().editedImage?.imageId?.let { imageId = it }
    }
    processedImage = false
    objectLabels.removeAll(undoItem.deletedIds)
    selectedIdsFlow.emit(objectLabels.toSet())
    emitScreenState(EditUiEvent.UndoDone)
}
