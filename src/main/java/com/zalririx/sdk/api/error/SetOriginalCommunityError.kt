/*
 * Failures of set original community.
 */
package com.zalririx.sdk.api.error

interface SetOriginalCommunityError
