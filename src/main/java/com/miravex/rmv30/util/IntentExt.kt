/*
 * Reports whether any activity on the device can resolve the given intent, using the package
 * manager.
 */
package com.miravex.rmv30.util

import android.content.Context
import android.content.Intent

fun Context.canHandleIntent(intent: Intent): Boolean {
    return packageManager.resolveActivity(intent, 0) != null
}
