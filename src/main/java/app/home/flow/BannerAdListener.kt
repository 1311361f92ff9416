package app.home.flow

import model.HomeItem
import snapedit.app.remove.repository.AdsService

/** Brings the loaded home native ad to the home screen. */
class BannerAdListener(private val viewModel: HomeViewModel) : AdsService.NativeAdListener {
    /**
     * Unlike AdEventConsumer, every loaded ad is shown, whatever its position.
     */
    override fun onAdLoaded(ad: AdsService.NativeAd) = viewModel.stateHolder.postValue(HomeItem(ad))
}
