/*
 * Provides one shared IMoticsConfig for Dagger, made with MoticsConfigImpl's no-argument
 * constructor and reused within the singleton component.
 */
package com.miravex.rmv30.ticketing.motics.config.di

import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig
import com.miravex.rmv30.ticketing.motics.config.MoticsConfigImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object MoticsConfigModule {

    @Provides
    @Singleton
    fun provideMoticsConfig(): IMoticsConfig = MoticsConfigImpl()
}
