/*
 * Failures of create pass.
 */
package com.zalririx.sdk.api.error

interface CreatePassError
