package event

import android.os.Bundle

/** An analytics event: its name and parameters. */
class AnalyticsEvent(val name: String, val params: Bundle?)
