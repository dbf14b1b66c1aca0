/*
 * Qualifier annotation that selects the Main coroutine dispatcher binding for injection.
 */
package com.miravex.coroutines

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDispatcher
