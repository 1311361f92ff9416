package event

/**
 * The activity shows each event's name as its message text.
 */
enum class EditUiEvent {
    SavingImage, HideSavingImage, SaveDone, APIError, InternetError,
    DetectedObject, NoObjectDetected, UndoDone, RedoDone, ResetDone, PickupDone
}
