/*
 * Failures of get user details.
 */
package com.zalririx.sdk.api.error

interface GetUserDetailsError
