package ads

/** The listener a rewarded ad tells when its reward is earned. */
object RewardListener {
    /**
     * Volatile, so a reward set on one thread is seen when the ad is dismissed on another.
     */
    @Volatile
    var earned = false

    fun onUserEarnedReward() {
        earned = true
    }
}
