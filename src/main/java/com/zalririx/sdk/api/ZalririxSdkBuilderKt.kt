/*
 * Kotlin DSL entry point. It creates a builder for the context, with preferences read from that
 * same context, and runs the init block on it.
 */
package com.zalririx.sdk.api

import android.content.Context

import com.zalririx.sdk.internal.ContextPreferencesProvider

/**
 * Returns the configured builder, not the SDK; build() must still be called.
 */
fun zalririxSdkBuilder(context: Context, init: ZalririxSdkBuilder.() -> Unit): ZalririxSdkBuilder =
  ZalririxSdkBuilder(context = context, sharedPreferencesProvider = ContextPreferencesProvider(context)).apply(init)
