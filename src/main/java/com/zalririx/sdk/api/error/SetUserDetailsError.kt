/*
 * Failures of set user details.
 */
package com.zalririx.sdk.api.error

interface SetUserDetailsError
