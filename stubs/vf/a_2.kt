package vf

import android.util.Log

/** Tagged logging, under the names the app's code calls; writes to android.util.Log. */
class a_2 {
    class b_2 {
        private var tag: String? = null

        fun j(tag: String) {
            this.tag = tag
        }

        fun a(message: String) = Log.d(tag, message)
    }

    companion object {
        @JvmField
        val a = b_2()
    }
}
