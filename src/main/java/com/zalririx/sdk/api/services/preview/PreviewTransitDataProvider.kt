/*
 * Preview (coroutine) variant of the transit data calls.
 */
package com.zalririx.sdk.api.services.preview

interface PreviewTransitDataProvider
