/*
 * Exposes the repository's login check as a suspending use case.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.repositories.UserRepository

import javax.inject.Inject

class IsUserLoggedInUsecase @Inject constructor(private val userRepository: UserRepository) {
    suspend fun isLoggedIn(): Boolean = userRepository.isLoggedIn()
}
