/*
 * The OkHttp dispatcher all SDK clients share, so their requests run on one pool.
 */
package com.zalririx.sdk.internal

import okhttp3.Dispatcher

internal object HttpModule {
    val dispatcher: Dispatcher = Dispatcher()
}
