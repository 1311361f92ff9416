/*
 * Loads the chosen photo through BitmapHandler, works out which save qualities its size allows,
 * and saves either the current edit or a server-rendered large image to the gallery.
 * loadInitialBitmap decodes the original, fills imageQualities and then pushes the bitmap into
 * bitmapState. Both save paths read the top of undoHistory as the current edit state. They run on
 * the IO dispatcher and report progress through screenState events. imageQualities is lateinit, so
 * it must not be read before the load coroutine has assigned it.
 */
package editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import snapedit.app.remove.R
import base.BaseEditViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import api.EditApi
import network.safeApiCall
import repository.BitmapHandler
import repository.SubscriptionRepository
import event.EditUiEvent
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Stack
import kotlin.math.max
import util.ImageUtils
import snapedit.app.remove.network.model.CustomResult
import snapedit.app.remove.network.model.DetectObjectModel
import snapedit.app.remove.network.model.EraseObjectResponseV5
import snapedit.app.remove.network.model.SaveLargeImageModel
import timber.log.Timber

class EditPhotoViewModel(
    override val bitmapHandler: BitmapHandler,
    override val subscriptionRepository: SubscriptionRepository,
    override val context: Context,
    override val call: EditApi
) : BaseEditViewModel(bitmapHandler, subscriptionRepository, context, call) {

    @JvmField val TAG = "EditPhotoViewModel"
    var originalBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    /**
     * Longer side, in pixels, of the file at getImagePath, read from its bounds only. It stays 0
     * until loadInitialBitmap's coroutine has run.
     */
    var maxImageSize: Int = 0
    var showImageQualityDialog = false
    var imageSaved = false
    var savedUri: Uri? = null
    /**
     * Assigned only inside loadInitialBitmap's coroutine, so reading it earlier throws
     * UninitializedPropertyAccessException. The list always starts with NORMAL.
     */
    lateinit var imageQualities: List<ImageQuality>
    /**
     * After the first successful upload, later large saves skip setting originalImageFile, so the
     * model keeps its default for it.
     */
    var largeImageSaved = false

    @JvmField var sessionId: String = ""
    @JvmField var imageId = ""
    /** Set after a scan and cleared on a new image: an object scan is done for this image. */
    @JvmField var shouldSkipScan = false
    var objectLabels: MutableList<String> = mutableListOf()


    // for undo & redo
    val undoHistory = Stack<EraseObjectResponseV5>()
    val redoHistory = Stack<EraseObjectResponseV5>()

    // screen state
    private val _screenStateFlow = MutableSharedFlow<EditUiEvent>()
    /**
     * Needs at least one edit on the stack and no successful save yet, because imageSaved becomes
     * true only after a gallery write.
     */
    fun canSave(): Boolean = undoHistory.isNotEmpty() && !imageSaved

    fun hasEditHistory(): Boolean = undoHistory.isNotEmpty()

    internal suspend fun emitScreenState(state: EditUiEvent) {
        // Timber.tag applies to the next log call only, so it has to come right before the d call.
        Timber.tag(TAG)
        Timber.d("emitScreenState state ${state.name}")
        _screenStateFlow.emit(state)
    }

    val screenState = _screenStateFlow.asSharedFlow()

    // detectedObjects
    private val _detectedObjects: MutableStateFlow<List<DetectObjectModel>?> =
        MutableStateFlow(null)
    /**
     * This exposes the mutable flow itself, the same object as detectObjectsFlow, so outside code
     * can also write to it.
     */
    val detectObjects = _detectedObjects
    internal val detectObjectsFlow get() = _detectedObjects

    private val _selectedIdsFlow: MutableSharedFlow<Set<String>> =
        MutableSharedFlow()
    val selectedIds = _selectedIdsFlow.asSharedFlow()
    internal val selectedIdsFlow get() = _selectedIdsFlow

    // bitmap
    private val _bitmapStateFlow = MutableStateFlow<Bitmap?>(null)
    val bitmapState = _bitmapStateFlow.asStateFlow()
    internal val bitmapFlow get() = _bitmapStateFlow

    fun loadInitialBitmap() {
        Firebase.analytics.logEvent("EDITOR_LOAD_IMAGE", Bundle())
        viewModelScope.launch(Dispatchers.IO) {
            // The pixels come from getImageSource, while the quality bounds below are read from
            // the file at getImagePath.
            originalBitmap = bitmapHandler.decodeBitmap(bitmapHandler.getImageSource())
            // set image quality
            val options = BitmapFactory.Options()
            // With bounds-only decoding, decodeFile allocates no pixels and returns null; it only
            // fills outWidth and outHeight.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(bitmapHandler.getImagePath(), options)
            val width = options.outWidth
            val height = options.outHeight
            maxImageSize = max(width, height)

            val list: MutableList<ImageQuality> = mutableListOf(ImageQuality.NORMAL)

            // The comparisons are strict. A longer side above BEST.threshold gives [NORMAL, HIGH,
            // BEST], one above only HIGH.threshold gives [NORMAL, HIGH], and a side equal to a
            // threshold does not qualify for it.
            if (maxImageSize > ImageQuality.BEST.threshold) {
                list.addAll(listOf(ImageQuality.HIGH, ImageQuality.BEST))
            } else if (maxImageSize > ImageQuality.HIGH.threshold) {
                list.add(ImageQuality.HIGH)
            }
            imageQualities = list

            Timber.tag(TAG)
            Timber.d("loadInitialBitmap done")
            // Emitted after imageQualities is assigned, so a collector that receives this value
            // can read the list.
            _bitmapStateFlow.emit(originalBitmap)
        }
    }

    fun saveImageToGallery() {
        Firebase.analytics.logEvent("EDITOR_CLICK_SAVE", Bundle().apply {
            this.putString("session_id", sessionId)
            this.putString("image_id", imageId)
        })
        viewModelScope.launch(Dispatchers.IO) {
            emitScreenState(EditUiEvent.SavingImage)
            // With no edits the original bitmap is saved unchanged. Otherwise the top entry's
            // base64 edited image is decoded, and a missing image yields null.
            resultBitmap = if (undoHistory.isEmpty()) {
                originalBitmap
            } else {
                undoHistory.peek().editedImage?.image?.let {
                    ImageUtils.base64ToBitmap(
                        it,
                        context
                    )
                }
            }
            // A missing or undecodable edited image is reported as an error and nothing is saved.
            if (resultBitmap != null) {
                savedUri =
                    bitmapHandler.saveBitmapToGallery(
                        resultBitmap!!,
                        context.getString(R.string.app_name)
                    )
            } else {
                emitScreenState(EditUiEvent.HideSavingImage)
                emitScreenState(EditUiEvent.APIError)
                return@launch
            }
            // Set only after a gallery write, which turns canSave false.
            imageSaved = true
            emitScreenState(EditUiEvent.HideSavingImage)
            emitScreenState(EditUiEvent.SaveDone)

            // The setter of saved logs its event only on the first change from false to true.
            if (!saved) saved = true

        }
    }


    fun saveLargeImageToGallery(
        quality: ImageQuality,
        showLoadingImageHighQuality: Boolean = false
    ) {
        Firebase.analytics.logEvent("EDITOR_CLICK_SAVE", Bundle().apply {
            this.putString("session_id", sessionId)
            this.putString("image_id", imageId)
        })
        viewModelScope.launch(Dispatchers.IO) {

            if (showLoadingImageHighQuality) {
                // Waits 100 ms before the network check whenever the caller asks for the
                // high-quality loading display.
                delay(100L)
            }
            if (!context.isNetworkAvailable()) {
                // Returns before SavingImage is emitted, so no HideSavingImage is needed on this
                // path.
                emitScreenState(EditUiEvent.InternetError)
                return@launch
            }
            emitScreenState(EditUiEvent.SavingImage)

            val saveLargeImageModel = SaveLargeImageModel().apply {
                // The preview is the current bitmapState value written as a JPEG file. The !!
                // throws if no bitmap has been loaded yet.
                previewImageFile =
                    bitmapHandler.saveBitmapToFile(
                        _bitmapStateFlow.value!!,
                        "preview_image_to_save",
                        Bitmap.CompressFormat.JPEG
                    )

                if (!largeImageSaved){
                    // HIGH re-decodes the full file and scales it to quality.size. It is then
                    // compressed as JPEG at 90, base64-encoded and written back to a file. Any
                    // other quality sends the original file as it is.
                    if (quality == ImageQuality.HIGH) {
                        val scaledBitmap = bitmapHandler.scaleBitmap(
                            bitmapHandler.decodeBitmap(bitmapHandler.getImagePath()), quality.size
                        )
                        val stream = ByteArrayOutputStream()
                        scaledBitmap?.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        val resizeImage: String = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                        originalImageFile = bitmapHandler.saveBase64ToFile(resizeImage, "HIGH_QUALITY_IMAGE")

                    } else {
                        originalImageFile = File(bitmapHandler.getImagePath())
                    }
                }


                if (undoHistory.isNotEmpty()) {
                    val lastUndoItem = undoHistory.peek()
                    // A mask is attached only when the top edit has one, so the ?: "" fallback is
                    // never taken here.
                    if (lastUndoItem.editedImage?.mask != null) {
                        previewMask = bitmapHandler.saveBase64ToFile(
                            lastUndoItem.editedImage?.mask ?: "",
                            "preview_mask_to_save"
                        )
                    }
                }
                // Inside apply, a bare sessionId would resolve to the model's own property, so the
                // qualifier is needed to copy the view model's value.
                sessionId = this@EditPhotoViewModel.sessionId
            }

            // making request
            when (val largeImageResponse = safeApiCall {
                call.uploadLargeImage(
                    sessionId = saveLargeImageModel.sessionId,
                    originalImageFile = saveLargeImageModel.originalImageFile,
                    previewImageFile = saveLargeImageModel.previewImageFile,
                    previewMask = saveLargeImageModel.previewMask,
                )
            }) {
                is CustomResult.Success -> {
                    // Set as soon as the call succeeds, even if decoding the returned image fails
                    // below.
                    largeImageSaved = true
                    val largeImageToSave = largeImageResponse.data.largeImageToSave?.let {
                        ImageUtils.base64ToBitmap(
                            it,
                            context
                        )
                    }
                    // A missing or undecodable largeImageToSave ends the save with APIError, and
                    // imageSaved stays unchanged.
                    if (largeImageToSave == null) {
                        emitScreenState(EditUiEvent.HideSavingImage)
                        emitScreenState(EditUiEvent.APIError)
                        return@launch
                    }
                    resultBitmap = largeImageToSave
                    savedUri = bitmapHandler.saveBitmapToGallery(
                        largeImageToSave, context.getString(R.string.app_name)
                    )
                    emitScreenState(EditUiEvent.HideSavingImage)
                    emitScreenState(EditUiEvent.SaveDone)

                }

                is CustomResult.Error -> {
                    emitScreenState(EditUiEvent.HideSavingImage)
                    emitScreenState(EditUiEvent.APIError)
                    return@launch
                }

                else -> return@launch
            }

            // Reached only from the Success branch after the image has been written to the
            // gallery.
            imageSaved = true
            if (!saved) saved = true

        }
    }

    // events
    var saveClicked = false
        set(value) {
            // Logs only on a change from false to true. Resetting to false and setting true again
            // logs a second time.
            if (!field && value) {
                Firebase.analytics.logEvent("FIRST_TIME_CLICK_SAVE", Bundle().apply {
                    this.putString("session_id", sessionId)
                })
            }
            field = value
        }

    var processedImage = false
        set(value) {
            // Same rule as saveClicked: the event is logged each time the value moves from false
            // to true.
            if (!field && value) {
                Firebase.analytics.logEvent("FIRST_TIME_PROCESSED_IMAGE", Bundle().apply {
                    this.putString("session_id", sessionId)
                })
            }
            field = value
        }
    /**
     * Private, and set only by the two save methods after a successful gallery write.
     */
    private var saved = false
        set(value) {
            if (!field && value) {
                Firebase.analytics.logEvent("FIRST_TIME_SAVED_SUCCESSFULLY", Bundle().apply {
                    this.putString("session_id", sessionId)
                })
            }
            field = value
        }

}
