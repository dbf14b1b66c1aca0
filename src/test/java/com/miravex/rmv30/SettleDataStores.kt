package com.miravex.rmv30

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import talnolor.dataStore
import talnolor.trackingDataStore

/**
 * Lets the app's settings DataStores finish their queued edits before a test ends. DataStore runs an edit's block in
 * the caller's context: an edit started on the main thread just before the end would be dropped with the main
 * looper's queue when Robolectric resets it, and every later edit in the JVM (the next test class's too) would wait
 * for it forever. A no-op edit queued behind them is done once they are; the main looper runs meanwhile.
 */
fun settleDataStores() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val done = CoroutineScope(Dispatchers.IO).async {
        context.dataStore.edit { }
        context.trackingDataStore.edit { }
    }
    val end = System.currentTimeMillis() + 10_000
    while (!done.isCompleted && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
