/*
 * Failures of get all regions configs.
 */
package com.zalririx.sdk.api.error

interface GetAllRegionsConfigsError
