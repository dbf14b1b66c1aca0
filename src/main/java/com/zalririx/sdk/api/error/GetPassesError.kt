/*
 * Failures of get passes.
 */
package com.zalririx.sdk.api.error

interface GetPassesError
