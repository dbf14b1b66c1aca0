/*
 * The SDK's customer-care provider.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider

internal object CustomerCareProviderImpl : CustomerCareProvider
