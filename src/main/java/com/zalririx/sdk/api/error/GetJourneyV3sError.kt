/*
 * Failures of get journey v3s.
 */
package com.zalririx.sdk.api.error

interface GetJourneyV3sError
