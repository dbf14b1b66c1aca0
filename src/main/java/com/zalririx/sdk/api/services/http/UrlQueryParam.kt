/*
 * One query parameter as a raw name and value pair.
 */
package com.zalririx.sdk.api.services.http

data class UrlQueryParam(val name: String, val value: String)
