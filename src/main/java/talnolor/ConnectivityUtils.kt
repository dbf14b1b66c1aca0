package talnolor

import android.content.Context
import de.talnolor.utils.AppUtils

/**
 * Whether the device has a network with internet access, asked before an alarm is saved on the push server. The
 * callers name it [ConnectivityUtils] (`getInstance(context).isOnline`) and [ConnectivityCheck]
 * (`get(context).isConnected()`).
 */
class ConnectivityUtils private constructor(private val context: Context) {

    val isOnline: Boolean
        get() = AppUtils.isDeviceOnline(context)

    fun isConnected(): Boolean = isOnline

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ConnectivityUtils = ConnectivityUtils(context.applicationContext)

        @JvmStatic
        fun get(context: Context): ConnectivityUtils = getInstance(context)
    }
}

typealias ConnectivityCheck = ConnectivityUtils
