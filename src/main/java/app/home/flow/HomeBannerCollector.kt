/*
 * Collects pro status while the activity is at least STARTED; repeatOnLifecycle cancels collection
 * on stop and restarts it on each start.
 */
package app.home.flow

import androidx.lifecycle.repeatOnLifecycle
import snapedit.app.remove.screen.home.HomeActivity

class HomeBannerCollector(private val activity: HomeActivity) {
    suspend fun collect() {
        activity.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
            ProStateCollector(activity).collect()
        }
    }
}
