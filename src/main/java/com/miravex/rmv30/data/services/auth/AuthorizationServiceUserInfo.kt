/*
 * Joins the calls of getUserInfo() on AuthorizationService (the getter's JVM name, which Kotlin code can't call as
 * such) to its `userInfo` property.
 */
package com.miravex.rmv30.data.services.auth

import com.miravex.rmv30.data.models.auth.UserInfoResponse

fun AuthorizationService.getUserInfo(): UserInfoResponse? = userInfo
