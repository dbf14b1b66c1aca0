/*
 * Opens the app's three Room databases as singletons, each in its own named file under the
 * application context. The two ticket databases keep Room's default migration handling. The
 * subscription database is rebuilt when a migration is missing and gets a coupon list converter
 * built from the shared Moshi.
 */
package com.miravex.rmv30.di

import android.content.Context

import androidx.room.Room

import com.miravex.rmv30.data.storage.DBTicketStorageDatabase
import com.miravex.rmv30.data.storage.TicketStorageDatabase
import com.miravex.rmv30.data.storage.subscription.CouponInfoListConverter
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Module for all room local database related dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
object RoomModule {

    /**
     * Creates instance of [TicketStorageDatabase] that backed by room
     */
    @Provides
    @Singleton
    fun provideTicketStorageDatabase(
        @ApplicationContext context: Context,
    ): TicketStorageDatabase {
        // The file name must stay stable: renaming it opens a new empty database instead of the
        // stored tickets.
        return Room.databaseBuilder(
            context,
            TicketStorageDatabase::class.java,
            "tickets"
        )
            .build()
    }

    /**
     * Creates instance of [DBTicketStorageDatabase] that backed by Room.
     */
    @Provides
    @Singleton
    fun provideDBTicketStorageDatabase(
        @ApplicationContext context: Context,
    ): DBTicketStorageDatabase {
        // Kept in a separate file from the tickets database, so the two schemas are versioned and
        // migrated independently.
        return Room.databaseBuilder(
            context,
            DBTicketStorageDatabase::class.java,
            "dbtickets"
        )
            .build()
    }

    @Provides
    @Singleton
    fun provideSubscriptionStorageDatabase(
        @ApplicationContext context: Context,
        moshi: Moshi,
    ): SubscriptionStorageDatabase {
        // Missing migrations make Room drop and recreate the tables, losing stored subscriptions;
        // the converter instance is passed in here because it needs Moshi to serialize coupon
        // lists.
        return Room.databaseBuilder(
            context,
            SubscriptionStorageDatabase::class.java,
            "subscriptions"
        )
            .fallbackToDestructiveMigration()
            .addTypeConverter(CouponInfoListConverter(moshi = moshi))
            .build()
    }
}
