/*
 * Failures of get info.
 */
package com.zalririx.sdk.api.error

interface GetInfoError
