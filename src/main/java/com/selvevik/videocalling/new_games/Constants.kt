/*
 * Decides whether the device has internet-capable connectivity. Before Android Q it asks for the
 * active network's connected state. From Q onward it scans every known network for the internet
 * capability. Any exception is printed, and the result found so far is returned.
 */
package com.selvevik.videocalling.new_games

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

@Suppress("SpellCheckingInspection")
object Constants {
    const val API_KEY = "YOUR_API_KEY"

    fun checkConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val networkInfo = manager.activeNetworkInfo
                return networkInfo?.isConnected ?: false
            }

            // A null network array returns false right away.
            val allNetworks = manager.allNetworks ?: return result
            for (network in allNetworks) {
                try {
                    val networkCapabilities = manager.getNetworkCapabilities(network)
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure reading one network stops the scan but keeps any true already
                    // found.
                    break
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
}
