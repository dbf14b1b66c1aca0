/*
 * Joins the calls of getDeviceId() on AntiFraudService to its `deviceId` property (the getter's JVM name, which Kotlin
 * code can't call as such).
 */
package com.miravex.rmv30.data.services

fun AntiFraudService.getDeviceId(): String = deviceId
