/*
 * Checks under Robolectric how the home screen follows the PRO_USER flag in the app's DataStore
 * and the values RemoteConfig serves. Banner loads are seen only through homeAdsLoaded, which a
 * subscription to AdsService.adEvents raises for each HOME native ad.
 */
package snapedit.app.remove

import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.dataStore
import remoteconfig.RemoteConfig
import snapedit.app.remove.repository.AdsService
import snapedit.app.remove.screen.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private var homeAdsLoaded = 0
    /**
     * Made with each test instance, so it counts only HOME ads published after that instance
     * exists; ON_SAVE ads are ignored.
     */
    private val subscription = AdsService.adEvents.subscribe { if (it.position == AdsService.AdsPosition.HOME) homeAdsLoaded++ }

    @Before
    fun resetStandIns() {
        // Each test gets no overrides, an instant fetch and no activated values; prepareAds
        // creates a loader only when it is null, so a non-null loader later shows ads were
        // prepared in this test.
        RemoteConfig.served.clear()
        RemoteConfig.delayMillis = 0
        RemoteConfig.activated = null
        AdsService.interstitialLoader = null
    }

    @After
    fun unsubscribe() = subscription.dispose()

    /**
     * Blocks until the edit is written, so the following waitFor only waits for the screen to
     * react.
     */
    private fun setPro(pro: Boolean) = runBlocking {
        RuntimeEnvironment.getApplication().dataStore.edit { it[booleanPreferencesKey("PRO_USER")] = pro }
    }

    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun proStatusDrivesTheBanners() {
        val binding = launch().binding
        waitFor { binding.nativeAdView.text.isNotEmpty() }
        assertEquals(View.VISIBLE, binding.ivUnlockProBanner.root.visibility)

        setPro(true)
        waitFor { binding.ivUnlockProBanner.root.visibility == View.GONE }
        assertEquals(View.GONE, binding.imgBanner.root.visibility)
        // The native ad view is expected INVISIBLE, not GONE like the two banners.
        assertEquals(View.INVISIBLE, binding.nativeAdView.visibility)

        // Turning pro off again shows the screen keeps following the stored flag rather than
        // reading it once.
        setPro(false)
        waitFor { binding.ivUnlockProBanner.root.visibility == View.VISIBLE }
    }

    /** A pro user's banners load nothing, so every load below comes from the config fetch. */
    @Test
    fun homeBannerIsLoadedOnceAfterTheFetch() {
        setPro(true)
        launch()
        waitFor { homeAdsLoaded == 1 }
        assertNotNull(AdsService.interstitialLoader)
        // Five more seconds of looper time let any delayed load run; the count must stay at one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, homeAdsLoaded)
    }

    @Test
    fun slowFetchGetsTheBannerFromTheWatchdogOnly() {
        setPro(true)
        // With a 10 s fetch, the one banner seen after 3 s cannot come from the fetch; after 13 s
        // in all the fetch has activated, yet no second banner loads.
        RemoteConfig.delayMillis = 10_000
        launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, homeAdsLoaded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNotNull(RemoteConfig.activated)
        assertEquals(1, homeAdsLoaded)
    }

    @Test
    fun configTurnsAdsOrTheHomeBannerOff() {
        setPro(true)
        RemoteConfig.served["home_banner_enabled"] = false
        launch()
        // No HOME ad arrives here to wait for, so the loader shows startup got past ad
        // preparation.
        waitFor { AdsService.interstitialLoader != null }
        assertEquals(0, homeAdsLoaded)

        // Called directly to clear the first launch's override and loader.
        resetStandIns()
        RemoteConfig.served["ads_enabled"] = false
        launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(AdsService.interstitialLoader)
        assertEquals(0, homeAdsLoaded)
    }
}
