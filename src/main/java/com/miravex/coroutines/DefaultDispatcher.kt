/*
 * Qualifier annotation that selects the Default coroutine dispatcher binding at injection.
 */
package com.miravex.coroutines

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultDispatcher
