/*
 * Asks the scan service to detect objects in the current image. The first scan sends the preview
 * file, and later scans send only the session id. On success it stores the returned session,
 * orders the objects by box area and attaches a JPEG crop of each box to its object. It then
 * publishes the list with a result event and logs the scan time to Firebase Analytics. When
 * offline or on an API error, it only emits an error event.
 */
package editor

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.Base64
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import event.EditUiEvent
import network.safeApiCall
import snapedit.app.remove.network.model.CustomResult
import snapedit.app.remove.network.model.ScanObjectModel
import snapedit.app.remove.network.model.ScanObjectResponse
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun EditPhotoViewModel.startAiScan(startTime: Double) {
    // The check comes before the request is built, so no call is made while offline.
    if (!context.isNetworkAvailable()) {
        emitScreenState(EditUiEvent.InternetError)
        return
    }
    val model = ScanObjectModel()
    // An empty session id means this image has no server session yet, so the preview file is
    // uploaded instead.
    if (sessionId.isEmpty()) {
        model.originalPreviewImage = bitmapHandler.getPreviewImagePath().run(::File)
    } else {
        model.sessionId = sessionId
    }

    when (val result = safeApiCall {
        call.scanObjects(
            sourceLanguage = Locale.getDefault().language,
            sessionId = model.sessionId,
            imageOriginPriview = model.originalPreviewImage
        )
    }) {
        is CustomResult.Success -> {
            shouldSkipScan = true
            if (!isObjectScanned) isObjectScanned = true
            val response = result.data as ScanObjectResponse
            sessionId = response.sessionId
            // On the first scan the session id becomes the image id, which is the same value that
            // undo and revert fall back to.
            if (imageId.isEmpty()) imageId = sessionId
            // Smallest boxes first
            response.objects.sortedWith { o1, o2 -> ((o1.box[2] - o1.box[0]) * (o1.box[3] - o1.box[1])).compareTo((o2.box[2] - o2.box[0]) * (o2.box[3] - o2.box[1])) }
                .apply {
                    // Crop each object's box from the original image as a base64 JPEG
                    forEach { detectObjectModel ->
                        originalBitmap?.apply {
                            // The box holds left, top, right and bottom. For example, [10, 20, 50,
                            // 80] sorts by area 40 × 60 = 2400 and crops 40 × 60 pixels from (10,
                            // 20).
                            val r =
                                RectF(detectObjectModel.box[0], detectObjectModel.box[1], detectObjectModel.box[2], detectObjectModel.box[3])
                            detectObjectModel.maskImageBase64 = Bitmap.createBitmap(
                                this, r.left.toInt(),
                                r.top.toInt(), r.width().toInt(), r.height().toInt()
                            ).run {
                                val bo = ByteArrayOutputStream()
                                this?.compress(Bitmap.CompressFormat.JPEG, 100, bo)
                                Base64.encodeToString(bo.toByteArray(), Base64.DEFAULT)
                            }
                        } ?: return@forEach
                    }
                }.let {
                    // The list is the sorted list itself, so it still includes objects left
                    // without a crop when originalBitmap is null.
                    detectObjectsFlow.emit(it)
                    if (it.isEmpty()) emitScreenState(EditUiEvent.NoObjectDetected)
                    else emitScreenState(EditUiEvent.DetectedObject)
                }

            // The elapsed epoch milliseconds are turned into seconds, so 2500 ms becomes 2.5 and
            // is logged as "2.5".
            val scanTime = (System.currentTimeMillis().toDouble() - startTime).div(1000)
            Bundle().apply {
                putString("session_id", sessionId)
                putString("duration", String.format(Locale.US, "%.1f", scanTime))
            }.run { Firebase.analytics.logEvent("EDITOR_SCAN_OBJECTS", this) }
        }

        is CustomResult.Error -> emitScreenState(EditUiEvent.APIError)
    }
}

/** The block that runs startAiScan on the view model's scope. */
class StartAiScanCoroutine(
    private val viewModel: EditPhotoViewModel,
    private val startTime: Double
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the scan runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.startAiScan(startTime)
}
