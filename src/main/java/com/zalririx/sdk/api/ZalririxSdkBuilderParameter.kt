/*
 * Base type of the optional values a ZalririxSdkBuilder accepts, such as ApiBaseUrl.
 */
package com.zalririx.sdk.api

abstract class ZalririxSdkBuilderParameter
