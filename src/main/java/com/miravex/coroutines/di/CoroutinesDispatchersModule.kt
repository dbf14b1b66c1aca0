/*
 * Dagger module that binds each dispatcher qualifier to a kotlinx Dispatchers instance, so
 * consumers inject a plain CoroutineDispatcher chosen by the qualifier on the injection site.
 */
package com.miravex.coroutines.di

import com.miravex.coroutines.DefaultDispatcher
import com.miravex.coroutines.IoDispatcher
import com.miravex.coroutines.MainDispatcher
import com.miravex.coroutines.MainImmediateDispatcher

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object CoroutinesDispatchersModule {

    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Main.immediate runs the block at once when already on the main dispatcher, instead of
     * posting it.
     */
    @MainImmediateDispatcher
    @Provides
    fun providesMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}
