package extensions

import android.view.View

/**
 * gone frees the view's layout space, while hide keeps it.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.hide() {
    visibility = View.INVISIBLE
}
