/*
 * Failures of delete pass.
 */
package com.zalririx.sdk.api.error

interface DeletePassError
