/*
 * Home screen view model that hands its constructor dependencies to the base class, exposes pro
 * status from the preferences DataStore, and loads the home banner ad. Banner loading does nothing
 * when ads are disabled. Otherwise it resubscribes to ad events and prepares ads, and requests the
 * native home ad only when the native config enables it.
 */
package app.home.flow

import ads.AdEventConsumer
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.EditApi
import base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import model.HomeItem
import prefs.dataStore
import repository.AdsConfigProvider
import repository.BitmapHandler
import repository.SubscriptionRepository
import snapedit.app.remove.repository.AdsService

class HomeViewModel(
    var subscriptionRepository: SubscriptionRepository,
    var bitmapHandler: BitmapHandler,
    var context: Context,
    var call: EditApi
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    var isSetUp = false

    override fun provideSubscriptionRepository(): SubscriptionRepository = subscriptionRepository

    override fun provideCall(): EditApi = call

    override fun provideContext(): Context = context

    override fun provideBitmapHandler(): BitmapHandler = bitmapHandler

    override fun onInit() = Unit

    /**
     * Emits true only when the PRO_USER preference is stored as true; a missing key counts as
     * non-pro.
     */
    val isProFlow: Flow<Boolean> =
        ProUserFlow(context.dataStore.data)

    var stateHolder = MutableLiveData<HomeItem>()
    val subscriptions = CompositeDisposable()

    fun loadHomeBanner() {
        if (!AdsConfigProvider.isEnabled()) return

        val adsService = AdsService
        // Each call replaces the earlier ad-event subscription, so repeated calls don't stack
        // subscribers.
        subscriptions.clear()
        subscriptions.add(adsService.adEvents.subscribe(AdEventConsumer(this)))
        adsService.prepareAds()

        val nativeAdsConfig = AdsConfigProvider.nativeAdsConfig()

        // A null native config counts as disabled, so no native ad is requested.
        if (nativeAdsConfig?.homeBannerEnabled == true) {
            adsService.loadNativeAd(AdsService.AdsPosition.HOME, BannerAdListener(this))
        }
    }

}
