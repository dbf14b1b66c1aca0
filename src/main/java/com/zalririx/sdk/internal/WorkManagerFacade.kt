/*
 * Schedules the SDK's background work.
 */
package com.zalririx.sdk.internal

interface WorkManagerFacade
