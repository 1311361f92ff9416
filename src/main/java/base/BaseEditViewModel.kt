package base

import android.content.Context
import androidx.lifecycle.ViewModel
import api.EditApi
import repository.BitmapHandler
import repository.SubscriptionRepository

/**
 * The services every edit screen's view model holds, open for overriding.
 */
abstract class BaseEditViewModel(
    open val bitmapHandler: BitmapHandler,
    open val subscriptionRepository: SubscriptionRepository,
    open val context: Context,
    open val call: EditApi
) : ViewModel() {
    var isObjectScanned = false
}
