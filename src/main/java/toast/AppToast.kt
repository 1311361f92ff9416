package toast

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import event.AnalyticsEvent

/**
 * A message with an icon at the bottom of the activity. It logs its launch event, then its
 * auto-dismiss event when its duration ends, or its tap-close event when tapped.
 */
class AppToast private constructor(private val builder: ToastBuilder) {
    class ToastBuilder {
        /** A code: 0 short, 1 long, 2 longer. */
        var duration = 0

        @JvmField
        var message = ""

        @JvmField
        var iconRes = 0

        @JvmField
        var launchEvent: AnalyticsEvent? = null

        @JvmField
        var autoDismissEvent: AnalyticsEvent? = null

        @JvmField
        var tapCloseEvent: AnalyticsEvent? = null

        fun build() = AppToast(this)
    }

    fun show(activity: Activity, parent: ViewGroup?) {
        // A null parent puts the toast in the activity's content view.
        val container = parent ?: activity.findViewById(android.R.id.content)
        val view = TextView(activity).apply {
            text = builder.message
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setCompoundDrawablesWithIntrinsicBounds(builder.iconRes, 0, 0, 0)
        }
        // -2 is WRAP_CONTENT for both width and height.
        container.addView(view, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        log(activity, builder.launchEvent)
        val autoDismiss = Runnable {
            container.removeView(view)
            log(activity, builder.autoDismissEvent)
        }
        // duration indexes DURATIONS_MILLIS, so a code outside 0 to 2 throws.
        view.postDelayed(autoDismiss, DURATIONS_MILLIS[builder.duration])
        view.setOnClickListener {
            // Cancelling the timer stops the auto-dismiss event from also logging after a tap.
            view.removeCallbacks(autoDismiss)
            container.removeView(view)
            log(activity, builder.tapCloseEvent)
        }
    }

    /**
     * Null events are skipped, so any of the three may be left unset.
     */
    private fun log(activity: Activity, event: AnalyticsEvent?) {
        if (event != null) FirebaseAnalytics.getInstance(activity).logEvent(event.name, event.params)
    }

    companion object {
        /**
         * Milliseconds for duration codes 0, 1 and 2.
         */
        private val DURATIONS_MILLIS = longArrayOf(2000, 3500, 5000)
    }
}
