/*
 * Dagger module binding the crash-reporting contract to the do-nothing implementation.
 */
package com.miravex.rmv30.firebase.di

import com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper
import com.miravex.rmv30.firebase.crashlytics.NoOpCrashlyticsHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object FirebaseModule {
    /**
     * One shared instance per Singleton-scoped component.
     */
    @Provides
    @Singleton
    fun provideCrashlyticsHelper(

    ): ICrashlyticsHelper = NoOpCrashlyticsHelper()
}
