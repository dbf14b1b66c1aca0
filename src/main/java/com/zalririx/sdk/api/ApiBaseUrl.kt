/*
 * Wraps a custom API base URL, which ZalririxSdkBuilder.build uses in place of its built-in
 * default.
 */
package com.zalririx.sdk.api

import java.net.URL

class ApiBaseUrl(val url: URL): ZalririxSdkBuilderParameter()
