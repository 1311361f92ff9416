/*
 * Feeds every pro-status value from the view model into the banner visibility collector.
 */
package app.home.flow

import snapedit.app.remove.screen.home.HomeActivity

class ProStateCollector(private val activity: HomeActivity) {
    suspend fun collect() {
        activity.viewModel().isProFlow.collect(BannerVisibilityCollector(activity))
    }
}
