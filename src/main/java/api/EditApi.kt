package api

import com.google.gson.Gson
import java.io.File
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import snapedit.app.remove.network.model.EraseObjectResponseV5
import snapedit.app.remove.network.model.SaveLargeImageResponse
import snapedit.app.remove.network.model.ScanObjectResponse

/** The edit server's calls, each a multipart POST answered with JSON. */
class EditApi(baseUrl: String) {
    private val baseUrl = baseUrl.toHttpUrl()
    private val client = OkHttpClient()
    private val gson = Gson()

    fun scanObjects(sourceLanguage: String, sessionId: String?, imageOriginPriview: File?): ScanObjectResponse =
        post("scan", "source_language" to sourceLanguage, "session_id" to sessionId, "image" to imageOriginPriview)

    /**
     * All object ids go as one comma-joined field, e.g. "a,b".
     */
    fun eraseObjects(sessionId: String, imageId: String, mask: File?, objectIds: List<String>): EraseObjectResponseV5 =
        post("erase", "session_id" to sessionId, "image_id" to imageId, "mask" to mask, "object_ids" to objectIds.joinToString(","))

    fun uploadLargeImage(sessionId: String, originalImageFile: File?, previewImageFile: File?, previewMask: File?): SaveLargeImageResponse =
        post("large-image", "session_id" to sessionId, "original" to originalImageFile, "preview" to previewImageFile, "mask" to previewMask)

    private inline fun <reified T> post(path: String, vararg parts: Pair<String, Any?>): T {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Null values and other types are skipped, so an absent file or session id sends no part
        // at all.
        for ((name, value) in parts) when (value) {
            is File -> body.addFormDataPart(name, value.name, value.asRequestBody())
            is String -> body.addFormDataPart(name, value)
        }
        // The path is resolved against baseUrl, so its last segment is replaced unless baseUrl
        // ends with a slash.
        val request = Request.Builder().url(baseUrl.resolve(path)!!).post(body.build()).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("${response.code} ${response.body?.string()}")
            // use closes the response after parsing, on both the success and the error path.
            return gson.fromJson(response.body!!.charStream(), T::class.java)
        }
    }
}
