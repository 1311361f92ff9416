package repository

import remoteconfig.RemoteConfig
import snapedit.app.remove.data.InterstitialAdsConfig
import snapedit.app.remove.data.NativeAdsConfig

/** The ads config from remote config; until a fetch has answered, the defaults the app ships. */
object AdsConfigProvider {
    private val defaults = mapOf<String, Any>(
        "ads_enabled" to true,
        "fetch_timeout_in_seconds" to 3L,
        "saved_image_popup_enabled" to true,
        "home_banner_enabled" to true
    )

    /**
     * Activated values replace the defaults wholesale, so a key missing remotely reads as null.
     */
    private fun value(key: String) = (RemoteConfig.activated ?: defaults)[key]

    /**
     * This is null until a fetch has activated. A missing or mistyped key fails on the cast.
     */
    fun getConfig() = RemoteConfig.activated?.let {
        InterstitialAdsConfig(it["fetch_timeout_in_seconds"] as Long, it["saved_image_popup_enabled"] as Boolean)
    }

    /**
     * Only a true Boolean enables ads; any other value disables them.
     */
    fun isEnabled() = value("ads_enabled") == true

    fun nativeAdsConfig() = NativeAdsConfig(value("home_banner_enabled") == true)

    suspend fun fetchConfig() = RemoteConfig.fetchAndActivate(defaults)
}
