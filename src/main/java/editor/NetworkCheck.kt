package editor

import android.content.Context
import android.net.ConnectivityManager

/**
 * A null active network, as when there is no connection, counts as unavailable.
 */
fun Context.isNetworkAvailable() =
    getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
