/*
 * Applies each emitted pro flag to the home banners: the unlock-pro banner shows only for non-pro
 * users, and pro users have the image and native ad views removed.
 */
package app.home.flow

import androidx.core.view.isVisible
import extensions.gone
import extensions.hide
import kotlinx.coroutines.flow.FlowCollector
import snapedit.app.remove.screen.home.HomeActivity

class BannerVisibilityCollector(private val activity: HomeActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.ivUnlockProBanner.root.isVisible = !value
        if (value) {
            activity.binding.imgBanner.root.gone()
            activity.binding.nativeAdView.hide()
        } else if (activity.binding.nativeAdView.isVisible) {
            activity.viewModel().loadHomeBanner()
        }
    }
}
