package settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import prefs.dataStore
import snapedit.app.remove.App

/** Reads the saved-image flag from the app's settings. */
class SavedImageFlagCoroutine : suspend (CoroutineScope) -> Boolean {
    /**
     * Only the first snapshot is read, and a missing key counts as false.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        App.context.dataStore.data.first()[booleanPreferencesKey("SAVED_IMAGE")] == true
}
