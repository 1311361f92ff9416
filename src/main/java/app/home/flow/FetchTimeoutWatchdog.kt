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
        // The fallback is treated as seconds too, so a missing config waits 3000 s.
        val timeoutSeconds = config?.fetchTimeoutInSeconds ?: 3000L

        // Seconds to milliseconds: 3 becomes 3000 ms.
        delay(timeoutSeconds * 1000L)

        viewModel.loadHomeBanner()
        // Set after loading, so the fetcher skips its own load.
        timeoutFlag.element = true
    }
}
