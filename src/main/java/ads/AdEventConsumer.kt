package ads

import app.home.flow.HomeViewModel
import io.reactivex.rxjava3.functions.Consumer
import model.HomeItem
import snapedit.app.remove.repository.AdsService

/** Brings each home ad the ad network publishes to the home screen. */
class AdEventConsumer(private val viewModel: HomeViewModel) : Consumer<AdsService.NativeAd> {
    override fun accept(ad: AdsService.NativeAd) {
        // Ads for other positions are dropped. postValue lets the ad network call this off the
        // main thread.
        if (ad.position == AdsService.AdsPosition.HOME) viewModel.stateHolder.postValue(HomeItem(ad))
    }
}
