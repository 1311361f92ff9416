package snapedit.app.remove.repository

import android.app.Activity
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Stand-in for the ad network: loads placeholder native ads and a rewarded interstitial (InterstitialAdLoader),
 * and shows nothing. Every native ad it loads is also published on adEvents.
 */
object AdsService {
    enum class AdsPosition { HOME, ON_SAVE }

    class NativeAd(val position: AdsPosition, val headline: String)

    fun interface NativeAdListener {
        fun onAdLoaded(ad: NativeAd)
    }

    val adEvents: PublishSubject<NativeAd> = PublishSubject.create()

    @JvmField
    var interstitialLoader: InterstitialAdLoader? = null

    @JvmField
    var pendingShow = false

    fun prepareAds() {
        if (interstitialLoader == null) interstitialLoader = InterstitialAdLoader()
    }

    fun loadNativeAd(position: AdsPosition, listener: NativeAdListener) {
        val ad = NativeAd(position, "Sponsored: placeholder ad")
        listener.onAdLoaded(ad)
        adEvents.onNext(ad)
    }

    /** The ad closes at once, after the call has returned; then onClosed runs. */
    fun showAd(activity: Activity, position: AdsPosition, onClosed: () -> Any?) {
        Handler(Looper.getMainLooper()).post { onClosed() }
    }

    fun showFallback(action: () -> Any?) {
        action()
    }
}
