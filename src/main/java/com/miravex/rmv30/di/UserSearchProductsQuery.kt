package com.miravex.rmv30.di

import javax.inject.Qualifier

/**
 * Qualifier annotation for user search products query.
 */
@Qualifier
annotation class UserSearchProductsQuery
