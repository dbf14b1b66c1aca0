/*
 * Binds IMotics as a singleton MoticsImpl for Dagger, built from the application context and the
 * injected IMoticsConfig. The graph must therefore also provide IMoticsConfig, as
 * MoticsConfigModule does.
 */
package com.miravex.rmv30.ticketing.motics.di

import android.content.Context
import com.miravex.rmv30.ticketing.motics.IMotics
import com.miravex.rmv30.ticketing.motics.MoticsImpl
import com.miravex.rmv30.ticketing.motics.config.IMoticsConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object MoticsModule {

    @Provides
    @Singleton
    fun provideIMotics(
        @ApplicationContext context: Context,
        moticsConfig: IMoticsConfig
    ): IMotics {
        return MoticsImpl(
            appContext = context,
            moticsConfig = moticsConfig
        )
    }
}
