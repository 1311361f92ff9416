package wa

/** The listener a rewarded ad tells when its reward is earned. */
class d_2 {
    @Volatile
    var earned = false

    fun onUserEarnedReward() {
        earned = true
    }

    companion object {
        @JvmField
        val x = d_2()
    }
}
