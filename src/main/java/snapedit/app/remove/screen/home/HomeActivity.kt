package snapedit.app.remove.screen.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import api.EditApi
import app.home.flow.HomeBannerCollector
import app.home.flow.HomeViewModel
import app.home.flow.RemoteConfigFetchJob
import kotlinx.coroutines.launch
import repository.BitmapHandler
import repository.SubscriptionRepository
import snapedit.app.remove.R

class HomeActivity : ComponentActivity() {
    lateinit var binding: HomeBinding
    /**
     * Lazy, so applicationContext is read only after the activity is attached.
     */
    private val homeViewModel by lazy {
        HomeViewModel(SubscriptionRepository(), BitmapHandler(applicationContext), applicationContext, EditApi(getString(R.string.edit_server_url)))
    }

    fun viewModel() = homeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        binding = HomeBinding(window.decorView)
        // Observed with this activity as owner, so updates arrive only while it is started.
        homeViewModel.stateHolder.observe(this) { binding.nativeAdView.text = it.nativeAd.headline }
        // Both jobs run on lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch { HomeBannerCollector(this@HomeActivity).collect() }
        lifecycleScope.launch { RemoteConfigFetchJob(homeViewModel).run() }
    }

    class HomeBinding(root: View) {
        val ivUnlockProBanner = Banner(root.findViewById(R.id.ivUnlockProBanner))
        val imgBanner = Banner(root.findViewById(R.id.imgBanner))
        val nativeAdView: TextView = root.findViewById(R.id.nativeAdView)
    }

    class Banner(val root: View)
}
