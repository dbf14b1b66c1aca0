package com.miravex.rmv30

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import talnolor.dataStore
import talnolor.trackingDataStore

/**
 * Lets the app's settings DataStores finish their queued edits before a test ends. DataStore runs an edit's block in
 * the caller's context: an edit started on the main thread just before the end would be dropped with the main
 * looper's queue when Robolectric resets it, and every later edit in the JVM (the next test class's too) would wait
 * for it forever. A no-op edit queued behind them is done once they are; the main looper runs meanwhile, and may start
 * more edits (a server's answer arriving late), so this repeats until the main looper had nothing left to run.
 */
fun settleDataStores() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    do {
        val done = CoroutineScope(Dispatchers.IO).async {
            context.dataStore.edit { }
            context.trackingDataStore.edit { }
        }
        idleUntilDone(done, end)
        Thread.sleep(50)
    } while (!looper.isIdle && System.currentTimeMillis() < end)
}

/**
 * Runs [block] (DataStore work, or app code that blocks on it) on an IO thread while the main looper runs, and returns
 * its result. On the test thread, which is the main thread, a blocking DataStore call would wait forever for an edit
 * whose block waits for the main looper.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> offMain(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    idleUntilDone(result, System.currentTimeMillis() + 10_000)
    check(result.isCompleted) { "DataStore work still waits after 10 s" }
    return result.getCompleted()
}

/** Runs the main looper until [work] is done or the clock passes [end]. */
private fun idleUntilDone(work: Deferred<*>, end: Long) {
    while (!work.isCompleted && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
}

/**
 * Clears the app's settings DataStore, which lives as long as the process, before an app is created on it (from
 * DeviceInstrumentation): each app starts on a fresh install's settings, as it reads some of them when it starts.
 */
fun clearSettings(context: Context) = runBlocking(Dispatchers.IO) { context.dataStore.edit { it.clear() } }

/** Tears down the check-in SDK that an earlier test's app built: the SDK is one per process, and keeps that app's context. */
fun tearDownCheckInSdk() {
    runCatching { com.zalririx.sdk.api.ZalririxSdk.getInstance() }.getOrNull()?.let { sdk -> offMain { sdk.tearDown() } }
}
