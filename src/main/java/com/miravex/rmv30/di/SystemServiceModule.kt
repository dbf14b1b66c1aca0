/*
 * Provides the Android system services that injected classes take in their constructors: the
 * sensor manager of the gyroscope effect (SensorStrategyBuilder). A device without the service
 * gives null, which SensorStrategyBuilder accepts.
 */
package com.miravex.rmv30.di

import android.content.Context
import android.hardware.SensorManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SystemServiceModule {

    @Provides
    fun provideSensorManager(@ApplicationContext context: Context): SensorManager? =
        context.getSystemService(SensorManager::class.java)
}
