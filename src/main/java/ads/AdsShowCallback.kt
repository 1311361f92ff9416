package ads

import mc.a_2
import wa.d_2

/** Told when a rewarded ad closes: onWatched runs if its reward was earned, onNotWatched if not. */
class AdsShowCallback(private val onWatched: a_2, private val onNotWatched: a_2) {
    fun onAdDismissed() {
        val watched = d_2.x.earned
        d_2.x.earned = false
        if (watched) onWatched.c() else onNotWatched.c()
    }
}
