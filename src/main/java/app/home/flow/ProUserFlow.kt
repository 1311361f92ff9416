/*
 * Maps the preferences flow to a boolean pro flag; each collection starts a fresh upstream
 * collection through ProUserFlowCollector.
 */
package app.home.flow

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProUserFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ProUserFlowCollector(collector))
    }
}
