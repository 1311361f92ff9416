package remoteconfig

import kotlinx.coroutines.delay

/**
 * Stand-in for the remote-config service: a fetch answers after delayMillis with the app's
 * defaults, overridden by what a test puts in served, and activates them.
 */
object RemoteConfig {
    val served = mutableMapOf<String, Any>()
    var delayMillis = 0L

    /** The values of the last fetch; null before the first. */
    var activated: Map<String, Any>? = null

    suspend fun fetchAndActivate(defaults: Map<String, Any>) {
        delay(delayMillis)
        activated = defaults + served
    }
}
