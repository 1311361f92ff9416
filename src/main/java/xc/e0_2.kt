package xc

import android.content.Context
import editor.isNetworkAvailable

object e0_2 {
    /** True only for TRUE; null is false. */
    @JvmStatic
    fun h(value: Boolean?) = value == true

    @JvmStatic
    fun g(context: Context) = context.isNetworkAvailable()
}
