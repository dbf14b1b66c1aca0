/*
 * Sends the pending tracking events of a tracker.
 */
package com.zalririx.sdk.internal

interface EventFlusher2
