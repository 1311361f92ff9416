package ads


/** Told when a rewarded ad closes: onWatched runs if its reward was earned, onNotWatched if not. */
class AdsShowCallback(private val onWatched: () -> Any?, private val onNotWatched: () -> Any?) {
    fun onAdDismissed() {
        val watched = RewardListener.earned
        // Cleared before the callbacks run, so the next ad starts out unearned.
        RewardListener.earned = false
        if (watched) onWatched() else onNotWatched()
    }
}
