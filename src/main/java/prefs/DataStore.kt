package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/**
 * This map is guarded by its own lock in the getter. It is keyed by file, so every context shares
 * one store.
 */
private val stores = HashMap<File, DataStore<Preferences>>()

/** The app's settings; one store per file, as DataStore requires. */
val Context.dataStore: DataStore<Preferences>
    get() = File(applicationContext.filesDir, "datastore/settings.preferences_pb").let { file ->
        synchronized(stores) { stores.getOrPut(file) { PreferenceDataStoreFactory.create { file } } }
    }
