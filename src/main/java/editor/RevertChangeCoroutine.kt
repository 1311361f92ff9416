package editor

import event.EditUiEvent

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.revertChange() {
    // The original image is identified by the session id, as after undoing every change.
    imageId = sessionId
    redoHistory.clear()
    undoHistory.clear()
    bitmapFlow.emit(originalBitmap)
    objectLabels.clear()
    // Emits an empty set so no object stays selected after the reset.
    selectedIdsFlow.emit(objectLabels.toSet())
    emitScreenState(EditUiEvent.ResetDone)
}
