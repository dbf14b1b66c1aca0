/*
 * Binds LoadingStateService to NewLoadingStateService as a singleton, so every consumer shares one
 * instance.
 */
package com.miravex.rmv30.di

import com.miravex.rmv30.data.services.loading.LoadingStateService
import com.miravex.rmv30.data.services.loading.NewLoadingStateService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object MiscModule2 {

    @Singleton
    @Provides
    fun provideLoadingStateService(): LoadingStateService = NewLoadingStateService()

}
