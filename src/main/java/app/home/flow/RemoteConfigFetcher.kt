/*
 * Fetches the ads config while a watchdog races it, so the home banner loads once: at the timeout
 * or after the fetch, whichever comes first.
 */
package app.home.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.AdsConfigProvider

class RemoteConfigFetcher(private val viewModel: HomeViewModel) {
    suspend fun fetch(scope: CoroutineScope) {
        val timeoutFlag = Ref.BooleanRef()

        val watchdogJob = scope.launch {
            FetchTimeoutWatchdog(viewModel, timeoutFlag).run()
        }

        AdsConfigProvider.fetchConfig()

        // Cancelling stops a watchdog that is still waiting from loading the banner a second time.
        watchdogJob.cancel()

        // The watchdog already loaded the banner if it fired first
        if (!timeoutFlag.element)
            viewModel.loadHomeBanner()
    }
}
