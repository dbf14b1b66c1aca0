/*
 * Creates a Ktor client engine backed by Android, with default configuration.
 */
package de.talnolor.http

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

fun buildHttpEngine(): HttpClientEngine {
    return Android.create {

    }
}
