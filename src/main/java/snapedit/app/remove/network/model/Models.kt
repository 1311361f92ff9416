package snapedit.app.remove.network.model

import java.io.File

/**
 * Error holds any exception, so callers handle every failure in one branch.
 */
sealed class CustomResult<out T> {
    class Success<T>(val data: T) : CustomResult<T>()
    class Error(val exception: Exception) : CustomResult<Nothing>()
}

class ScanObjectModel {
    var originalPreviewImage: File? = null
    var sessionId: String? = null
}

class ScanObjectResponse(val sessionId: String, val objects: List<DetectObjectModel>)

/** box is left, top, right, bottom in the uploaded image's pixels. */
class DetectObjectModel(val id: String, val box: List<Float>, var maskImageBase64: String? = null)

class EditedImage(val image: String?, val imageId: String?, val mask: String?)

/**
 * editedImage.image is base64, and deletedIds are the ids this erase removed.
 */
class EraseObjectResponseV5(val editedImage: EditedImage?, val deletedIds: List<String>)

class SaveLargeImageModel {
    var previewImageFile: File? = null
    var originalImageFile: File? = null
    var previewMask: File? = null
    var sessionId = ""
}

class SaveLargeImageResponse(val largeImageToSave: String?)
