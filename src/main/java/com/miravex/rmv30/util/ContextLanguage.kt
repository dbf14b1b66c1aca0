/*
 * Joins the calls of getLanguage() on a Context to the `Context.language` property of SupportedLanguageKt
 * (the getter's JVM name, which Kotlin code can't import as such).
 */
package com.miravex.rmv30.util

import android.content.Context

fun Context.getLanguage(): SupportedLanguage = language

// The same lookup called as getLanguage(context) (AuthorizationService); its own JVM name keeps it apart from the
// extension above.
@JvmName("languageOf")
fun getLanguage(context: Context): SupportedLanguage = context.language
