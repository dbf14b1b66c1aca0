/*
 * Failures of get journey v3 by id.
 */
package com.zalririx.sdk.api.error

interface GetJourneyV3ByIdError
