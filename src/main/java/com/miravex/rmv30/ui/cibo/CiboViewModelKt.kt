/*
 * Time constants the countdown uses to split milliseconds into minutes and seconds.
 */
@file:JvmName("CiboViewModelKt")

package com.miravex.rmv30.ui.cibo

const val MILLISECONDS_IN_SECOND = 1000L
const val SECONDS_IN_MINUTE = 60L
const val ZERO_SECONDS = 0L
