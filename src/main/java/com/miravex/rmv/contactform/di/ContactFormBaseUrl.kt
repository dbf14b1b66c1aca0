/*
 * The base URL of the contact form server, as a setting: the JVM/system property
 * "rmv.contactform.baseUrl" when it is set (e.g. to the local stand-in server of stubs/), else the
 * production host.
 */
package com.miravex.rmv.contactform.di

const val CONTACT_FORM_BASE_URL_PROPERTY = "rmv.contactform.baseUrl"

private const val DEFAULT_CONTACT_FORM_BASE_URL = "https://www.transit.example"

fun contactFormBaseUrl(): String =
    System.getProperty(CONTACT_FORM_BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_CONTACT_FORM_BASE_URL
