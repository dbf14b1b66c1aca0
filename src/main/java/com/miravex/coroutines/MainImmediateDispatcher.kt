/*
 * Qualifier annotation selecting Main.immediate, which skips redispatch when the caller is already
 * on main.
 */
package com.miravex.coroutines

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainImmediateDispatcher
