/*
 * Holds a private roll default of zero for this package file.
 */
package com.miravex.rmv30.design.gyroscope

private const val DEFAULT_ROLL_VALUE = 0f
