/*
 * Waits out the configured fetch timeout, then loads the home banner and sets the shared flag so
 * the fetcher does not load it again.
 */
package app.home.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import repository.AdsConfigProvider

class FetchTimeoutWatchdog(
    private val viewModel: HomeViewModel,
    private val timeoutFlag: Ref.BooleanRef
) {
    suspend fun run() {
        val config = AdsConfigProvider.getConfig()
        // Without a config yet, the fallback is 3 s.
        val timeoutSeconds = config?.fetchTimeoutInSeconds ?: 3L

        delay(timeoutSeconds * 1000L)

        viewModel.loadHomeBanner()
        timeoutFlag.element = true
    }
}
