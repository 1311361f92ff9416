package base

import android.content.Context
import androidx.lifecycle.ViewModel
import api.EditApi
import repository.BitmapHandler
import repository.SubscriptionRepository

/**
 * The constructor arguments are not kept; each subclass hands them back through its provide
 * function.
 */
abstract class BaseViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: EditApi
) : ViewModel() {
    abstract fun provideSubscriptionRepository(): SubscriptionRepository

    abstract fun provideCall(): EditApi

    abstract fun provideContext(): Context

    abstract fun provideBitmapHandler(): BitmapHandler

    abstract fun onInit()
}
