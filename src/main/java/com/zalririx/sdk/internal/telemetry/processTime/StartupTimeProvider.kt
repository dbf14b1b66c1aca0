/*
 * Records when the process started by using content provider creation, which Android runs during
 * app startup before Application.onCreate when the provider is registered. Every data operation is
 * an inert stub, and the provider exists only for the side effect of its onCreate.
 */
package com.zalririx.sdk.internal.telemetry.processTime

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import com.zalririx.sdk.internal.ProcessStartTime

internal class StartupTimeProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, and wall-clock
        // changes do not affect it.
        ProcessStartTime.value = SystemClock.elapsedRealtime()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }
}
