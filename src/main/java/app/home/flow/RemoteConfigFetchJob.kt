/*
 * Gives the fetcher a scope that waits for its watchdog child before returning.
 */
package app.home.flow

import kotlinx.coroutines.coroutineScope

class RemoteConfigFetchJob(private val viewModel: HomeViewModel) {
    suspend fun run() = coroutineScope {
        RemoteConfigFetcher(viewModel).fetch(this)
    }
}
