package ads

import wa.d_2

/** Told when a rewarded ad closes: onWatched runs if its reward was earned, onNotWatched if not. */
class AdsShowCallback(private val onWatched: () -> Any?, private val onNotWatched: () -> Any?) {
    fun onAdDismissed() {
        val watched = d_2.x.earned
        d_2.x.earned = false
        if (watched) onWatched() else onNotWatched()
    }
}
