/*
 * Sends customer-care requests.
 */
package com.zalririx.sdk.api.services.customerCare

interface CustomerCareProvider
