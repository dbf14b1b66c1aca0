package com.miravex.coroutines

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
* Qualifier for specifying dispatchers.
*/
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
