/*
 * Binds TrackingService for Hilt to one app-wide TALNOLORTrackingService instance, built from the
 * component provider object, the app config and the logged-in use case.
 */
package com.miravex.rmv30.di

import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.services.tracking.TALNOLORTrackingService
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.domain.IsUserLoggedInUsecase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.talnolor.rmv.TalnolorComponentProvider

import javax.inject.Singleton

/**
 * Module for tracking related dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
object TrackingModule {

    @Singleton
    @Provides
    fun trackingService(
        appConfig: AppConfig,
        usecase: IsUserLoggedInUsecase
    ): TrackingService {
        // All three arguments are passed by name, with TalnolorComponentProvider given as the
        // moduleProvider.
        return TALNOLORTrackingService(
            talnolor = TalnolorComponentProvider,
            appConfig = appConfig,
            isUserLoggedInUsecase = usecase
        )
    }
}
