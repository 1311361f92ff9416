/*
 * Drives the editor under Robolectric from an edited photo to a saved gallery image, covering a
 * plain save, saves that may wait for an ad, a high-quality save after a rewarded ad, an ad closed
 * too early, and saves without an interstitial. Each step waits for the message the activity
 * shows, SaveDone or APIError. Analytics event names, gathered by the single FirebaseAnalytics
 * instance, show which branch ran, and the saved bytes are read back from gallery.
 */
package snapedit.app.remove

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.google.firebase.analytics.FirebaseAnalytics
import editor.LoadAdsAction
import editor.SaveImageAction
import editor.SaveWithAdCheckAction
import editor.WatchAdToastAction
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import prefs.dataStore
import remoteconfig.RemoteConfig
import repository.AdsConfigProvider
import snapedit.app.remove.network.model.EditedImage
import snapedit.app.remove.network.model.EraseObjectResponseV5
import snapedit.app.remove.repository.AdsService

/** Against the edit-server stand-in that .ci/run starts. */
@RunWith(RobolectricTestRunner::class)
class SaveTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * getInstance returns one instance, so this is the list the app's logEvent calls append to.
     */
    private val events = FirebaseAnalytics.getInstance(app).events
    private val gallery = ByteArrayOutputStream()

    @Before
    fun resetStandIns() {
        events.clear()
        RemoteConfig.served.clear()
        RemoteConfig.activated = null
        AdsService.interstitialLoader = null
        // Robolectric's content resolver hands gallery out for the image URI with id 1, so what
        // the app writes there can be decoded by saved().
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
    }

    /** The editor on a width x 3/4 width photo, with the red square removed. */
    private fun edited(width: Int) = launchEditor(image(width, width * 3 / 4)).apply { removeObject(1) }

    private fun saved(): Bitmap = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size())

    /** Red is gone where (x, y) is, in a saved JPEG. */
    private fun Bitmap.isWhiteAt(x: Int, y: Int) = Color.green(getPixel(x, y)) > 200

    @Test
    fun savesTheEditedImageToTheGallery() {
        val activity = edited(400)
        // Makes the latest edit an undecodable image, so the save must end in APIError with
        // nothing written and imageSaved still false.
        activity.viewModel.undoHistory.push(EraseObjectResponseV5(EditedImage("not an image", null, null), emptyList()))
        activity.binding.btnSave.performClick()
        activity.awaitMessage("APIError")
        assertEquals(0, gallery.size())
        assertFalse(activity.viewModel.imageSaved)
        // Popping restores the real edit left by removeObject(1), which then saves.
        activity.viewModel.undoHistory.pop()
        activity.binding.btnSave.performClick()
        activity.awaitMessage("SaveDone")
        assertFalse(activity.binding.btnSave.isEnabled)
        val values = shadowOf(app.contentResolver).insertStatements.last().contentValues
        assertEquals("Pictures/${app.getString(R.string.app_name)}", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // Red and blue have a green channel near 0 and white near 255, so the erased red centre
        // (80, 80) reads white while the blue centre (250, 150) does not.
        assertTrue(saved().isWhiteAt(80, 80))
        assertFalse(saved().isWhiteAt(250, 150))
    }

    /** The save runs at once, or once the ad has closed, after the call has returned. */
    @Test
    fun savedImageFlagAndAdsConfigDecideWhetherTheAdComesFirst() {
        val activity = edited(400)
        // True only if EDITOR_CLICK_SAVE was logged before invoke returned; showAd posts onClosed
        // to the main looper, so a save behind the ad logs it later. Clearing events and the
        // message makes both checks see this call alone.
        fun savesAtOnce(): Boolean {
            events.clear()
            activity.binding.message.text = ""
            SaveWithAdCheckAction(activity).invoke()
            val atOnce = "EDITOR_CLICK_SAVE" in events
            activity.awaitMessage("SaveDone")
            return atOnce
        }
        // At once before any fetch, ad first once fetched values apply, at once with SAVED_IMAGE
        // true, and at once with it false but saved_image_popup_enabled served false.
        assertTrue(savesAtOnce())
        runBlocking { AdsConfigProvider.fetchConfig() }
        assertFalse(savesAtOnce())
        runBlocking { app.dataStore.edit { it[booleanPreferencesKey("SAVED_IMAGE")] = true } }
        assertTrue(savesAtOnce())
        runBlocking { app.dataStore.edit { it[booleanPreferencesKey("SAVED_IMAGE")] = false } }
        RemoteConfig.served["saved_image_popup_enabled"] = false
        runBlocking { AdsConfigProvider.fetchConfig() }
        assertTrue(savesAtOnce())
    }

    @Test
    fun highQualityIsSavedAfterTheRewardedAd() {
        // A 1600 x 1200 photo saved 2048 wide is 5.12 times the 400 x 300 layout, so the red
        // centre (80, 80) lands at (409, 409) and the blue (250, 150) at (1280, 768).
        val activity = edited(1600)
        AdsService.prepareAds()
        activity.binding.btnSave.performClick()
        // With a loader prepared the save opens a choice dialog; the item at index 1 takes the
        // high-quality path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        activity.awaitMessage("SaveDone")
        assertEquals(2048, saved().width)
        assertTrue(saved().isWhiteAt(409, 409))
        assertFalse(saved().isWhiteAt(1280, 768))
    }

    @Test
    fun closingTheAdEarlyWarnsAndSavesNothing() {
        val activity = edited(1600)
        AdsService.prepareAds()
        AdsService.interstitialLoader!!.closeEarly = true
        LoadAdsAction(activity).invoke()
        waitFor { "TOAST_WATCH_ENTIRED_AD_LAUNCH" in events }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The toast is expected as the newest child of the activity's content view.
        val toast = content.getChildAt(content.childCount - 1) as TextView
        assertEquals(activity.getString(R.string.toast_not_watch_ads), toast.text)
        toast.performClick()
        assertTrue("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE" in events)

        // After the tap, the toast is shown again and five seconds of looper time let it dismiss
        // itself.
        WatchAdToastAction(activity).invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS" in events)
        // No EDITOR_CLICK_SAVE means neither toast path saved.
        assertFalse("EDITOR_CLICK_SAVE" in events)
    }

    /** Without an interstitial, the save-position ad; a failed large-image call; NORMAL from the choice. */
    @Test
    fun otherSavePaths() {
        val activity = edited(1600)
        // prepareAds is never called here, so interstitialLoader stays null from resetStandIns.
        LoadAdsAction(activity).invoke()
        activity.awaitMessage("SaveDone")
        assertEquals(2048, saved().width)

        // With a session the server never issued, the large-image call fails.
        activity.viewModel.sessionId = "unknown"
        LoadAdsAction(activity).invoke()
        activity.awaitMessage("APIError")

        // The loading dialog is shown at once, and the save still succeeds with sessionId
        // "unknown".
        SaveImageAction(activity).invoke()
        assertEquals(activity.getString(R.string.popup_loading_save_image), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        activity.awaitMessage("SaveDone")
    }
}
