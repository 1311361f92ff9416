/*
 * Clears the scan flag, both histories, the image and session ids and the labels, then reports
 * that a new image was picked.
 */
package editor

import event.EditUiEvent

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.pickupNewImage() {
    shouldSkipScan = false
    redoHistory.clear()
    undoHistory.clear()
    imageId = ""
    sessionId = ""
    objectLabels.clear()
    emitScreenState(EditUiEvent.PickupDone)
}
