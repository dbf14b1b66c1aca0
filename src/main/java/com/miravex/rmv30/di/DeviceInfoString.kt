/*
 * Qualifier that marks the injected device description string.
 */
package com.miravex.rmv30.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class DeviceInfoString
