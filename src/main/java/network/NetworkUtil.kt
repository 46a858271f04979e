package network

import android.content.Context
import android.net.ConnectivityManager

/**
 * The device's connection state.
 */
object NetworkUtil {
    /** True while the active network is connected; a null context counts as offline. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean =
        context?.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
