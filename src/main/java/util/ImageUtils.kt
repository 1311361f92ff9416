package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object ImageUtils {
    /**
     * Returns null when the bytes are not an image; malformed base64 throws instead.
     */
    fun base64ToBitmap(base64: String, context: Context): Bitmap? =
        Base64.decode(base64, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
