package repository

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import editor.ImageQuality
import java.io.File
import kotlin.math.max

/** Reads the photo being edited (sourcePath) and writes the files and gallery images made from it. */
class BitmapHandler(private val context: Context, var sourcePath: String = "") {
    /**
     * This is the same as getPreviewImagePath, so it may decode the photo and write the preview.
     */
    fun getImageSource() = getPreviewImagePath()

    fun getImagePath() = sourcePath

    private var previewSource: String? = null

    /** The photo scaled down to NORMAL's size, as PNG: what the editor shows and the server scans. Made once a photo. */
    fun getPreviewImagePath(): String {
        val preview = File(context.cacheDir, "preview.png")
        // The preview is rebuilt only when sourcePath has changed since the last one; the same
        // cache file is reused.
        if (previewSource != sourcePath) {
            // Throws if the source file cannot be decoded.
            val bitmap = decodeBitmap(sourcePath)!!
            // For example, 1500 by 10 becomes 1024 by 6; photos that are already small are kept as
            // they are.
            val scaled = if (max(bitmap.width, bitmap.height) > ImageQuality.NORMAL.size) scaleBitmap(bitmap, ImageQuality.NORMAL.size)!! else bitmap
            // The name "preview" with PNG gives the preview.png path returned below.
            saveBitmapToFile(scaled, "preview", Bitmap.CompressFormat.PNG)
            previewSource = sourcePath
        }
        return preview.path
    }

    fun decodeBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    /** Scales so that the longer side is size. */
    fun scaleBitmap(bitmap: Bitmap?, size: Int): Bitmap? = bitmap?.let {
        val longer = max(it.width, it.height)
        // Integer division floors, so 1500 by 10 at size 1024 gives 1024 by 6.
        Bitmap.createScaledBitmap(it, it.width * size / longer, it.height * size / longer, true)
    }

    fun saveBitmapToFile(bitmap: Bitmap, name: String, format: Bitmap.CompressFormat): File =
        File(context.cacheDir, "$name.${format.name.lowercase()}").apply {
            // PNG is lossless and ignores the quality argument.
            outputStream().use { bitmap.compress(format, 100, it) }
        }

    fun saveBase64ToFile(base64: String, name: String): File =
        File(context.cacheDir, name).apply { writeBytes(Base64.decode(base64, Base64.DEFAULT)) }

    /** Writes a JPEG into the gallery, in an album named albumName. */
    fun saveBitmapToGallery(bitmap: Bitmap, albumName: String): Uri? {
        val values = ContentValues().apply {
            // Millisecond names keep saves into the same album apart.
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH needs API 29 or later.
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$albumName")
        }
        // If the insert is refused, this returns null and writes nothing.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return uri
    }
}
