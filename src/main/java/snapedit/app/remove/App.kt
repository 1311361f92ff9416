package snapedit.app.remove

import android.app.Application
import android.content.Context
import timber.log.Timber

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // This is set before anything can read App.context, and it lives as long as the process.
        context = this
        Timber.plant(Timber.DebugTree())
    }

    companion object {
        lateinit var context: Context
    }
}
