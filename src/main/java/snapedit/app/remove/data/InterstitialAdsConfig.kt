package snapedit.app.remove.data

/**
 * The values come from the remote config keys of matching names.
 */
data class InterstitialAdsConfig(val fetchTimeoutInSeconds: Long, val savedImagePopupEnabled: Boolean)

data class NativeAdsConfig(val homeBannerEnabled: Boolean)
