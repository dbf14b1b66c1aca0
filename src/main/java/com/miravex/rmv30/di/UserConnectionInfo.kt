/*
 * Dagger qualifier that keeps one binding apart from others of its type.
 */
package com.miravex.rmv30.di

import javax.inject.Qualifier

@Qualifier
annotation class UserConnectionInfo
