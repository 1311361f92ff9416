package editor

import event.EditUiEvent

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.revertChange() {
    // Throws if undoHistory is empty, so it must be read before the stacks are cleared.
    imageId = undoHistory.firstElement().editedImage?.imageId.orEmpty()
    redoHistory.clear()
    undoHistory.clear()
    bitmapFlow.emit(originalBitmap)
    objectLabels.clear()
    // Emits an empty set so no object stays selected after the reset.
    selectedIdsFlow.emit(objectLabels.toSet())
    emitScreenState(EditUiEvent.ResetDone)
}
