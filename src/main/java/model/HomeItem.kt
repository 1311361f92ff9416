package model

import snapedit.app.remove.repository.AdsService

/** What the home screen shows in its native ad view. */
data class HomeItem(val nativeAd: AdsService.NativeAd)
