/*
 * Turns each preferences snapshot into the PRO_USER flag and forwards it downstream; an absent or
 * false value is sent as false.
 */
package app.home.flow

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ProUserFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[booleanPreferencesKey("PRO_USER")] == true)
    }
}
